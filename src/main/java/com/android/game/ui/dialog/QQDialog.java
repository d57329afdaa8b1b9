/*
 * Shows the given message and QQ group number with a single join button that reports to the
 * listener.
 */
package com.android.game.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * Invites the player into a QQ group; joining is the caller's.
 */
public class QQDialog extends AlertDialog {

    private OnListener listener;

    public QQDialog(Activity activity, String msg, String group) {
        super(activity);
        // The group number goes on its own line under the message.
        setMessage(msg + "\nQQ群：" + group);
        // This is the only button; without a listener it just closes the dialog, and back still
        // cancels it.
        setButton(BUTTON_POSITIVE, "加入QQ群", (dialog, which) -> {
            if (listener != null) {
                listener.OnSuccess();
            }
        });
    }

    public void setOnListener(OnListener listener) {
        this.listener = listener;
    }

    public interface OnListener {
        void OnSuccess();
    }
}
