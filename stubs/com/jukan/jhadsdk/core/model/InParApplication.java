// Stand-in for the JH ad SDK's base-info model: the app and user values given to the SDK.
package com.jukan.jhadsdk.core.model;

public class InParApplication {
    private String appCode;
    private String channel;
    private String userId;
    private long registerDate;
    private long registerTime;
    private String oaid;
    private int vc;
    private String vn;
    private String lv;
    private String adChannel;

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setRegisterDate(long registerDate) {
        this.registerDate = registerDate;
    }

    public void setRegisterTime(long registerTime) {
        this.registerTime = registerTime;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public void setVc(int vc) {
        this.vc = vc;
    }

    public void setVn(String vn) {
        this.vn = vn;
    }

    public void setLv(String lv) {
        this.lv = lv;
    }

    public void setAdChannel(String adChannel) {
        this.adChannel = adChannel;
    }
}
