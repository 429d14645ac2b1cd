package com.raldator.zh.bafenyilib.config;

import com.blankj.utilcode.util.AppUtils;

/**
 * Stand-in for the maker's SDK remote configuration. There is no remote config here: every
 * parameter gives the caller's default, the update version is the installed versionCode, and the
 * ad and statistics ids are empty.
 */
public class BFYConfig {
    public static String getOtherParamsForKey(String key, String defValue) {
        return defValue;
    }

    public static String getUpdateVersion() {
        return getAppVersionCode();
    }

    public static String getAppVersionCode() {
        return String.valueOf(AppUtils.getAppVersionCode());
    }

    public static String getAdServer() {
        return "";
    }

    public static String getStaticticalAppid() {
        return "";
    }

    public static String getStatisticalAppSecret() {
        return "";
    }
}
