/*
 * Base for GameAiChatActivity that forwards a KClassRef to its compose superclass and manages one
 * lazily created w6 instance. Construction registers a context listener, onCreate attaches the
 * manager after the superclass setup, onDestroy detaches it after teardown, and d() plus the
 * view-model factory use the same instance.
 */
package com.calvatec.app.game.aichat;

import android.os.Bundle;

import com.valvazo.base.base.BaseComposeActivity;

import unnamed.ActivityContextListener;
import unnamed.ComposeViewModel;
import unnamed.DeviceUtil;
import unnamed.KClassRef;
import unnamed.ViewModelFactory;
import unnamed.jk3;
import unnamed.w6;

public abstract class Hilt_GameAiChatActivity<VM extends ComposeViewModel> extends BaseComposeActivity<VM> implements jk3 {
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

  public Hilt_GameAiChatActivity(KClassRef mvvmClazz) {
    // The superclass must be built with mvvmClazz before the listener is registered, as Java
    // requires super first.
    super(mvvmClazz);
    addOnContextAvailableListener(new ActivityContextListener((GameAiChatActivity) this, (byte) 7));
  }

  /**
   * Not final, so an override must call this method to keep the attach step.
   */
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
  public void onDestroy() {
    super.onDestroy();
    componentManager().detach();
  }
}
