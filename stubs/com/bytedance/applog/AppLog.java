// Stand-in for the Volcengine AppLog SDK: init makes the device, install and ssid ids from the
// app id and ANDROID_ID; observers get them through onIdLoaded on the main looper.
package com.bytedance.applog;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.Ids;

public class AppLog {
    private static final List<IDataObserver> OBSERVERS = new CopyOnWriteArrayList<>();
    private static volatile String sDid = "";
    private static volatile String sIid = "";
    private static volatile String sSsid = "";

    /**
     * Ids are MD5 hashes of the app id and ANDROID_ID computed locally, and observers are notified
     * only on the first init. The Volcengine SDK instead registers the device with its server to
     * get them.
     */
    public static void init(Context context, InitConfig config) {
        boolean first = sDid.isEmpty();
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        sIid = Ids.md5("iid" + config.appId + androidId);
        sSsid = Ids.md5("ssid" + config.appId + androidId);
        sDid = Ids.md5("did" + config.appId + androidId);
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
}
