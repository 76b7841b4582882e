/*
 * Activity base that ties the chat activity to a lazily built ActivityComponentHolder.
 * generatedComponent and the onCreate and onDestroy hooks all go through
 * getActivityComponentManager. Each hook calls the superclass first and then notifies the holder.
 * The constructor passes the ViewModel class up and registers a context-available listener, and
 * the default ViewModel factory is the superclass one wrapped by Hilt's DefaultViewModelFactories.
 */
package com.calvatec.app.ai.chat;

import android.os.Bundle;

import com.valvazo.base.base.BaseComposeActivity;

import unnamed.ActivityComponentHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import unnamed.ContextAvailableCallback;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import kotlin.reflect.KClass;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

/**
 * Base class extended by {@link AiNewChatActivity}; ties the activity to its generated component.
 */
public abstract class Hilt_AiNewChatActivity<VM extends ViewModel> extends BaseComposeActivity<VM> implements GeneratedComponentManager<Object> {
  /**
   * Must stay volatile for the double-checked creation below to publish a fully built holder.
   */
  public volatile ActivityComponentHolder
  activityComponentManager;

  /**
   * Private to holder creation, so the lock is never shared with other code that synchronizes on
   * the activity.
   */
  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  public Hilt_AiNewChatActivity(KClass<VM> viewModelClass) {
    super(viewModelClass);
    addOnContextAvailableListener(
        new ContextAvailableCallback(((AiNewChatActivity) this),
            (byte) 2)
    );
  }

  @Override
  public final Object generatedComponent() {
    return getActivityComponentManager().generatedComponent();
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Delegates to DefaultViewModelFactories with the superclass factory, so that factory stays
    // the base of the result.
    return DefaultViewModelFactories.getActivityFactory(this,
        super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The holder is notified only after the base activity's onCreate has returned.
    getActivityComponentManager().onCreated();
  }
  
  @Override
  public final void onDestroy() {
    super.onDestroy();
    // The destroy notice reaches the holder after the superclass has torn down.
    getActivityComponentManager().onDestroyed();
  }

  // Created lazily; double-checked so only one holder is ever built.
  public final ActivityComponentHolder getActivityComponentManager() {
    // Once the holder exists, this read skips the lock entirely.
    if (activityComponentManager == null) {
      synchronized (componentManagerLock) {
        // Checked again inside the lock, so two threads racing here still build only one holder.
        if (activityComponentManager == null) {
          activityComponentManager = new ActivityComponentHolder(this);
        }
      }
    }
    return activityComponentManager;
  }
}
