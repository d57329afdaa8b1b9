// Stand-in for the AnSky risk-control SDK: the parameters of a token request.
package com.sdk.engine;

public class RiskRequestParams {
    final String ip;
    final int scene;
    final int timeout;

    private RiskRequestParams(Builder builder) {
        this.ip = builder.ip;
        this.scene = builder.scene;
        this.timeout = builder.timeout;
    }

    public static class Builder {
        private String ip;
        private int scene;
        private int timeout;

        public Builder setIp(String ip) {
            this.ip = ip;
            return this;
        }

        public Builder setScene(int scene) {
            this.scene = scene;
            return this;
        }

        public Builder setTimeout(int timeout) {
            this.timeout = timeout;
            return this;
        }

        public RiskRequestParams build() {
            return new RiskRequestParams(this);
        }
    }
}
