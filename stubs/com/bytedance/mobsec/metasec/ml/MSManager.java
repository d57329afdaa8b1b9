// Stand-in for the Volcengine MetaSec SDK: one app id's manager; report logs the scene with the
// ids it holds.
package com.bytedance.mobsec.metasec.ml;

import android.util.Log;

public class MSManager {
    private static final String TAG = "MSManager";
    private final MSConfig config;
    private volatile String deviceId;
    private volatile String installId;

    MSManager(MSConfig config) {
        this.config = config;
        this.deviceId = config.deviceId;
        this.installId = config.installId;
    }

    public void setBDDeviceID(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setInstallID(String installId) {
        this.installId = installId;
    }

    public void report(String scene) {
        Log.i(TAG, "report scene=" + scene + " appId=" + config.appId + " did=" + deviceId + " iid=" + installId
                + " channel=" + config.channel + " clientType=" + config.clientType + " session=" + config.sessionId);
    }
}
