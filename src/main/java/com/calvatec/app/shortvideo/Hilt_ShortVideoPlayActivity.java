package com.calvatec.app.shortvideo;

import app.share.ShortVideoComponent;

import core.component.ComponentHelper;
import core.component.ComponentManager;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import core.support.Identity;
import core.support.Provider;

import viewmodel.ViewModelFactories;

import com.galrabex.androidktx.baseVB.BaseVBActivity;

/**
 * Base for the play activity. It builds its component manager lazily and injects itself once, when
 * a context first becomes available.
 */
public abstract class Hilt_ShortVideoPlayActivity<VB extends ViewBinding> extends BaseVBActivity<VB> implements Provider {
    public ComponentHelper componentHelper;
    public volatile ComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public Hilt_ShortVideoPlayActivity() {
        this.registerContextListener();
    }

    private void registerContextListener() {
        // Injection is tied to context availability, not to this class's onCreate, so it is
        // registered here in the constructor.
        this.addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                Hilt_ShortVideoPlayActivity.this.inject();
            }
        });
    }

    private void injectOnCreate() {
        // A helper is created only when the application is a Provider. Otherwise componentHelper
        // stays null and onDestroy skips release.
        if (getApplication() instanceof Provider) {
            this.componentHelper = this.getComponentManager().getHelper();
            if (this.componentHelper.isNeeded()) {
                this.componentHelper.attach(this.getDefaultViewModelCreationExtras());
            }

        }
    }

    /**
     * Double-checked locking. The field is volatile so other threads see a fully built manager,
     * and at most one is created per activity.
     */
    public final ComponentManager getComponentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = this.createComponentManager();
                }
            }
        }

        return this.componentManager;
    }

    public ComponentManager createComponentManager() {
        return new ComponentManager(this);
    }

    public void inject() {
        // The flag is set before injecting, so repeat calls are no-ops. If injectActivity throws,
        // injection is not retried.
        if (!this.injected) {
            this.injected = true;
            ((ShortVideoComponent)this.provide()).injectActivity(Identity.identity(this));
        }

    }

    /**
     * Wraps the default factory so ViewModels from this activity are created through
     * ViewModelFactories.
     */
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return ViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.injectOnCreate();
    }

    @Override
    public void onDestroy() {
        // Releases only a helper that injectOnCreate actually created.
        super.onDestroy();
        if (this.componentHelper != null) {
            this.componentHelper.release();
        }

    }

    @Override
    public final Object provide() {
        return this.getComponentManager().provide();
    }
}
