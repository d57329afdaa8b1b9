package com.android.game.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * A message from the server with one button; the caller decides what the button does.
 */
public class QuickDialog extends AlertDialog {

    private OnListener listener;

    public QuickDialog(Activity activity, String msg) {
        super(activity);
        setMessage(msg);
        setCancelable(false);
        setButton(BUTTON_POSITIVE, "确定", (dialog, which) -> {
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
