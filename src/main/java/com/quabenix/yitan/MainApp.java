/*
 * Holds the single Application instance in a static field so code without a Context can reach one.
 * At startup it registers the lifecycle watcher and pre-initialises Umeng with the key from
 * AppKeys.
 */
package com.quabenix.yitan;

import android.app.Application;
import android.content.Context;

import com.quabenix.yitan.constants.AppKeys;
import com.quabenix.yitan.net.ForegroundWatcher;
import com.umeng.commonsdk.UMConfigure;

/**
 * The application: keeps itself as the process-wide context and watches foreground changes.
 */
public class MainApp extends Application {

    private static MainApp instance;

    /**
     * Null until onCreate has run.
     */
    public static Context getAppContext() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the callbacks below so anything they trigger can already call
        // getAppContext().
        instance = this;
        // Shows the splash again after more than 10 s in the background.
        registerActivityLifecycleCallbacks(new ForegroundWatcher());
        // Umeng (AnalyticsEvents / MobclickAgent.onEvent): SDK setup, the only SDK line here.
        UMConfigure.preInit(this, AppKeys.umengKey, "official");
    }
}
