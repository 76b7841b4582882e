/*
 * Base activity for ShopActivity that manages its dependency component. The component holder is
 * created lazily under a lock, and injection runs once when the activity's context becomes
 * available. Creation and destruction are forwarded to the holder. ViewModels get a factory
 * wrapped by DefaultViewModelFactories.
 */
package com.calvatec.app.profile.activity;

import di.InitStatus;

import unnamed.ActivityComponentHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import dagger.hilt.internal.UnsafeCasts;

import com.valvazo.base.base.BaseKTMVActivity;
import com.valvazo.common.baseview.BaseViewModel;

public abstract class Hilt_ShopActivity<VM extends BaseViewModel, VB extends ViewBinding> extends BaseKTMVActivity<VM,VB> implements GeneratedComponentManager<Object>  {
	  /**
	   * Volatile so the double-checked locking in getComponentManager publishes a fully built
	   * holder to other threads.
	   */
	  public volatile ActivityComponentHolder componentManager;
  public final Object componentLock = new Object();
	public boolean injected = false;
public Hilt_ShopActivity() {
    super();
    // Registering in the constructor makes injection happen during super.onCreate, before subclass
    // code can use injected fields.
    initContextListener();
  }

  private void initContextListener() {
    addOnContextAvailableListener(new OnContextAvailableListener(){
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }
private void initComponentLifecycle() {
     // The holder hands the creation extras over only when the application owns a component.
     getComponentManager().onCreated();
}

	public final ActivityComponentHolder getComponentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
 Creates the ComponentManager (which will hold the Component) used by this activity.
 @return The ComponentManager be used by this activity.
 */
public ActivityComponentHolder createComponentManager(){
    return new ActivityComponentHolder(this);
  }

	public void inject() {
    // The flag makes repeat context callbacks harmless; injection targets the concrete
    // ShopActivity.
    if (!injected) {
      injected = true;
      ((InitStatus) generatedComponent()).inject((ShopActivity) UnsafeCasts.unsafeCast(this));
    }
  }

	@Override
	public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
     // Wraps the superclass factory so ViewModels can also be built by the component.
     return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
		
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initComponentLifecycle();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Called after super.onDestroy so the holder is released last.
		getComponentManager().onDestroyed();
	}

	@Override
	public final Object generatedComponent() {
		return getComponentManager().generatedComponent();
	}
}
