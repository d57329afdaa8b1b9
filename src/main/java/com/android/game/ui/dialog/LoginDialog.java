/*
 * Asks the player to log in with WeChat. The positive button reports OnSuccess and the neutral
 * button reports OnShowPolicy to the listener, and this dialog starts neither action itself.
 */
package com.android.game.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * Offers WeChat login in the game; the policy button opens LoginPolicyDialog through the caller.
 */
public class LoginDialog extends AlertDialog {

    /**
     * May stay null; each button then only closes the dialog.
     */
    private OnListener listener;

    public LoginDialog(Activity activity) {
        super(activity);
        setTitle("微信登录");
        setMessage("登录后可提现、邀请好友并保存游戏进度。");
        // AlertDialog closes itself after a button's listener runs, so the caller's OnSuccess runs
        // as the dialog goes away.
        setButton(BUTTON_POSITIVE, "微信登录", (dialog, which) -> {
            if (listener != null) {
                listener.OnSuccess();
            }
        });
        // Only signals the caller, which decides how to show the policy.
        setButton(BUTTON_NEUTRAL, "用户协议与隐私政策", (dialog, which) -> {
            if (listener != null) {
                listener.OnShowPolicy();
            }
        });
        setButton(BUTTON_NEGATIVE, "取消", (dialog, which) -> dismiss());
    }

    public void setOnListener(OnListener listener) {
        this.listener = listener;
    }

    public interface OnListener {
        void OnSuccess();

        void OnShowPolicy();
    }
}
