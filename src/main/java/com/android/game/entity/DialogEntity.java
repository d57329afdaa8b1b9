/*
 * Mutable holder of a dialog's data: the activity to show it over, the message text and the
 * fenghao flag, each null or false until set.
 */
package com.android.game.entity;

import android.app.Activity;

public class DialogEntity {
    private Activity activity;
    private String msgDesc;
    private boolean fenghao;

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public String getMsgDesc() {
        return msgDesc;
    }

    public void setMsgDesc(String msgDesc) {
        this.msgDesc = msgDesc;
    }

    public boolean isFenghao() {
        return fenghao;
    }

    public void setFenghao(boolean fenghao) {
        this.fenghao = fenghao;
    }
}
