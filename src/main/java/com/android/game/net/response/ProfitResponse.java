package com.android.game.net.response;

/**
 * Reply to the ad show report. data is sent back when the reward is reported.
 */
public class ProfitResponse extends BaseResponse {
    private int has_max;
    private String open_toast;
    private String data;

    public int getHas_max() {
        return has_max;
    }

    public String getOpen_toast() {
        return open_toast;
    }

    public String getData() {
        return data;
    }
}
