/*
 * Ties a Compose-based activity to a single ActivityComponentManager, created lazily and shared
 * with its subclass VipComposeActivity. The constructor registers a context-available listener
 * before any context exists. onCreate runs the base class first and only then tells the manager
 * the activity was created. onDestroy likewise tears down the base before notifying the manager.
 * generatedComponent and the view-model factory both go through the same manager instance.
 */
package com.calvatec.app.vip;

import android.os.Bundle;

import com.valvazo.base.base.BaseComposeActivityV2;

import unnamed.ActivityComponentManager;
import unnamed.ActivityContextListener;
import unnamed.DeviceUtil;
import unnamed.GeneratedComponentManager;
import unnamed.ViewModelFactory;

public abstract class Hilt_VipComposeActivity extends BaseComposeActivityV2
        implements GeneratedComponentManager {

    /**
     * Volatile, so a thread that skips the lock in getComponentManager sees a fully constructed
     * manager and never a partly published one.
     */
    public volatile ActivityComponentManager componentManager;
    public final Object componentManagerLock = new Object();

    public boolean injected = false;

    public Hilt_VipComposeActivity() {
        addOnContextAvailableListener(new ActivityContextListener((VipComposeActivity)this, (byte) 17));
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public final ViewModelFactory getDefaultViewModelProviderFactory() {
        // DeviceUtil receives this activity and the superclass's default factory, and its result
        // replaces that default for every view-model lookup.
        return DeviceUtil.getViewModelFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final ActivityComponentManager getComponentManager(){
        // Double-checked locking so the manager is created only once
        if (componentManager == null){
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return componentManager;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState){
        Hilt_VipComposeActivity.super.onCreate(savedInstanceState);
        getComponentManager().onActivityCreate();
    }

    @Override
    public final void onDestroy(){
        super.onDestroy();
        getComponentManager().onActivityDestroy();
    }
}
