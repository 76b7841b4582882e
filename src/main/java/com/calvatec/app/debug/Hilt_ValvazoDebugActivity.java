/*
 * Base for ValvazoDebugActivity that owns one lazily built component manager and ties it to the activity
 * lifecycle. The constructor registers a context listener, onCreate attaches the manager after the
 * superclass has run, and onDestroy detaches it after teardown.
 */
package com.calvatec.app.debug;

import android.os.Bundle;

import com.valvazo.base.base.BaseComposeActivityV2;

import androidx.lifecycle.ViewModelProvider;

import unnamed.ActivityComponentHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import unnamed.ContextAvailableCallback;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class Hilt_ValvazoDebugActivity extends BaseComposeActivityV2 implements GeneratedComponentManager<Object> {
  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  /**
   * Volatile so a thread that reads a non-null value also sees the fully constructed object under
   * the double-checked lock.
   */
  public volatile ActivityComponentHolder componentManager;

  // Lazily creates the component manager with double-checked locking.
  public final ActivityComponentHolder componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = new ActivityComponentHolder(this);
        }
      }
    }
    return componentManager;
  }

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  public Hilt_ValvazoDebugActivity() {
    // The cast means only a ValvazoDebugActivity may extend this class; any other subclass fails
    // at construction.
    addOnContextAvailableListener(new ContextAvailableCallback((ValvazoDebugActivity) this, (byte) 16));
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    componentManager().onCreated();
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final void onDestroy() {
    super.onDestroy();
    componentManager().onDestroyed();
  }
}
