// Stand-in for the JH ad SDK's common helpers: empty check and today's date as yyyyMMdd.
package com.jukan.jhadsdk.common.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class JHCommonUtils {

    public static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    /** Today as a number, e.g. 20261217L. */
    public static long getToday() {
        String day = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date(System.currentTimeMillis()));
        return Long.parseLong(day);
    }
}
