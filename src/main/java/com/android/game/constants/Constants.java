/*
 * Shared string constants: ad slot ids, the OS name, a success code, and action names for toast,
 * restart, expired login, quick restart and account ban prompts.
 */
package com.android.game.constants;

public class Constants {
    
    public static final String SPPID="sppid";

    public static final String ADID_INTERSTITIAL = "reward_video";
    public static final String ADID_BANNER = "banner"; //banner广告id
    public static final String ADID_VIDEO2 = "reward_rewardvideo2";
    //原生广告id
    public static final String ADID_NATIVE = "native";
    public static final String ADID_VIDEO1 = "reward_rewardvideo1";
    public static final String ADID_INTERSTITIAL_REWARD = "reward_interstitial";

    public static final String OS = "Android";
    /**
     * A plain int, so callers compare it with ==.
     */
    public static final int RET_SUCCESS=1;
    
    /**
     * The action values are short lowercase words that are matched as exact strings.
     */
    public static final String ACTION_TOAST="toast"; //吐司
    public static final String ACTION_RESTART="restart"; //重启
    public static final String ACTION_LOGIN="login"; //登录过期
    public static final String ACTION_QUICK="quick"; //需要快速重启
    public static final String ACTION_FENGHAO="fenghao"; //封号提示
}
