// Stand-in for the Cocos2d-x engine's helper: gives the game activity and its package name; the
// main looper stands in for the GL thread.
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class Cocos2dxHelper {
    private static Activity sActivity;
    private static String sPackageName;

    static void init(Activity activity) {
        sActivity = activity;
        sPackageName = activity.getApplicationContext().getPackageName();
    }

    public static Activity getActivity() {
        return sActivity;
    }

    public static String getPackageName() {
        return sPackageName;
    }

    public static void runOnGLThread(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
