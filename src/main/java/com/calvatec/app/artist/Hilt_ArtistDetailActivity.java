/*
 * Activity base for the artist detail screen that owns an ActivityComponentHolder, creating it
 * only when first needed. The component request and both lifecycle hooks reach the holder through
 * getActivityComponentManager, and each hook runs the superclass first. Unlike the other bases,
 * the constructor takes no ViewModel class; it only registers the context-available listener. The
 * ViewModel factory is the superclass factory wrapped by Hilt's DefaultViewModelFactories.
 */
package com.calvatec.app.artist;

import android.os.Bundle;

import com.valvazo.base.base.BaseComposeActivityV2;

import unnamed.ActivityComponentHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import unnamed.ContextAvailableCallback;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import androidx.lifecycle.ViewModelProvider;

/**
 * Base class extended by {@link ArtistDetailActivity}; ties the activity to its generated component.
 */
public abstract class Hilt_ArtistDetailActivity extends BaseComposeActivityV2 implements GeneratedComponentManager<Object> {
  /**
   * volatile so that a thread passing the unlocked null check below sees a fully constructed
   * holder.
   */
  public volatile ActivityComponentHolder
      activityComponentManager;

  /**
   * Used only to guard holder creation.
   */
  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  public Hilt_ArtistDetailActivity() {
    // Added at construction, before any context exists. The cast to ArtistDetailActivity fails at
    // once for any other runtime class.
    addOnContextAvailableListener(
        new ContextAvailableCallback(((ArtistDetailActivity) this),
            (byte) 3)
    );
  }

  @Override
  public final Object generatedComponent() {
    return getActivityComponentManager().generatedComponent();
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // The superclass factory is passed in and wrapped, not discarded.
    return DefaultViewModelFactories.getActivityFactory(this,
            super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Runs after the superclass onCreate, so the holder learns of creation only after base setup
    // completes.
    getActivityComponentManager().onCreated();
  }
  
  @Override
  public final void onDestroy() {
    super.onDestroy();
    // Same order as onCreate: superclass first, then the holder.
    getActivityComponentManager().onDestroyed();
  }

  // Created lazily; double-checked so only one holder is ever built.
  public final ActivityComponentHolder getActivityComponentManager() {
    // The fast path with no lock once the holder has been built.
    if (activityComponentManager == null) {
      synchronized (componentManagerLock) {
        // Checked again under the lock, because another thread may have created the holder while
        // this one waited.
        if (activityComponentManager == null) {
          activityComponentManager = new ActivityComponentHolder(this);
        }
      }
    }
    return activityComponentManager;
  }
}
