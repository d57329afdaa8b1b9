/*
 * Login request adding write-only values to BaseRequest's fields: gps_info, sim, operator and
 * upUsercode as strings, and initFlag as an int that stays 0 until set.
 */
package com.android.game.net.request;

public class TokenLoginRequest extends BaseRequest {
    private String gps_info;
    private String sim;
    private String operator;
    private int initFlag;
    private String upUsercode;

    public void setGps_info(String gps_info) {
        this.gps_info = gps_info;
    }

    public void setSim(String sim) {
        this.sim = sim;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public void setInitFlag(int initFlag) {
        this.initFlag = initFlag;
    }

    public void setUpUsercode(String upUsercode) {
        this.upUsercode = upUsercode;
    }
}
