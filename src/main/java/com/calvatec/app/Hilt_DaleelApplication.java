/*
 * Base application class that runs dependency injection once, before the inherited onCreate, using
 * a component holder built in the constructor. onCreate casts the holder's component to
 * AppComponentImpl, copies the startup initializer into the subclass, and stores the other
 * provider as a LazyInstance.
 */
package com.calvatec.app;

import com.valvazo.base.AppApplication;
import com.calvatec.app.startup.StartupInitializer;

import java.util.Objects;

import unnamed.AppComponent;
import unnamed.AppComponentHolder;
import unnamed.AppComponentImpl;
import dagger.hilt.internal.GeneratedComponentManager;
import unnamed.ComponentSupplier;
import unnamed.InstanceProvider;
import unnamed.LazyInstance;

/**
 * Base class extended by {@link DaleelApplication}; injects its dependencies once in {@link #onCreate}.
 */
public abstract class Hilt_DaleelApplication extends AppApplication implements GeneratedComponentManager<Object> {
  /**
   * Guards onCreate so injection runs at most once, even if onCreate is called again.
   */
  public boolean injected;

  public final AppComponentHolder
      componentManager;

  public Hilt_DaleelApplication() {
    launchCount = 0;
    injected = false;
    // Built in the constructor, so generatedComponent works at any point after construction.
    // launchCount is an inherited field reset here.
    componentManager = new AppComponentHolder(new ComponentSupplier(this, (byte)29));
  }

  @Override
  public final Object generatedComponent() {
    return componentManager.generatedComponent();
  }

  @Override
  public void onCreate() {
    // This is a known unsafe cast, but is safe in the only correct use case:
    // DaleelApplication extends Hilt_DaleelApplication
    if (!injected) {
      injected = true;
      AppComponent component = (AppComponent) componentManager.generatedComponent();
      DaleelApplication application = (DaleelApplication) this;
      AppComponentImpl componentImpl = (AppComponentImpl) component;
      // This runs before super.onCreate, so startupInitializer is already set when
      // AppApplication.onCreate executes.
      application.startupInitializer = (StartupInitializer) componentImpl.startupInitializerProvider.get();
      InstanceProvider provider = componentImpl.injectedProvider;
      // A provider that is already a LazyInstance is reused as is; any other provider is wrapped.
      // Objects.requireNonNull throws NullPointerException if the provider is null.
      application.injectedLazy = provider instanceof LazyInstance ? (LazyInstance) provider : new LazyInstance(Objects.requireNonNull(provider));
    }
    super.onCreate();
  }
}
