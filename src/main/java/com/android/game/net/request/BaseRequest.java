/*
 * Common fields sent with every request. They are filled when the object is constructed from
 * BuildConfig, android.os.Build and values stored in MMKV under JkConfig keys. Because these are
 * snapshots, a token or id stored after the request is created is not picked up. Subclasses add
 * their own fields on top.
 */
package com.android.game.net.request;

import android.os.Build;

import com.android.game.BuildConfig;
import com.android.game.constants.Constants;
import com.android.game.constants.JkConfig;
import com.jukan.jhadsdk.common.utils.JHMMKVUtils;

public abstract class BaseRequest {
    private String sysname = BuildConfig.SYSTEM_NAME;
    /**
     * Empty string when no token has been stored.
     */
    private String token = JHMMKVUtils.getKVString(JkConfig.TOKEN,"");
    private int vc = BuildConfig.VERSION_CODE;
    private String vn = BuildConfig.VERSION_NAME;
    private String os = Constants.OS;
    /**
     * No separator is added, so release "13" gives "Android13".
     */
    private String osversion = os+ Build.VERSION.RELEASE;
    private String channel = BuildConfig.UM_CH_CODE;
    /**
     * Set to the same UM_CH_CODE as channel.
     */
    private String acs_channel = BuildConfig.UM_CH_CODE;
    private String mobilebrand = Build.BRAND;
    private String mobilemodel = Build.MODEL;
    /**
     * Seconds, not milliseconds: 12345678 ms becomes 12345 through integer division.
     */
    private long optime = System.currentTimeMillis()/1000;
    /**
     * Taken from the stored USER_ID, not from a hardware identifier.
     */
    private String equipmentid = JHMMKVUtils.getKVString(JkConfig.USER_ID, "");

    private String volc_bd_did = JHMMKVUtils.getKVString(JkConfig.VOLC_BD_DID,"");
    private String ali_devicetoken = JHMMKVUtils.getKVString(JkConfig.ALI_DEVICE_TOKEN,"");
    /**
     * The three device tokens are the only fields that have setters, so callers can replace them
     * after construction.
     */
    private String ansky_token = JHMMKVUtils.getKVString(JkConfig.ANSKY_DEVICEID,"");

    public String getAnsky_token() {
        return ansky_token;
    }

    public void setAnsky_token(String ansky_token) {
        this.ansky_token = ansky_token;
    }

    public String getAli_devicetoken() {
        return ali_devicetoken;
    }

    public void setAli_devicetoken(String ali_devicetoken) {
        this.ali_devicetoken = ali_devicetoken;
    }

    public String getVolc_bd_did() {
        return volc_bd_did;
    }

    public void setVolc_bd_did(String volc_bd_did) {
        this.volc_bd_did = volc_bd_did;
    }

    public String getAcs_channel() {
        return acs_channel;
    }

    public String getSysname() {
        return sysname;
    }

    public String getToken() {
        return token;
    }

    public int getVc() {
        return vc;
    }

    public String getVn() {
        return vn;
    }

    public String getOs() {
        return os;
    }

    public String getOsversion() {
        return osversion;
    }

    public String getChannel() {
        return channel;
    }

    public String getMobilebrand() {
        return mobilebrand;
    }

    public String getMobilemodel() {
        return mobilemodel;
    }

    public long getOptime() {
        return optime;
    }

    public String getEquipmentid() {
        return equipmentid;
    }

}
