// Stand-in for the JH ad SDK's init listener.
package com.jukan.jhadsdk.core;

public interface JHListener {
    void onReqSuc();

    void onReqFail();
}
