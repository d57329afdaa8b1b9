// Stand-in for the JH ad SDK's TopOn reward video: load fills the shared cache, show plays the
// callbacks of a watched video over time on the main looper. No ad network is reached.
package com.jukan.jhadsdk.topon.rewardvideo;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.jukan.jhadsdk.core.JHADSdk;
import com.jukan.jhadsdk.core.api.JHPreloadListener;
import com.jukan.jhadsdk.core.rewardvideo.api.JHRewardVideoListener;

public class TopOnATRewardVideoAd {
    public static final long VIDEO_LENGTH_MS = 15000;
    private static final String TAG = "TopOnATRewardVideoAd";
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final String placementId;

    public TopOnATRewardVideoAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void load(final JHPreloadListener listener) {
        final ATAdInfo info = JHADSdk.loadPlacement(placementId);
        Log.i(TAG, "load " + placementId + " ecpm=" + info.getEcpm());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onPreloadSuccess(info);
            }
        });
    }

    public boolean checkAdCaches() {
        return JHADSdk.AD_CACHE.containsKey(placementId);
    }

    public void show(Activity activity, final JHRewardVideoListener listener) {
        final ATAdInfo info = JHADSdk.AD_CACHE.remove(placementId);
        if (info == null) {
            Log.i(TAG, "show " + placementId + " failed: no ad cached");
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onRewardedVideoAdFailed(new AdError("4001", "no ad cached"));
                }
            });
            return;
        }
        Log.i(TAG, "show " + placementId + " ecpm=" + info.getEcpm());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onRewardedVideoAdPlayStart(info);
            }
        });
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "end " + placementId + ": reward, close");
                listener.onRewardedVideoAdPlayEnd(info);
                listener.onReward(info);
                listener.onRewardedVideoAdClosed(info);
            }
        }, VIDEO_LENGTH_MS);
    }
}
