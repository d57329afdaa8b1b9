// Stand-in for the JH ad SDK's event logger: each event is one line in the Android log.
package com.jukan.jhadsdk.acs;

import android.util.Log;

import com.jukan.jhadsdk.core.model.InParApplication;

import org.json.JSONObject;

public class JHACSLogsManager {
    private static final String TAG = "JHACSLogsManager";
    private static final JHACSLogsManager INSTANCE = new JHACSLogsManager();

    public static JHACSLogsManager getInstance() {
        return INSTANCE;
    }

    public void reportUserShow(String placementId) {
        Log.i(TAG, "reportUserShow " + placementId);
    }

    public void reportEvent(String event, String category, String name, String value, String extra1, String extra2,
                            InParApplication app, JSONObject ext) {
        Log.i(TAG, "reportEvent " + event + " value=" + value);
    }
}
