// Stand-in for the JH ad SDK entry point: storage init, SDK init, and the shared ad cache
// (placement id -> loaded ad) that the TopOn stand-ins fill and drain. No ad network is reached.
package com.jukan.jhadsdk.core;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.anythink.core.api.ATAdInfo;
import com.jukan.jhadsdk.common.utils.JHMMKVUtils;
import com.jukan.jhadsdk.core.model.InParApplication;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class JHADSdk {
    private static final String TAG = "JHADSdk";
    private static final int SDK_VERSION_CODE = 100;
    /** Loaded ads by placement id, shared with TopOnATRewardVideoAd and TopOnATInterstitial. */
    public static final Map<String, ATAdInfo> AD_CACHE = new ConcurrentHashMap<>();
    private static final JHADSdk INSTANCE = new JHADSdk();
    private static InParApplication inParApplication;
    private Activity ownerActivity;

    public static void initMMKV(Application application) {
        JHMMKVUtils.init(application);
    }

    public static void init(Application application, InParApplication info, boolean debug, boolean test,
                            String adSourceFile, String baseInfoFile, final JHListener listener) {
        inParApplication = info;
        Log.i(TAG, "init adSource=" + adSourceFile + " baseInfo=" + baseInfoFile);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onReqSuc();
            }
        });
    }

    public static InParApplication getInParApplication() {
        return inParApplication;
    }

    public static JHADSdk get() {
        return INSTANCE;
    }

    public static int getSDKVersionCode() {
        return SDK_VERSION_CODE;
    }

    /** Loads a placement: its ad, with an eCPM derived from the id, goes into the cache. */
    public static ATAdInfo loadPlacement(String placementId) {
        double ecpm = 3 + Math.floorMod(placementId.hashCode(), 70) / 10.0;
        ATAdInfo info = new ATAdInfo(placementId, ecpm);
        AD_CACHE.put(placementId, info);
        return info;
    }

    public void addPreload(Activity activity, String placementId) {
        ATAdInfo info = loadPlacement(placementId);
        Log.i(TAG, "preload " + placementId + " ecpm=" + info.getEcpm());
    }

    public void setOwnerActivity(Activity activity) {
        ownerActivity = activity;
    }

    /** The cached placement among those given with the highest eCPM, or "" when none is cached. */
    public static String getMaxECPMVideo(Activity activity, List<String> placements, boolean flag) {
        String best = "";
        double bestEcpm = -1;
        for (String id : placements) {
            ATAdInfo info = AD_CACHE.get(id);
            if (info != null && info.getEcpm() > bestEcpm) {
                best = id;
                bestEcpm = info.getEcpm();
            }
        }
        return best;
    }
}
