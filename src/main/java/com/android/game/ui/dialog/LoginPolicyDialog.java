/*
 * Shows the agreement text before WeChat login. Only the accept button reports to the listener,
 * and cancel just closes the dialog.
 */
package com.android.game.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * The agreement to accept before WeChat login; accepting logs in.
 */
public class LoginPolicyDialog extends AlertDialog {

    private OnListener listener;

    public LoginPolicyDialog(Activity activity) {
        super(activity);
        setTitle("用户协议与隐私政策");
        setMessage("微信登录将获取您的微信昵称和头像，用于提现和邀请好友。请阅读并同意《用户协议》和《隐私政策》。");
        // Accepting is reported as OnSuccess, and the caller starts the login.
        setButton(BUTTON_POSITIVE, "同意并登录", (dialog, which) -> {
            if (listener != null) {
                listener.OnSuccess();
            }
        });
        setButton(BUTTON_NEGATIVE, "取消", (dialog, which) -> dismiss());
    }

    public void setOnListener(OnListener listener) {
        this.listener = listener;
    }

    public interface OnListener {
        void OnSuccess();
    }
}
