/*
 * The Application keeps itself in a static context and initialises PreferenceUtil, Utils and
 * DataStore at startup, before any screen can use them.
 */
package com.raldator.timereminder_android.app;

import android.app.Application;
import android.content.Context;

import com.blankj.utilcode.util.Utils;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;

import data.store.DataStore;

public class app extends Application {
    public static boolean hasNewVersion = false;
    public static boolean isAdInit = false;
    public static boolean showSettingPoint = false;
    /**
     * Set in onCreate; getContext returns null before that.
     */
    private static Context context;

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the library inits, so getContext already works while they run.
        context = this;
        PreferenceUtil.init(this);
        Utils.init(this);
        DataStore.init(this);
    }
}
