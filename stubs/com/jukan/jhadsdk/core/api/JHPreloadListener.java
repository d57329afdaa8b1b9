// Stand-in for the JH ad SDK's ad-load listener.
package com.jukan.jhadsdk.core.api;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

public interface JHPreloadListener {
    void onPreloadSuccess(ATAdInfo atAdInfo);

    void onPreloadFail(AdError adError);

    default void onLoadNoAd() {
    }
}
