/*
 * Holds request paths relative to the host, and on the first getHOST call loads the host from the
 * app's assets, caching it in a static field.
 */
package com.android.game.net;

import com.android.game.utils.JKAppUtils;

import java.io.InputStream;
import java.util.Properties;

/**
 * Server address and paths. The address is the "host" setting in assets/server.properties.
 */
public class AppURL {
    public static final String APP_INFO = "/app/info";
    public static final String LOGIN_TOKEN = "/userinfo/tokenLogin";
    public static final String SHARE_INFO = "/userinfo/shareInfo";
    public static final String HC_OPEN_PROFIT = "/hc/openProfit";

    private static String host;

    public static String getHOST() {
        // Caches only a non-null value, so if the file has no host key, every call reads the file
        // again and returns null.
        if (host == null) {
            try (InputStream in = JKAppUtils.getApplication().getAssets().open("server.properties")) {
                Properties properties = new Properties();
                properties.load(in);
                host = properties.getProperty("host");
            } catch (Exception e) {
                // Any failure, a missing file included, becomes an unchecked IllegalStateException
                // that keeps the cause.
                throw new IllegalStateException("server.properties not readable", e);
            }
        }
        return host;
    }
}
