// Stand-in for the Aliyun device-security SDK: after init, gives a device token and a session
// made from the app key and ANDROID_ID.
package net.security.device.api;

import android.content.Context;
import android.provider.Settings;

import standin.Ids;

public class SecurityDevice {
    static final int CODE_OK = 10000;
    static final int CODE_NOT_INITED = 10002;
    private static final SecurityDevice INSTANCE = new SecurityDevice();
    private volatile String appKey;
    private volatile String androidId;

    public interface InitListener {
        void onInitFinish(int code);
    }

    public static SecurityDevice getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appKey, InitListener listener) {
        this.androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        this.appKey = appKey;
        if (listener != null) {
            listener.onInitFinish(CODE_OK);
        }
    }

    public SecurityToken getDeviceToken() {
        if (appKey == null) {
            return new SecurityToken(CODE_NOT_INITED, null);
        }
        return new SecurityToken(CODE_OK, Ids.md5("token" + appKey + androidId));
    }

    public SecuritySession getSession() {
        if (appKey == null) {
            return new SecuritySession(CODE_NOT_INITED, null);
        }
        return new SecuritySession(CODE_OK, Ids.md5("session" + appKey + androidId));
    }
}
