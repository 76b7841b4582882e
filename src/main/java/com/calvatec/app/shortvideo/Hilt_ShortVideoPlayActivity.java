/*
 * Base activity that attaches a Hilt component manager to a view-binding activity. The constructor
 * registers a context listener that calls inject. After the superclass onCreate runs, a
 * saved-state handle holder is fetched from the lazily built component manager, but only when the
 * application is itself a component manager, and onDestroy clears that holder. The default
 * ViewModel factory is routed through Hilt's activity factory, which wraps the superclass factory.
 */
package com.calvatec.app.shortvideo;


import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import unnamed.ActivityComponentHolder;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import dagger.hilt.internal.GeneratedComponentManager;


import com.galrabex.androidktx.baseVB.BaseVBActivity;

public abstract class Hilt_ShortVideoPlayActivity<VB extends ViewBinding> extends BaseVBActivity<VB> implements GeneratedComponentManager<Object> {
    public SavedStateHandleHolder componentHelper;
    /**
     * Volatile so that the unlocked read in getComponentManager sees a fully built holder from any
     * thread.
     */
    public volatile ActivityComponentHolder componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public Hilt_ShortVideoPlayActivity() {
        this.registerContextListener();
    }

    /**
     * Runs from the constructor so the callback is in place before the activity's context becomes
     * available.
     */
    private void registerContextListener() {
        this.addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                Hilt_ShortVideoPlayActivity.this.inject();
            }
        });
    }

    private void injectOnCreate() {
        // When this check fails, componentHelper stays null, which is why onDestroy tests for null
        // before clearing.
        if (getApplication() instanceof GeneratedComponentManager) {
            this.componentHelper = this.getComponentManager().getSavedStateHandleHolder();
            if (this.componentHelper.isInvalid()) {
                this.componentHelper.setExtras(this.getDefaultViewModelCreationExtras());
            }

        }
    }

    public final ActivityComponentHolder getComponentManager() {
        // Double-checked locking on componentLock: the unlocked check keeps later calls cheap, and
        // the locked recheck stops two threads from each creating a holder.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = this.createComponentManager();
                }
            }
        }

        return this.componentManager;
    }

    public ActivityComponentHolder createComponentManager() {
        return new ActivityComponentHolder(this);
    }

    public void inject() {
        // The play activity has no injected fields: only the flag records that injection ran.
        if (!this.injected) {
            this.injected = true;
        }

    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // ViewModels requested through the default provider are created by Hilt's activity
        // factory, with the superclass factory passed in as its fallback.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.injectOnCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.componentHelper != null) {
            this.componentHelper.clear();
        }

    }

    @Override
    public final Object generatedComponent() {
        return this.getComponentManager().generatedComponent();
    }
}
