/*
 * Base for ValvazoDebugActivity that owns one lazily built w6 manager and ties it to the activity
 * lifecycle. The constructor registers a context listener, onCreate attaches the manager after the
 * superclass has run, and onDestroy detaches it after teardown.
 */
package com.calvatec.app.debug;

import android.os.Bundle;

import com.valvazo.base.base.BaseComposeActivityV2;

import unnamed.ActivityContextListener;
import unnamed.DeviceUtil;
import unnamed.ViewModelFactory;
import unnamed.jk3;
import unnamed.w6;

public abstract class Hilt_ValvazoDebugActivity extends BaseComposeActivityV2 implements jk3 {
  @Override
  public final Object d() {
    return componentManager().d();
  }

  /**
   * Volatile so a thread that reads a non-null value also sees the fully constructed object under
   * the double-checked lock.
   */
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

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  public Hilt_ValvazoDebugActivity() {
    // The cast means only a ValvazoDebugActivity may extend this class; any other subclass fails
    // at construction.
    addOnContextAvailableListener(new ActivityContextListener((ValvazoDebugActivity) this, (byte) 16));
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    componentManager().attach();
  }

  @Override
  public final ViewModelFactory getDefaultViewModelProviderFactory() {
    return DeviceUtil.wrapViewModelFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final void onDestroy() {
    super.onDestroy();
    componentManager().detach();
  }
}
