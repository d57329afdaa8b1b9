package com.android.game.toast;

/**
 * Shown when a reward video starts: watching to the end earns the reward.
 */
public class DoubleRewardToast {

    public static void showRewardToast() {
        ToastUtils.showLong("看完视频即可领取奖励");
    }
}
