/*
 * Gives the video-play activity its own Hilt-style component holder. The component manager is
 * created on first use and shared by generatedComponent, onCreate and onDestroy. A
 * context-available listener is registered at construction, before any lifecycle callback runs.
 * The default ViewModel factory is passed through DeviceUtil.wrapViewModelFactory.
 */
package com.calvatec.app.community.view.activity;

import android.os.Bundle;

import com.valvazo.base.base.BaseKTSimpleActivity;

import unnamed.ActivityComponentManager;
import unnamed.ActivityContextListener;
import unnamed.DeviceUtil;
import unnamed.GeneratedComponentHolder;
import unnamed.ListBinding;
import unnamed.ViewModelFactory;

public abstract class Hilt_CommunityVideoPlayActivity<VB extends ListBinding> extends BaseKTSimpleActivity<VB> implements GeneratedComponentHolder {
/**
 * Volatile so a thread that sees a non-null value also sees a fully built manager, which lets
 * componentManager skip the lock after creation.
 */
public volatile ActivityComponentManager componentManager;
public final Object componentManagerLock = new Object();
public boolean injected = false;

public Hilt_CommunityVideoPlayActivity() {
  super();
  // The cast means any subclass must be a CommunityVideoPlayActivity, or construction throws
  // ClassCastException.
  addOnContextAvailableListener(new ActivityContextListener((CommunityVideoPlayActivity) this, (byte) 4));
}

@Override
public final Object generatedComponent() {
  return componentManager().generatedComponent();
}

// Lazily creates the component manager with double-checked locking.
public final ActivityComponentManager componentManager() {
  if (componentManager == null) {
    synchronized (componentManagerLock) {
      // Rechecked under the lock so two threads that both passed the first check create only one
      // manager.
      if (componentManager == null) {
        componentManager = new ActivityComponentManager(this);
      }
    }
  }
  return componentManager;
}

@Override
public final ViewModelFactory getDefaultViewModelProviderFactory() {
  return DeviceUtil.wrapViewModelFactory(this, super.getDefaultViewModelProviderFactory());
}

@Override
public final void onCreate(Bundle savedInstanceState) {
  super.onCreate(savedInstanceState);
  // The manager is notified only after super.onCreate has run.
  componentManager().onCreate();
}

@Override
public void onDestroy() {
  super.onDestroy();
  componentManager().onDestroy();
}
}
