package com.android.game.utils;

import java.util.Calendar;

public class IDCardUtil {

    /**
     * True when the birth date in an 18-digit ID number (digits 7 to 14, yyyyMMdd) is 18 years or
     * more before today. A number too short to hold a date counts as not adult.
     */
    public static boolean isMan(String idNumber) {
        if (idNumber == null || idNumber.length() < 14) {
            return false;
        }
        try {
            int birth = Integer.parseInt(idNumber.substring(6, 14));
            Calendar today = Calendar.getInstance();
            today.setTimeInMillis(System.currentTimeMillis());
            int todayValue = today.get(Calendar.YEAR) * 10000 + (today.get(Calendar.MONTH) + 1) * 100
                    + today.get(Calendar.DAY_OF_MONTH);
            return todayValue - birth >= 180000;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
