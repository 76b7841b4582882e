/*
 * Activity base that owns an ActivityComponentHolder and forwards lifecycle events to it. The
 * holder is created on first use by generatedComponent, onCreate or onDestroy. Each lifecycle hook
 * calls the superclass first, so the holder is told only after the inherited step finishes. A
 * listener added in the constructor runs once a context is available, and the default ViewModel
 * factory is the superclass factory wrapped by Hilt's DefaultViewModelFactories.
 */
package com.calvatec.app.ai.activity;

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
 * Base class extended by {@link AiBotMainActivity}; ties the activity to its generated component.
 */
public abstract class Hilt_AiBotMainActivity<VM extends ViewModel> extends BaseComposeActivity<VM> implements GeneratedComponentManager<Object> {
  
  /**
   * volatile is what lets the double-checked creation in getActivityComponentManager hand a fully
   * built holder to other threads.
   */
  public volatile ActivityComponentHolder
      activityComponentManager;

  /**
   * A separate lock object, so building the holder never contends with other code that
   * synchronizes on the activity.
   */
  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  public Hilt_AiBotMainActivity(KClass<VM> viewModelClass) {
    super(viewModelClass);
    // Registered in the constructor, so it is in place before the activity gets a context. The
    // cast throws ClassCastException unless the runtime class is AiBotMainActivity.
    addOnContextAvailableListener(
        new ContextAvailableCallback(((AiBotMainActivity) this),
            (byte) 1)
    );
  }

  @Override
  public final Object generatedComponent() {
    return getActivityComponentManager().generatedComponent();
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the superclass factory rather than replacing it.
    return DefaultViewModelFactories.getActivityFactory(this,
        super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Called after super.onCreate, so the holder hears of creation only once the base activity has
    // finished its own setup.
    getActivityComponentManager().onCreated();
  }
  
  @Override
  public final void onDestroy() {
    super.onDestroy();
    // Called after super.onDestroy, keeping the same superclass-first order as onCreate.
    getActivityComponentManager().onDestroyed();
  }

  // Created lazily; double-checked so only one holder is ever built.
  public final ActivityComponentHolder getActivityComponentManager() {
    // The first, unlocked check skips the lock on every call once the holder exists.
    if (activityComponentManager == null) {
      synchronized (componentManagerLock) {
        // Checked again under the lock, because another thread may have built the holder between
        // the first check and taking the lock.
        if (activityComponentManager == null) {
          activityComponentManager = new ActivityComponentHolder(this);
        }
      }
    }
    return activityComponentManager;
  }
}
