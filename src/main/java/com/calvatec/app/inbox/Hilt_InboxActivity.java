/*
 * Base for InboxActivity that passes a KClassRef to its compose superclass and keeps one lazily
 * created w6 instance. A context listener is registered at construction, onCreate attaches the
 * manager after the superclass, and onDestroy detaches it afterwards. d() and the view-model
 * factory both go through the same instance.
 */
package com.calvatec.app.inbox;

import android.os.Bundle;

import com.valvazo.base.base.BaseComposeActivity;

import unnamed.ActivityContextListener;
import unnamed.ComposeViewModel;
import unnamed.DeviceUtil;
import unnamed.KClassRef;
import unnamed.ViewModelFactory;
import unnamed.jk3;
import unnamed.w6;

public abstract class Hilt_InboxActivity<VM extends ComposeViewModel> extends BaseComposeActivity<VM> implements jk3 {
  @Override
  public final Object d() {
    return componentManager().d();
  }

  public volatile w6 componentManager;

  // Lazily creates the component manager with double-checked locking.
  public final w6 componentManager() {
    // The unsynchronized first check keeps later calls lock-free; the second check inside the lock
    // stops two threads from each creating an instance.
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

  public Hilt_InboxActivity(KClassRef mvvmClazz) {
    super(mvvmClazz);
    addOnContextAvailableListener(new ActivityContextListener((InboxActivity) this, (byte) 10));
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
