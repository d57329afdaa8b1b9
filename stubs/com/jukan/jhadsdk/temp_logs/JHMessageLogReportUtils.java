// Stand-in for the JH ad SDK's message-log reporter: each event is one line in the Android log.
package com.jukan.jhadsdk.temp_logs;

import android.content.Context;
import android.util.Log;

public class JHMessageLogReportUtils {
    private static final String TAG = "JHMessageLogReportUtils";
    private static JHMessageLogReportUtils instance;

    private JHMessageLogReportUtils() {
    }

    public static synchronized JHMessageLogReportUtils getInstance(Context context) {
        if (instance == null) {
            instance = new JHMessageLogReportUtils();
        }
        return instance;
    }

    public void messageLogReport(String type, String action, String event, String title, String detail, long duration) {
        Log.i(TAG, "messageLogReport " + type + "/" + action + "/" + event + " title=" + title
                + " detail=" + detail + " duration=" + duration);
    }

    public void saveClueId() {
        Log.i(TAG, "saveClueId");
    }
}
