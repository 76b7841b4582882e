/*
 * Base for GameAiChatActivity that forwards a KClassRef to its compose superclass and manages one
 * lazily created component manager. Construction registers a context listener, onCreate attaches the
 * manager after the superclass setup, onDestroy detaches it after teardown, and d() plus the
 * view-model factory use the same instance.
 */
package com.calvatec.app.game.aichat;

import android.os.Bundle;

import com.valvazo.base.base.BaseComposeActivity;

import unnamed.ActivityComponentHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import unnamed.ContextAvailableCallback;
import androidx.lifecycle.ViewModel;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import kotlin.reflect.KClass;
import androidx.lifecycle.ViewModelProvider;

public abstract class Hilt_GameAiChatActivity<VM extends ViewModel> extends BaseComposeActivity<VM> implements GeneratedComponentManager<Object> {
  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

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

  public Hilt_GameAiChatActivity(KClass<VM> mvvmClazz) {
    // The superclass must be built with mvvmClazz before the listener is registered, as Java
    // requires super first.
    super(mvvmClazz);
    addOnContextAvailableListener(new ContextAvailableCallback((GameAiChatActivity) this, (byte) 7));
  }

  /**
   * Not final, so an override must call this method to keep the attach step.
   */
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
  public void onDestroy() {
    super.onDestroy();
    componentManager().onDestroyed();
  }
}
