/*
 * Request body describing the device, extending BaseRequest's common fields. Each field is set at
 * construction from one of four sources: stored MMKV values under JkConfig keys, GameSDK getters
 * (smid, oaid, open count), Build.MANUFACTURER, or fixed defaults. Only smid and oaid can be
 * replaced afterwards through setters; everything else is read-only once built.
 */
package com.android.game.net.request;

import android.os.Build;

import com.android.game.GameSDK;
import com.android.game.constants.JkConfig;
import com.jukan.jhadsdk.common.utils.JHMMKVUtils;
import com.jukan.jhadsdk.core.JHADSdk;

public class EquipmentRequest extends BaseRequest {
    /**
     * Fixed at "-1"; nothing here changes it.
     */
    private String umid = "-1";
    private int launch = 0;
    /**
     * Calls GameSDK.INSTANCE() during field initialization, so building this request touches the
     * SDK singleton. setSmid can replace the value afterwards.
     */
    private String smid = GameSDK.INSTANCE().getSMID();
    /**
     * The version code of the ad SDK, which is separate from the app's vc in BaseRequest.
     */
    private int adsdk = JHADSdk.getSDKVersionCode();
    private String androidid = JHMMKVUtils.getKVString(JkConfig.androidid, "");
    /**
     * 0 means no value was stored under the key.
     */
    private long appinstalltime = JHMMKVUtils.getKVLong(JkConfig.appinstalltime, 0);
    private long appupdatetime = JHMMKVUtils.getKVLong(JkConfig.appupdatetime, 0);
    /**
     * Fixed at -1 and not read from storage, although JkConfig has a backstage key.
     */
    private int backstage = -1;
    private long boottime = JHMMKVUtils.getKVLong(JkConfig.boottime, 0);
    private String dedensity = JHMMKVUtils.getKVString(JkConfig.dedensity, "");
    private int deheight = JHMMKVUtils.getKVInteger(JkConfig.deheight, 0);
    private int electric = JHMMKVUtils.getKVInteger(JkConfig.electric, 0);
    /**
     * The deviation values are sent as the string "0", not as a number.
     */
    private String deviationx = String.valueOf(0);
    private String deviationy = String.valueOf(0);
    private String deviationz = String.valueOf(0);
    /**
     * Fixed at "-1", like umid.
     */
    private String deviceid = "-1";
    private int dewidth = JHMMKVUtils.getKVInteger(JkConfig.dewidth,0);
    private int enableadb = JHMMKVUtils.getKVInteger(JkConfig.enableadb,0);
    /**
     * Holds the open count from GameSDK, not a 0/1 flag.
     */
    private int firstopen = GameSDK.INSTANCE().getOpenTimes();
    /**
     * imei and imsi are always empty strings.
     */
    private String imei = "";
    private String imsi = "";
    private int isaccessibility = 0;
    private int ischarging = JHMMKVUtils.getKVInteger(JkConfig.ischarging, 0);
    private int islocation = 0;
    private int isroot = 0;
    /**
     * Fixed at 1.
     */
    private int iswx = 1;
    /**
     * Fixed at "zh"; the JkConfig language key is not read.
     */
    private String language = "zh";
    private String latitude = "";
    private int livewall = 0;
    private String longitude = "";
    /**
     * Fixed at "V0", independent of JkConfig.lv.
     */
    private String lv = "V0";
    private String mac = JHMMKVUtils.getKVString(JkConfig.mac, "");
    /**
     * Defaults to "wifi" rather than "" when no network value is stored.
     */
    private String network = JHMMKVUtils.getKVString(JkConfig.network, "wifi");
    /**
     * Read from GameSDK at construction; setOaid replaces it.
     */
    private String oaid = GameSDK.INSTANCE().getOAID();
    private String osrom = JHMMKVUtils.getKVString(JkConfig.osrom, "");
    /**
     * Taken from Build; BaseRequest already supplies the brand and model.
     */
    private String manufacturer = Build.MANUFACTURER;
    private String serial = JHMMKVUtils.getKVString(JkConfig.serial, "");
    private String sim = JHMMKVUtils.getKVString(JkConfig.sim, "");
    private int simstatus = JHMMKVUtils.getKVInteger(JkConfig.simstatus, 0);
    private String wifimac = JHMMKVUtils.getKVString(JkConfig.wifimac, "");
    private String wifiname = JHMMKVUtils.getKVString(JkConfig.wifiname, "");
    private int wifiproxy = JHMMKVUtils.getKVInteger(JkConfig.wifiproxy, 0);

    /**
     * Empty, because all values come from field initializers. Those initializers run after
     * BaseRequest's fields are set.
     */
    public EquipmentRequest() {

    }

    public String getUmid() {
        return umid;
    }

    public int getLaunch() {
        return launch;
    }

    public String getSmid() {
        return smid;
    }

    public int getAdsdk() {
        return adsdk;
    }

    public String getAndroidid() {
        return androidid;
    }

    public long getAppinstalltime() {
        return appinstalltime;
    }

    public long getAppupdatetime() {
        return appupdatetime;
    }

    public int getBackstage() {
        return backstage;
    }

    public long getBoottime() {
        return boottime;
    }

    public String getDedensity() {
        return dedensity;
    }

    public int getDeheight() {
        return deheight;
    }

    public int getElectric() {
        return electric;
    }

    public String getDeviationx() {
        return deviationx;
    }

    public String getDeviationy() {
        return deviationy;
    }

    public String getDeviationz() {
        return deviationz;
    }

    public String getDeviceid() {
        return deviceid;
    }

    public int getDewidth() {
        return dewidth;
    }

    public int getEnableadb() {
        return enableadb;
    }

    public int getFirstopen() {
        return firstopen;
    }

    public String getImei() {
        return imei;
    }

    public String getImsi() {
        return imsi;
    }

    public int getIsaccessibility() {
        return isaccessibility;
    }

    public int getIscharging() {
        return ischarging;
    }

    public int getIslocation() {
        return islocation;
    }

    public int getIsroot() {
        return isroot;
    }

    public int getIswx() {
        return iswx;
    }

    public String getLanguage() {
        return language;
    }

    public void setSmid(String smid) {
        this.smid = smid;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public String getLatitude() {
        return latitude;
    }

    public int getLivewall() {
        return livewall;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getLv() {
        return lv;
    }

    public String getMac() {
        return mac;
    }

    public String getNetwork() {
        return network;
    }

    public String getOaid() {
        return oaid;
    }

    public String getOsrom() {
        return osrom;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public String getSerial() {
        return serial;
    }

    public String getSim() {
        return sim;
    }

    public int getSimstatus() {
        return simstatus;
    }

    public String getWifimac() {
        return wifimac;
    }

    public String getWifiname() {
        return wifiname;
    }

    public int getWifiproxy() {
        return wifiproxy;
    }

    
    
}
