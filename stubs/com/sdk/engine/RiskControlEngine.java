// Stand-in for the AnSky risk-control SDK: getToken answers on a background thread with a token
// made from the request's ip and scene and the app's device ids (1100), or 1101 before init.
package com.sdk.engine;

import android.content.Context;
import android.util.Log;

import standin.Ids;

public class RiskControlEngine {
    private static final String TAG = "RiskControlEngine";
    private static volatile boolean sLogEnable;
    private static volatile AIDParams sParams;

    public static void setLogEnable(boolean enable) {
        sLogEnable = enable;
    }

    public static void init(Context context, AIDParams params) {
        sParams = params;
    }

    public static void getToken(final RiskRequestParams request, final RiskCallBack callBack) {
        final AIDParams params = sParams;
        Thread thread = new Thread(() -> {
            RiskInfo info;
            if (params == null) {
                info = new RiskInfo(1101, null);
            } else {
                IDParams ids = params.getIDParams();
                info = new RiskInfo(1100, Ids.md5(request.ip + "|" + request.scene + "|" + ids.getOaid() + "|" + ids.getAndroidId()));
            }
            if (sLogEnable) {
                Log.d(TAG, "getToken -> " + info.getResultCode());
            }
            callBack.onFinish(info);
        }, "risk-token");
        thread.setDaemon(true);
        thread.start();
    }
}
