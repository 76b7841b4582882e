/*
 * Supplies Hilt injection to HomeActivity through a generic base activity. The constructor
 * registers a context-available listener that calls inject, which injects at most once through a
 * lazily built ActivityComponentHolder. In onCreate, after super has run, it takes the holder's
 * SavedStateHandleHolder and gives it the default view-model creation extras when the holder
 * reports invalid, then clears it in onDestroy. View models come from a factory that
 * DefaultViewModelFactories wraps around the default one.
 */
package com.calvatec.app.home.view.activity;

import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import dagger.hilt.internal.UnsafeCasts;
import unnamed.ActivityComponentHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import com.valvazo.base.base.BaseKTMVActivity;
import com.valvazo.common.baseview.BaseViewModel;

import injection.HomeActivityInjector;

public abstract class Hilt_HomeActivity<VM extends BaseViewModel, VB extends ViewBinding> extends BaseKTMVActivity<VM, VB> implements GeneratedComponentManager<Object> {

    /**
     * Volatile so that the unlocked read in getGeneratedComponent never sees a partly built holder
     * from another thread.
     */
    public volatile ActivityComponentHolder generatedComponent;

    public final Object componentLock = new Object();


    public SavedStateHandleHolder componentManager;
    /**
     * Guards inject so repeated context-available callbacks inject only once.
     */
    public boolean injected = false;

    public Hilt_HomeActivity() {
        registerInjector();
    }

    public final void registerInjector(){
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }


    public final ActivityComponentHolder getGeneratedComponent() {
        // Double-checked locking: the unlocked check skips synchronization after the first build,
        // and the locked check keeps two threads from each creating a holder.
        if (generatedComponent == null) {
            synchronized (componentLock) {
                if (generatedComponent == null) {
                    generatedComponent = createComponentManager();
                }
            }
        }
        return generatedComponent;
    }

    public ActivityComponentHolder createComponentManager() {
        return new ActivityComponentHolder(this);
    }


    public final void injectIfNeeded() {
        // Only an application that is itself a GeneratedComponentManager provides the holder;
        // otherwise componentManager stays null.
        if (getApplication() instanceof GeneratedComponentManager){
            componentManager = getGeneratedComponent().getSavedStateHandleHolder();
            // Extras are supplied only when the holder reports itself invalid, leaving an already
            // valid holder untouched.
            if(componentManager.isInvalid()){
                componentManager.setExtras(getDefaultViewModelCreationExtras());
            }
        }

    }


    /**
     * Hilt needed injected.
     */
    public void inject() {
        if (!injected) {
            // Set before injecting, so a re-entrant call during injection does not inject a second
            // time.
            injected = true;
            ((HomeActivityInjector)generatedComponent())
                    .injectHomeActivity((HomeActivity) UnsafeCasts.unsafeCast(this));
        }

    }

    @NonNull
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @CallSuper
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        injectIfNeeded();
    }
    @CallSuper
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the extras holder set in onCreate; it stays null when the application is not a
        // GeneratedComponentManager.
        if (componentManager != null) {
            componentManager.clear();
        }
    }

    @Override
    public final Object generatedComponent() {
        return getGeneratedComponent().generatedComponent();
    }

}
