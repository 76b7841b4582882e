/*
 * Generic base for PreOrderActivity, over its binding type, that owns one lazily created w6
 * instance. The constructor registers a context listener, onCreate attaches the manager once the
 * superclass has run, and onDestroy detaches it after teardown. d() and the view-model factory
 * both route through the same instance.
 */
package com.calvatec.app.preorder;

import android.os.Bundle;

import com.valvazo.base.base.BaseKTSimpleActivity;

import unnamed.ActivityContextListener;
import unnamed.DeviceUtil;
import unnamed.ListBinding;
import unnamed.ViewModelFactory;
import unnamed.jk3;
import unnamed.w6;

public abstract class Hilt_PreOrderActivity<VB extends ListBinding> extends BaseKTSimpleActivity<VB> implements jk3 {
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

  public Hilt_PreOrderActivity() {
    addOnContextAvailableListener(new ActivityContextListener((PreOrderActivity) this, (byte) 11));
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    // Super runs first, so the manager is attached only after superclass setup has completed.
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
