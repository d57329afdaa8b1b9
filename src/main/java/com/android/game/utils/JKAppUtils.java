package com.android.game.utils;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

/**
 * Keeps the Application for code that has no context, and tells the app's processes apart.
 */
public class JKAppUtils {

    private static Application application;

    public static void init(Application app) {
        application = app;
        app.registerActivityLifecycleCallbacks(ActivityUtil.TRACKER);
    }

    public static Application getApplication() {
        return application;
    }

    public static boolean isMainProcess(Context context) {
        return context.getPackageName().equals(getProcessName(context, android.os.Process.myPid()));
    }

    /**
     * Null when no running process of the app has this pid.
     */
    public static String getProcessName(int pid) {
        return getProcessName(application, pid);
    }

    private static String getProcessName(Context context, int pid) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null || manager.getRunningAppProcesses() == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
            if (info.pid == pid) {
                return info.processName;
            }
        }
        return null;
    }
}
