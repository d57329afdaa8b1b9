/*
 * Mutable bean of five string fields, each with a plain getter and setter and null until set;
 * nothing checks or converts the values, so readers get exactly what was last stored, null
 * included.
 */
package com.android.game.entity;

public class QRCodeEntity {
    private String qrcode;
    private String usercode;
    private String userimage;
    private String welcome;
    private String username;

    public String getQrcode() {
        return qrcode;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }

    public String getUsercode() {
        return usercode;
    }

    public void setUsercode(String usercode) {
        this.usercode = usercode;
    }

    public String getUserimage() {
        return userimage;
    }

    public void setUserimage(String userimage) {
        this.userimage = userimage;
    }

    public String getWelcome() {
        return welcome;
    }

    public void setWelcome(String welcome) {
        this.welcome = welcome;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
