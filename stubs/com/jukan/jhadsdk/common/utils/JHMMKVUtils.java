// Stand-in for the JH ad SDK's MMKV key-value store: typed values kept in SharedPreferences.
package com.jukan.jhadsdk.common.utils;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.jukan.jhadsdk.core.model.InParApplication;

public class JHMMKVUtils {
    private static SharedPreferences prefs;

    /** Called by JHADSdk.initMMKV. */
    public static void init(Application application) {
        prefs = application.getSharedPreferences("jh_mmkv", Context.MODE_PRIVATE);
    }

    public static void setKVValue(String key, Object value) {
        SharedPreferences.Editor editor = prefs.edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            throw new IllegalArgumentException("unsupported type for " + key + ": " + value.getClass());
        }
        editor.apply();
    }

    public static String getKVString(String key, String def) {
        try {
            return prefs.getString(key, def);
        } catch (ClassCastException e) {
            return def;
        }
    }

    public static int getKVInteger(String key, int def) {
        try {
            return prefs.getInt(key, def);
        } catch (ClassCastException e) {
            return def;
        }
    }

    public static long getKVLong(String key, long def) {
        try {
            return prefs.getLong(key, def);
        } catch (ClassCastException e) {
            return def;
        }
    }

    public static boolean getKVBoolean(String key, boolean def) {
        try {
            return prefs.getBoolean(key, def);
        } catch (ClassCastException e) {
            return def;
        }
    }

    public static void saveJHBaseInfo(InParApplication info) {
        setKVValue("JH_BASE_INFO", GsonUtils.get().toJson(info));
    }
}
