// Stand-in for the Volcengine AppLog SDK: the init settings.
package com.bytedance.applog;

public class InitConfig {
    final String appId;
    final String channel;
    /**
     * These three settings are stored only; this stub's AppLog never reads them.
     */
    int uriConfig;
    boolean autoStart;
    boolean oaidEnabled;

    public InitConfig(String appId, String channel) {
        this.appId = appId;
        this.channel = channel;
    }

    public void setUriConfig(int uriConfig) {
        this.uriConfig = uriConfig;
    }

    public void setAutoStart(boolean autoStart) {
        this.autoStart = autoStart;
    }

    public void setOaidEnabled(boolean oaidEnabled) {
        this.oaidEnabled = oaidEnabled;
    }
}
