/*
 * Base for PreOrderDetailActivity, generic over view model and binding, that holds one lazily
 * created w6 instance. A context listener is registered at construction, onCreate attaches the
 * manager after the superclass, and onDestroy detaches it after teardown. d() and the view-model
 * factory reuse that instance.
 */
package com.calvatec.app.preorder;

import android.os.Bundle;

import com.valvazo.base.base.BaseKTMVActivity;

import unnamed.ActivityContextListener;
import unnamed.BaseViewModel;
import unnamed.DeviceUtil;
import unnamed.ListBinding;
import unnamed.ViewModelFactory;
import unnamed.jk3;
import unnamed.w6;

public abstract class Hilt_PreOrderDetailActivity<VM extends BaseViewModel, VB extends ListBinding> extends BaseKTMVActivity<VM, VB> implements jk3 {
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

  public Hilt_PreOrderDetailActivity() {
    // The cast ties this base to PreOrderDetailActivity; any other subclass fails when
    // constructed.
    addOnContextAvailableListener(new ActivityContextListener((PreOrderDetailActivity) this, (byte) 12));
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

  /**
   * Not final, so an override must call this method or the manager is never detached.
   */
  @Override
  public void onDestroy() {
    super.onDestroy();
    componentManager().detach();
  }
}
