// Stand-in for the JH ad SDK's Gson holder: one shared Gson instance.
package com.jukan.jhadsdk.common.utils;

import com.google.gson.Gson;

public class GsonUtils {
    private static final Gson GSON = new Gson();

    public static Gson get() {
        return GSON;
    }
}
