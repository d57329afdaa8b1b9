// Stand-in for the Shumeng device-id SDK: keeps the app id and answers getQueryID with an id made
// from the app, device and request (hex MD5), on the main looper.
package cn.shuzilm.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import standin.Ids;

public class Main {
    private static String sAppId;

    public static void init(Context context, String appId) {
        sAppId = appId;
    }

    public static void getQueryID(Context context, String appCode, String channel, int mode, final Listener listener) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        final String id = Ids.md5(sAppId + context.getPackageName() + androidId + appCode + channel);
        new Handler(Looper.getMainLooper()).post(() -> listener.handler(id));
    }
}
