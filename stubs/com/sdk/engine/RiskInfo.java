// Stand-in for the AnSky risk-control SDK: the result code and token of a token request.
package com.sdk.engine;

public class RiskInfo {
    private final int resultCode;
    private final String token;

    RiskInfo(int resultCode, String token) {
        this.resultCode = resultCode;
        this.token = token;
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getToken() {
        return token;
    }
}
