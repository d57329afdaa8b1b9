// Stand-in for the Volcengine AppLog SDK: init makes the device, install and ssid ids from the
// app id and ANDROID_ID; observers get them through onIdLoaded on the main looper.
package com.bytedance.applog;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AppLog {
    private static final List<IDataObserver> OBSERVERS = new CopyOnWriteArrayList<>();
    private static volatile String sDid = "";
    private static volatile String sIid = "";
    private static volatile String sSsid = "";

    public static void init(Context context, InitConfig config) {
        boolean first = sDid.isEmpty();
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        sIid = md5("iid" + config.appId + androidId);
        sSsid = md5("ssid" + config.appId + androidId);
        sDid = md5("did" + config.appId + androidId);
        if (first) {
            for (IDataObserver observer : OBSERVERS) {
                notifyIds(observer);
            }
        }
    }

    public static String getDid() {
        return sDid;
    }

    public static String getIid() {
        return sIid;
    }

    public static void addDataObserver(IDataObserver observer) {
        OBSERVERS.add(observer);
        if (!sDid.isEmpty()) {
            notifyIds(observer);
        }
    }

    private static void notifyIds(final IDataObserver observer) {
        final String did = sDid;
        final String iid = sIid;
        final String ssid = sSsid;
        new Handler(Looper.getMainLooper()).post(() -> observer.onIdLoaded(did, iid, ssid));
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
