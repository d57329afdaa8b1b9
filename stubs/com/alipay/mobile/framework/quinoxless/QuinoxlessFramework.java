// Stand-in for the mPaaS Quinoxless framework: keeps the Application (MPRpc reads its assets);
// there is nothing to start on this runtime.
package com.alipay.mobile.framework.quinoxless;

import android.app.Application;

public class QuinoxlessFramework {
    private static Application application;

    public static void setup(Application app, IInitCallback callback) {
        application = app;
        if (callback != null) {
            callback.onPostInit();
        }
    }

    public static void init() {
    }

    public static Application getApplication() {
        return application;
    }
}
