// Stand-in for the AnSky risk-control SDK: receives the result of a token request.
package com.sdk.engine;

public interface RiskCallBack {
    void onFinish(RiskInfo info);
}
