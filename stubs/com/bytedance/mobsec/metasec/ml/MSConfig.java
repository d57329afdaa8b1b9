// Stand-in for the Volcengine MetaSec SDK: the settings of one app id.
package com.bytedance.mobsec.metasec.ml;

public class MSConfig {
    final String appId;
    final String key;
    final String deviceId;
    final int clientType;
    final String channel;
    final String sessionId;
    final String installId;

    private MSConfig(Builder builder) {
        appId = builder.appId;
        key = builder.key;
        deviceId = builder.deviceId;
        clientType = builder.clientType;
        channel = builder.channel;
        sessionId = builder.sessionId;
        installId = builder.installId;
    }

    public static class Builder {
        private final String appId;
        private final String key;
        private String deviceId;
        private int clientType;
        private String channel;
        private String sessionId;
        private String installId;

        public Builder(String appId, String key) {
            this.appId = appId;
            this.key = key;
        }

        public Builder setBDDeviceID(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        public Builder setClientType(int clientType) {
            this.clientType = clientType;
            return this;
        }

        public Builder setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        public Builder setSecssionID(String sessionId) {
            this.sessionId = sessionId;
            return this;
        }

        public Builder setInstallID(String installId) {
            this.installId = installId;
            return this;
        }

        public MSConfig build() {
            return new MSConfig(this);
        }
    }
}
