/*
 * Wires the feedback chat activity into Hilt. It creates one ActivityComponentManager on demand,
 * injects the FeedbackChatActivity instance as soon as a context is available, and supplies Hilt's
 * ViewModel factory. A context-available listener registered in the constructor triggers inject;
 * onCreate then sets up the saved-state holder that Hilt-created ViewModels use, and onDestroy
 * clears it. generatedComponent is the path other code uses to reach the component held by the
 * manager.
 */
package com.calvatec.app.inbox;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import com.valvazo.base.base.BaseComposeActivity;

import kotlin.reflect.KClass;

import app.inbox.FeedbackChatListener;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

@SuppressWarnings({"unchecked", "MissingJavadoc", "RedundantSuppression"})
public abstract class Hilt_FeedbackChatActivity<VM extends ViewModel> extends BaseComposeActivity<VM> implements GeneratedComponentManager {
    
    public volatile ActivityComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;
    public SavedStateHandleHolder savedStateHandleHolder;

    // The listener has to be registered here, before onCreate, because the activity dispatches
    // context availability at the start of its onCreate.
    public Hilt_FeedbackChatActivity(KClass<VM> viewModelClass) {
        super(viewModelClass);
        registerInjectListener();
    }

    private void registerInjectListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }
    
    private void initSavedStateHandle() {
        Application rawApplication = getApplication();
        // The holder is only set up when the application exposes a Hilt component; otherwise the
        // field stays null and onDestroy skips it.
        if (rawApplication instanceof GeneratedComponentManager) {
            savedStateHandleHolder = getComponentManager().getSavedStateHandleHolder();
            // An invalid holder has no creation extras yet, so it is given the activity's default
            // ones.
            if (savedStateHandleHolder.isInvalid()) {
                savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    // Double-checked locking on the volatile field creates the manager at most once, even when
    // threads race on the first call.
    public final ActivityComponentManager getComponentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Creates the ComponentManager instance.
     */
    public ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    public void inject() {
        // The flag makes injection one-time even if the listener fires again. The cast to
        // FeedbackChatActivity is unchecked and relies on that being the runtime class.
        if (!injected) {
            injected = true;
            ((FeedbackChatListener) generatedComponent()).onChatActivity(UnsafeCasts.<FeedbackChatActivity>unsafeCast(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, by which point injection has already happened through the
        // listener.
        initSavedStateHandle();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }
}
