package com.android.game.net.request;

/**
 * Carries one opaque data string: the encrypted show report, or the profit data sent back on
 * reward.
 */
public class DataRequest extends BaseRequest {
    private String data;

    public void setData(String data) {
        this.data = data;
    }
}
