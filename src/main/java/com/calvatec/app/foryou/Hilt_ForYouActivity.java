/*
 * Generic base for ForYouActivity that keeps a single lazily created w6 manager for the activity's
 * lifetime. A context listener is registered at construction, the manager is attached once
 * super.onCreate finishes and detached after super.onDestroy, and d() and the view-model factory
 * both route through that one instance.
 */
package com.calvatec.app.foryou;

import android.os.Bundle;

import com.valvazo.base.base.BaseKTSimpleActivity;

import unnamed.ActivityContextListener;
import unnamed.DeviceUtil;
import unnamed.ListBinding;
import unnamed.ViewModelFactory;
import unnamed.jk3;
import unnamed.w6;

public abstract class Hilt_ForYouActivity<VB extends ListBinding> extends BaseKTSimpleActivity<VB> implements jk3 {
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

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  public Hilt_ForYouActivity() {
    addOnContextAvailableListener(new ActivityContextListener((ForYouActivity) this, (byte) 6));
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    componentManager().attach();
  }

  /**
   * Final, so subclasses always get the superclass factory wrapped by
   * DeviceUtil.wrapViewModelFactory and cannot replace it.
   */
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
