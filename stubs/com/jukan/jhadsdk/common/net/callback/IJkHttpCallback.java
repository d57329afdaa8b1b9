// Stand-in for the JH ad SDK's HTTP callback.
package com.jukan.jhadsdk.common.net.callback;

public interface IJkHttpCallback {
    void onReqSuccess(String result);

    void onReqFailed(String message);
}
