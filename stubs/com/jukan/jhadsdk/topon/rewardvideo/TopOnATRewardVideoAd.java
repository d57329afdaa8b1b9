// Stand-in for the JH ad SDK's TopOn reward video: a watched video starts, then ends with the
// reward and the close (see TopOnAd). No ad network is reached.
package com.jukan.jhadsdk.topon.rewardvideo;

import android.app.Activity;
import android.content.Context;

import com.jukan.jhadsdk.core.rewardvideo.api.JHRewardVideoListener;
import com.jukan.jhadsdk.topon.TopOnAd;

public class TopOnATRewardVideoAd extends TopOnAd {

    public TopOnATRewardVideoAd(Context context, String placementId) {
        super(placementId);
    }

    public void show(Activity activity, final JHRewardVideoListener listener) {
        play(listener::onRewardedVideoAdFailed, listener::onRewardedVideoAdPlayStart, info -> {
            listener.onRewardedVideoAdPlayEnd(info);
            listener.onReward(info);
            listener.onRewardedVideoAdClosed(info);
        });
    }
}
