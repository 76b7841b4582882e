/*
 * Wires RewardsActivity into Hilt. Injection runs from a context-available listener added in the
 * constructor, which fires inside super.onCreate. After that, onCreate gets the
 * SavedStateHandleHolder from the lazily built component manager and gives it the default creation
 * extras. onDestroy clears that holder.
 */
package com.calvatec.app.rewards.activity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import di.RewardsActivityComponent;

/**
 * Injection base for {@link RewardsActivity}: holds the activity component,
 * injects the activity once its context is available and supplies the
 * component-aware ViewModel factory.
 */
public abstract class Hilt_RewardsActivity extends AppCompatActivity implements GeneratedComponentManager<Object> {
    /**
     * volatile so the unlocked null check in getActivityComponent() sees a manager fully built by
     * another thread.
     */
    private volatile ActivityComponentManager activityComponent;
    private final Object componentLock = new Object();
    private SavedStateHandleHolder componentManager;
    /**
     * Makes inject() run once even if the context-available event fires again.
     */
    private boolean injected = false;

    public Hilt_RewardsActivity() {
        registerContextListener();
    }

    private void registerContextListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override public void onContextAvailable(Context context) { inject(); }
        });
    }

    private void initComponentManager() {
        // The component manager is only set up when the application itself implements GeneratedComponentManager.
        if (getApplication() instanceof GeneratedComponentManager) {
            componentManager = getActivityComponent().getSavedStateHandleHolder();
            if (componentManager.isInvalid()) {
                // Extras are handed over only while the holder reports itself invalid.
                componentManager.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    public final ActivityComponentManager getActivityComponent() {
        if (activityComponent == null) {
            synchronized (componentLock) {
                // The second null check inside the lock stops two threads that both saw null from
                // building two managers.
                if (activityComponent == null) activityComponent = createComponentManager();
            }
        }
        return activityComponent;
    }

    /**
     * Called only through getActivityComponent(), so each activity builds it at most once.
     */
    public ActivityComponentManager createComponentManager() { return new ActivityComponentManager(this); }

    public void inject() {
        if (!injected) {
            injected = true;
            ((RewardsActivityComponent) generatedComponent()).injectActivity(UnsafeCasts.<RewardsActivity>unsafeCast(this));
        }
    }

    @Override public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory so view models known to Hilt get their dependencies, while
        // other view models fall back to the wrapped factory.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Runs after super.onCreate, by which point the context listener has already injected the
        // activity.
        initComponentManager();
    }

    @Override public void onDestroy() {
        super.onDestroy();
        // Null when the application is not a GeneratedComponentManager, so teardown is skipped then.
        if (componentManager != null) componentManager.clear();
    }

    @Override public final Object generatedComponent() { return getActivityComponent().generatedComponent(); }
}
