/*
 * Carries the invite-share fields of a reply as strings behind getters only, so each stays null
 * unless filled from outside.
 */
package com.android.game.net.response;

public class ShareInfoResponse extends BaseResponse {
    private String qrcode;
    private String usercode;
    private String userimage;
    private String welcome;
    private String username;

    public String getQrcode() {
        return qrcode;
    }

    public String getUsercode() {
        return usercode;
    }

    public String getUserimage() {
        return userimage;
    }

    public String getWelcome() {
        return welcome;
    }

    public String getUsername() {
        return username;
    }
}
