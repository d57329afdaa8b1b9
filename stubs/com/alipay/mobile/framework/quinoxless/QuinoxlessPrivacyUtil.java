// Stand-in for the mPaaS Quinoxless privacy helper: keeps the user's consent flag.
package com.alipay.mobile.framework.quinoxless;

import android.content.Context;

public class QuinoxlessPrivacyUtil {
    private static boolean userAgreed;

    public static void setUserAgreedState(Context context, boolean agreed) {
        userAgreed = agreed;
    }

    public static void sendPrivacyAgreedBroadcast(Context context) {
    }
}
