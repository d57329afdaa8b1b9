/*
 * Immutable set of app settings, built with the nested Builder: each Builder setter stores one
 * value and returns the builder for chaining, and build copies the values into a new GameConfig.
 * Settings never set stay null, 0 or false.
 */
package com.android.game;

/**
 * The values the app hands to GameSDK.preInit, built once in App.onCreate.
 */
public class GameConfig {
    private final String appCode;
    private final String appName;
    private final int appVersionCode;
    private final String appVersionName;
    private final boolean debug;
    private final String channel;
    private final String wxCode;

    /**
     * Private, so build is the only way to get an instance.
     */
    private GameConfig(Builder builder) {
        appCode = builder.appCode;
        appName = builder.appName;
        appVersionCode = builder.appVersionCode;
        appVersionName = builder.appVersionName;
        debug = builder.debug;
        channel = builder.channel;
        wxCode = builder.wxCode;
    }

    public String getAppCode() {
        return appCode;
    }

    public String getAppName() {
        return appName;
    }

    public int getAppVersionCode() {
        return appVersionCode;
    }

    public String getAppVersionName() {
        return appVersionName;
    }

    public boolean isDebug() {
        return debug;
    }

    public String getChannel() {
        return channel;
    }

    public String getWxCode() {
        return wxCode;
    }

    /**
     * Setters may come in any order and may repeat; the last value set wins.
     */
    public static class Builder {
        private String appCode;
        private String appName;
        private int appVersionCode;
        private String appVersionName;
        private boolean debug;
        private String channel;
        private String wxCode;

        public Builder appCode(String appCode) {
            this.appCode = appCode;
            return this;
        }

        public Builder appName(String appName) {
            this.appName = appName;
            return this;
        }

        public Builder appVersionCode(int appVersionCode) {
            this.appVersionCode = appVersionCode;
            return this;
        }

        public Builder appVersionName(String appVersionName) {
            this.appVersionName = appVersionName;
            return this;
        }

        public Builder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder channel(String channel) {
            this.channel = channel;
            return this;
        }

        public Builder wxCode(String wxCode) {
            this.wxCode = wxCode;
            return this;
        }

        /**
         * Each call makes a fresh snapshot; changing the builder afterwards does not affect
         * configs already built.
         */
        public GameConfig build() {
            return new GameConfig(this);
        }
    }
}
