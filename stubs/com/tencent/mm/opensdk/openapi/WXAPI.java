// Stand-in for the WeChat open SDK's sign-in: authorize answers on the main looper with a code
// made from the app id, state and a counter once registerApp was called with this app id.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.atomic.AtomicInteger;

import standin.Ids;

public class WXAPI {
    private static final AtomicInteger COUNTER = new AtomicInteger();
    private final String appId;
    private volatile String registeredAppId;

    public interface AuthCallback {
        void onAuthResult(int errCode, String code);
    }

    private WXAPI(String appId) {
        this.appId = appId;
    }

    public static WXAPI create(Context context, String appId) {
        return new WXAPI(appId);
    }

    public boolean registerApp(String appId) {
        registeredAppId = appId;
        return true;
    }

    public void authorize(String scope, String state, final AuthCallback callback) {
        final boolean registered = appId != null && appId.equals(registeredAppId);
        final String code = registered ? Ids.md5(appId + "|" + state + "|" + COUNTER.incrementAndGet()) : null;
        new Handler(Looper.getMainLooper()).post(() -> callback.onAuthResult(registered ? 0 : -1, code));
    }
}
