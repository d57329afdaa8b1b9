package com.android.game.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class JKUtils {

    public static boolean isEmpty(String value) {
        return value == null || value.length() == 0;
    }

    /**
     * The day of a millisecond time as a long yyyyMMdd (20231115), in the device's time zone. It
     * is a long because REG_DATE is read back with getKVLong.
     */
    public static long convertTimestampToDate(long timestamp) {
        return Long.parseLong(new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date(timestamp)));
    }

    public static void copyContentToClipboard(Context context, String content) {
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (manager != null) {
            manager.setPrimaryClip(ClipData.newPlainText("content", content));
        }
    }

    /**
     * The file for a saved QR image, in the app's private "qrcode" folder.
     */
    public static String getQRCodePath(Context context, String name) {
        File dir = new File(context.getFilesDir(), "qrcode");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, name).getPath();
    }

    /**
     * The play window for minors: Friday, Saturday and Sunday from 20:00 to 21:00.
     */
    public static boolean isGameTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        int day = calendar.get(Calendar.DAY_OF_WEEK);
        boolean weekend = day == Calendar.FRIDAY || day == Calendar.SATURDAY || day == Calendar.SUNDAY;
        return weekend && calendar.get(Calendar.HOUR_OF_DAY) == 20;
    }
}
