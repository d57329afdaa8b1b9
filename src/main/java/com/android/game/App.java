/*
 * Builds the game SDK configuration from build constants and the app name, and hands it to GameSDK
 * during application startup. GameSDK receives the application in attachBaseContext, which Android
 * calls before onCreate.
 */
package com.android.game;

import android.app.Application;
import android.content.Context;

import com.android.game.utils.JKAppUtils;

public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Only the main process runs preInit, so other processes of the app skip the SDK setup.
        if (JKAppUtils.isMainProcess(this)) {
            GameConfig config = new GameConfig.Builder()
                    .appCode(BuildConfig.SYSTEM_NAME)
                    .appName(getString(R.string.app_name))
                    .appVersionCode(BuildConfig.VERSION_CODE)
                    .appVersionName(BuildConfig.VERSION_NAME)
                    .debug(BuildConfig.DEBUG)
                    .channel(BuildConfig.UM_CH_CODE)
                    .wxCode(BuildConfig.WX_APP_CODE)
                    .build();
            GameSDK.INSTANCE().preInit(this,config);
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs in every process, unlike preInit.
        GameSDK.INSTANCE().attachBaseContext(this);
    }
}
