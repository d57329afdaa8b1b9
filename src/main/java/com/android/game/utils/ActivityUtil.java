/*
 * Tracks the activity most recently created or resumed, through the TRACKER callbacks that
 * JKAppUtils.init registers. The reference is weak and is cleared when that activity is destroyed,
 * so currentActivity can return null.
 */
package com.android.game.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/**
 * Knows the activity last resumed, through the lifecycle callbacks JKAppUtils.init registers.
 */
public class ActivityUtil {

    /**
     * A weak reference, so holding the current activity never keeps it alive after it is finished.
     */
    private static WeakReference<Activity> current = new WeakReference<>(null);

    static final Application.ActivityLifecycleCallbacks TRACKER = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            // Also set on create, so a new activity is available even before it resumes.
            current = new WeakReference<>(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            current = new WeakReference<>(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // Clears only when the destroyed activity is the current one, so finishing a
            // background activity keeps the foreground one.
            if (current.get() == activity) {
                current = new WeakReference<>(null);
            }
        }
    };

    /**
     * Null before any activity is created, after the current one is destroyed, or once it has been
     * collected.
     */
    public static Activity currentActivity() {
        return current.get();
    }
}
