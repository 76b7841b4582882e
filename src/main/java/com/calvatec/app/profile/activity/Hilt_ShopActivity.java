package com.calvatec.app.profile.activity;

import di.InitStatus;

import component.ComponentLifecycleHelper;
import component.ComponentManager;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import c7.b_2;
import c7.d_2;

import com.valvazo.base.base.BaseKTMVActivity;
import com.valvazo.common.baseview.BaseViewModel;

public abstract class Hilt_ShopActivity<VM extends BaseViewModel, VB extends ViewBinding> extends BaseKTMVActivity<VM,VB> implements b_2  {
	public ComponentLifecycleHelper lifecycleHelper;
	  /**
	   * Volatile so the double-checked locking in getComponentManager publishes a fully built
	   * manager to other threads.
	   */
	  public volatile ComponentManager componentManager;
  public final Object componentLock = new Object();
	public boolean injected = false;
public Hilt_ShopActivity() {
    super();
    // Registered in the constructor so injection happens when the context first becomes available,
    // which is before onCreate.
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
     // Lifecycle wiring only happens when the application implements the same component interface;
     // otherwise lifecycleHelper stays null and onDestroy skips detach.
     if (getApplication() instanceof  b_2 ) {
		lifecycleHelper = getComponentManager().getLifecycleHelper();
		if (lifecycleHelper.isReady()) {
			lifecycleHelper.attach(getDefaultViewModelCreationExtras());
		}
	}
}

	public final ComponentManager getComponentManager() {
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
public ComponentManager createComponentManager(){
    return new ComponentManager(this);
  }

	public void inject() {
    // The flag makes injection run at most once, even if the context listener fires again.
    if (!injected) {
      injected = true;
      ((InitStatus) q()).inject((ShopActivity) d_2.a(this));
    }
  }

	@Override
	public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
     return Z6.a_2.a(this, super.getDefaultViewModelProviderFactory());
		
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs after super.onCreate so the default view-model creation extras are available when
		// the helper attaches.
		initComponentLifecycle();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (lifecycleHelper != null) {
			lifecycleHelper.detach();
		}
	}

	@Override
	public final Object q() {
		return getComponentManager().getComponent();
	}
}
