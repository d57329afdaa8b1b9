/*
 * Request adding one int, firstopen, to BaseRequest's fields.
 */
package com.android.game.net.request;

public class PrivacyRequest extends BaseRequest {
    private int firstopen;

    public void setFirstopen(int firstopen) {
        this.firstopen = firstopen;
    }
}
