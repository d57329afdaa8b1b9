// Stand-in base of the JH ad SDK's TopOn ads: load fills the shared cache, play takes the cached ad
// and runs its callbacks over time on the main looper. No ad network is reached.
package com.jukan.jhadsdk.topon;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.jukan.jhadsdk.core.JHADSdk;
import com.jukan.jhadsdk.core.api.JHPreloadListener;

import java.util.function.Consumer;

public abstract class TopOnAd {
    public static final long VIDEO_LENGTH_MS = 15000;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final String tag = getClass().getSimpleName();
    private final String placementId;

    protected TopOnAd(String placementId) {
        this.placementId = placementId;
    }

    public void load(final JHPreloadListener listener) {
        final ATAdInfo info = JHADSdk.loadPlacement(placementId);
        Log.i(tag, "load " + placementId + " ecpm=" + info.getEcpm());
        mainHandler.post(() -> listener.onPreloadSuccess(info));
    }

    public boolean checkAdCaches() {
        return JHADSdk.AD_CACHE.containsKey(placementId);
    }

    /** start runs at once, end after the video's length; with nothing cached, failed runs instead. */
    protected void play(Consumer<AdError> failed, Consumer<ATAdInfo> start, Consumer<ATAdInfo> end) {
        final ATAdInfo info = JHADSdk.AD_CACHE.remove(placementId);
        if (info == null) {
            Log.i(tag, "show " + placementId + " failed: no ad cached");
            mainHandler.post(() -> failed.accept(new AdError("4001", "no ad cached")));
            return;
        }
        Log.i(tag, "show " + placementId + " ecpm=" + info.getEcpm());
        mainHandler.post(() -> start.accept(info));
        mainHandler.postDelayed(() -> {
            Log.i(tag, "end " + placementId);
            end.accept(info);
        }, VIDEO_LENGTH_MS);
    }
}
