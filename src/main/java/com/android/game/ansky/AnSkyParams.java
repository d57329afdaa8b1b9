package com.android.game.ansky;

import com.android.game.GameSDK;
import com.android.game.constants.JkConfig;
import com.jukan.jhadsdk.common.utils.JHMMKVUtils;
import com.sdk.engine.IDParams;

/**
 * The device ids the risk engine asks for, read from what the app has stored.
 */
public class AnSkyParams implements IDParams {

    @Override
    public String getOaid() {
        return GameSDK.INSTANCE().getOAID();
    }

    @Override
    public String getAndroidId() {
        return JHMMKVUtils.getKVString(JkConfig.androidid, "");
    }
}
