package com.android.game.entity;

/**
 * The QQ group that MainActivity's MSG_SHOW_QQGROUP shows. Nothing sends it yet.
 */
public class QQEvent {
    private String qqkey;
    private String qqmsg;
    private String qqgroup;

    public String getQqkey() {
        return qqkey;
    }

    public String getQqmsg() {
        return qqmsg;
    }

    public String getQqgroup() {
        return qqgroup;
    }
}
