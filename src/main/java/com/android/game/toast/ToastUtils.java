/*
 * Shows toasts with the Application saved by init, whatever thread calls. Each call posts its work
 * to the main thread, so init must run before the first toast.
 */
package com.android.game.toast;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Toasts from any thread: each is posted to the main thread.
 */
public class ToastUtils {

    private static Application application;
    /**
     * Bound to the main looper when the class loads, so posts run on the UI thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void init(Application app) {
        application = app;
    }

    public static void show(String msg) {
        showShort(msg);
    }

    public static void showShort(String msg) {
        toast(msg, Toast.LENGTH_SHORT);
    }

    /**
     * Looks up the string on the calling thread, so application must already be set here.
     */
    public static void showShort(int resId) {
        toast(application.getString(resId), Toast.LENGTH_SHORT);
    }

    public static void showLong(String msg) {
        toast(msg, Toast.LENGTH_LONG);
    }

    private static void toast(String msg, int duration) {
        // The call returns at once; the toast is made and shown later on the main thread.
        MAIN.post(() -> Toast.makeText(application, msg, duration).show());
    }
}
