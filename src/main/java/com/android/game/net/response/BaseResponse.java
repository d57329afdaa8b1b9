package com.android.game.net.response;

import java.util.List;

/**
 * Fields every server reply carries. ret_code 0 asks for the action in ret_action; safs lists the
 * security collectors to run.
 */
public class BaseResponse {
    private int ret_code;
    private String ret_action;
    private String msg_desc;
    private String ret_cpi;
    private List<Integer> safs;
    private String safs_data;

    public int getRet_code() {
        return ret_code;
    }

    public void setRet_code(int ret_code) {
        this.ret_code = ret_code;
    }

    public String getRet_action() {
        return ret_action;
    }

    public String getMsg_desc() {
        return msg_desc;
    }

    public String getRet_cpi() {
        return ret_cpi;
    }

    public List<Integer> getSafs() {
        return safs;
    }

    public String getSafs_data() {
        return safs_data;
    }
}
