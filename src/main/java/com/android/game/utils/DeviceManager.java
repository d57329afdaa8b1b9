/*
 * Reads device, package, display, battery, network, Wi-Fi and SIM values once and writes each to
 * MMKV under its JkConfig key. init takes a Context and must run before readers such as
 * EquipmentRequest and GameSDK.getDeviceInfo look the values up. A step that cannot read its
 * source skips its keys and leaves any earlier stored value in place.
 */
package com.android.game.utils;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.android.game.constants.JkConfig;
import com.jukan.jhadsdk.common.utils.JHMMKVUtils;

/**
 * Collects the device values that EquipmentRequest and GameSDK.getDeviceInfo read, and stores them
 * under the JkConfig keys with the types those readers use.
 */
public class DeviceManager {

    /**
     * Created eagerly when the class loads, so INSTANCE() never returns null.
     */
    private static final DeviceManager INSTANCE = new DeviceManager();

    public static DeviceManager INSTANCE() {
        return INSTANCE;
    }

    public void init(Context context) {
        JHMMKVUtils.setKVValue(JkConfig.androidid, Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
        // If package info cannot be read, the failure is logged, the two package times are not
        // written, and the remaining values are still collected.
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            JHMMKVUtils.setKVValue(JkConfig.appinstalltime, info.firstInstallTime);
            JHMMKVUtils.setKVValue(JkConfig.appupdatetime, info.lastUpdateTime);
        } catch (Exception e) {
            JkLogger.e("package info " + e.getMessage());
        }
        // Wall-clock boot time is now minus the time since boot, for example 1,700,000,000,000
        // minus 3,600,000 ms is one hour before now.
        JHMMKVUtils.setKVValue(JkConfig.boottime, System.currentTimeMillis() - SystemClock.elapsedRealtime());
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Stored as text, for example "2.75", while height and width are stored as ints.
        JHMMKVUtils.setKVValue(JkConfig.dedensity, String.valueOf(metrics.density));
        JHMMKVUtils.setKVValue(JkConfig.deheight, metrics.heightPixels);
        JHMMKVUtils.setKVValue(JkConfig.dewidth, metrics.widthPixels);
        // Read as 0 when the setting is absent.
        JHMMKVUtils.setKVValue(JkConfig.enableadb, Settings.Global.getInt(context.getContentResolver(), Settings.Global.ADB_ENABLED, 0));
        // A null receiver only returns the last sticky battery intent, with nothing left
        // registered.
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery != null) {
            int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
            // Percent charge by integer division, for example level 45 of scale 50 gives 90; a
            // scale of 0 gives 0 instead of dividing by zero.
            JHMMKVUtils.setKVValue(JkConfig.electric, scale > 0 ? level * 100 / scale : 0);
            // Any nonzero plug type counts as charging and is stored as 1.
            JHMMKVUtils.setKVValue(JkConfig.ischarging, battery.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) != 0 ? 1 : 0);
        }
        JHMMKVUtils.setKVValue(JkConfig.osrom, Build.DISPLAY);
        // Always stores the Build.UNKNOWN constant, not a value read from the device.
        JHMMKVUtils.setKVValue(JkConfig.serial, Build.UNKNOWN);
        JHMMKVUtils.setKVValue(JkConfig.network, networkType(context));
        // Looked up through the application context.
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager == null ? null : wifiManager.getConnectionInfo();
        if (wifiInfo != null) {
            // String.valueOf stores a null value as the text "null" rather than skipping the key.
            JHMMKVUtils.setKVValue(JkConfig.mac, String.valueOf(wifiInfo.getMacAddress()));
            JHMMKVUtils.setKVValue(JkConfig.wifimac, String.valueOf(wifiInfo.getBSSID()));
            JHMMKVUtils.setKVValue(JkConfig.wifiname, String.valueOf(wifiInfo.getSSID()));
        }
        // 1 when the JVM has an http.proxyHost system property, else 0.
        JHMMKVUtils.setKVValue(JkConfig.wifiproxy, System.getProperty("http.proxyHost") != null ? 1 : 0);
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Without a telephony service the three SIM keys are not written.
        if (telephony != null) {
            JHMMKVUtils.setKVValue(JkConfig.sim, telephony.getSimOperator());
            JHMMKVUtils.setKVValue(JkConfig.operator, telephony.getSimOperatorName());
            JHMMKVUtils.setKVValue(JkConfig.simstatus, telephony.getSimState());
        }
    }

    /**
     * Returns "none" with no connected network, "wifi" for Wi-Fi, and "mobile" for any other
     * connected type.
     */
    private String networkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "none";
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
    }
}
