/*
 * Base for HistoryListNewActivity that keeps one lazily created w6 instance bound to the activity
 * lifecycle. Construction registers a context listener, onCreate attaches the manager after the
 * superclass, and onDestroy detaches it after teardown. d() and the view-model factory share that
 * instance.
 */
package com.calvatec.app.list.activity;

import android.os.Bundle;

import com.valvazo.base.base.BaseComposeActivityV2;

import unnamed.ActivityContextListener;
import unnamed.DeviceUtil;
import unnamed.ViewModelFactory;
import unnamed.jk3;
import unnamed.w6;

public abstract class Hilt_HistoryListNewActivity extends BaseComposeActivityV2 implements jk3 {
  @Override
  public final Object d() {
    return componentManager().d();
  }

  public volatile w6 componentManager;

  // Lazily creates the component manager with double-checked locking.
  public final w6 componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = new w6(this);
        }
      }
    }
    return componentManager;
  }

  /**
   * Initialized with the other fields before the constructor body runs, so the lock exists before
   * any componentManager() call.
   */
  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  public Hilt_HistoryListNewActivity() {
    addOnContextAvailableListener(new ActivityContextListener((HistoryListNewActivity) this, (byte) 8));
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    componentManager().attach();
  }

  @Override
  public final ViewModelFactory getDefaultViewModelProviderFactory() {
    return DeviceUtil.wrapViewModelFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final void onDestroy() {
    // Detach follows super.onDestroy, so superclass teardown still runs while the manager is
    // attached.
    super.onDestroy();
    componentManager().detach();
  }
}
