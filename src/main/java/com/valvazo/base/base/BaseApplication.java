/*
 * Application base that, on startup, stores itself in the static instance, gives StreamUtil the
 * application context and TaskEntryUtil this application, then registers an
 * ActivityLifecycleTracker for all activities.
 */
package com.valvazo.base.base;

import android.app.Application;

import unnamed.ActivityLifecycleTracker;
import unnamed.StreamUtil;
import unnamed.TaskEntryUtil;

public abstract class BaseApplication extends Application {

    public static BaseApplication instance;
    public int launchCount;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        StreamUtil.INSTANCE.context = getApplicationContext();
        TaskEntryUtil streamEntryUtil = TaskEntryUtil.INSTANCE;
        streamEntryUtil.application = this;

        // 注册Activity生命周期回调
        registerActivityLifecycleCallbacks(new ActivityLifecycleTracker(this));
    }



}
