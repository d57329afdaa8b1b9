// Stand-in for the JH ad SDK's TopOn interstitial: a watched video ad shows, then ends and closes
// (see TopOnAd). No ad network is reached.
package com.jukan.jhadsdk.topon.interstitial;

import android.app.Activity;
import android.content.Context;

import com.jukan.jhadsdk.core.interstitial.api.JHInterstitialListener;
import com.jukan.jhadsdk.topon.TopOnAd;

public class TopOnATInterstitial extends TopOnAd {

    public TopOnATInterstitial(Context context, String placementId) {
        super(placementId);
    }

    public void show(Activity activity, final JHInterstitialListener listener) {
        play(listener::onInterstitialAdLoadFail, info -> {
            listener.onInterstitialAdShow(info);
            listener.onInterstitialAdVideoStart(info);
        }, info -> {
            listener.onInterstitialAdVideoEnd(info);
            listener.onInterstitialAdClose(info);
        });
    }
}
