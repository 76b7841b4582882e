package com.calvatec.app.rewards.activity;

import a7.a_2;
import a7.g;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import c7.b_2;
import c7.d_2;

import di.RewardsActivityComponent;

/**
 * Injection base for {@link RewardsActivity}: holds the activity component,
 * injects the activity once its context is available and supplies the
 * component-aware ViewModel factory.
 */
public abstract class Hilt_RewardsActivity extends AppCompatActivity implements b_2 {
    /**
     * Created lazily; volatile together with the lock gives double-checked creation of a single
     * component.
     */
    private volatile a_2 activityComponent;
    private final Object componentLock = new Object();
    private g componentManager;
    /**
     * Guards against injecting twice if the context-available callback fires again.
     */
    private boolean injected = false;

    public Hilt_RewardsActivity() {
        // Registered in the constructor so injection runs as soon as the context is available,
        // before onCreate completes.
        registerContextListener();
    }

    private void registerContextListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override public void onContextAvailable(Context context) { inject(); }
        });
    }

    private void initComponentManager() {
        // The component manager is only set up when the application itself implements b_2.
        if (getApplication() instanceof b_2) {
            componentManager = getActivityComponent().b();
            if (componentManager.b()) {
                // Passes the default creation extras to the manager only when b() reports it needs
                // them.
                componentManager.c(getDefaultViewModelCreationExtras());
            }
        }
    }

    public final a_2 getActivityComponent() {
        if (activityComponent == null) {
            synchronized (componentLock) {
                if (activityComponent == null) activityComponent = createComponentManager();
            }
        }
        return activityComponent;
    }

    public a_2 createComponentManager() { return new a_2(this); }

    public void inject() {
        if (!injected) {
            // Set before injecting so a re-entrant call does not inject again.
            injected = true;
            ((RewardsActivityComponent) q()).injectActivity((RewardsActivity) d_2.a(this));
        }
    }

    @Override public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory so ViewModels are created through the component.
        return Z6.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }

    @Override public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        initComponentManager();
    }

    @Override public void onDestroy() {
        super.onDestroy();
        // Null when the application is not a b_2, so teardown is skipped then.
        if (componentManager != null) componentManager.a();
    }

    @Override public final Object q() { return getActivityComponent().q(); }
}
