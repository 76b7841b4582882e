/*
 * Application layer between the Hilt base and DaleelApplication: it holds what
 * Hilt_DaleelApplication.onCreate injects, the startup initializer and the lazily built instance.
 */
package ads;

import com.calvatec.app.Hilt_DaleelApplication;
import com.calvatec.app.startup.StartupInitializer;

import unnamed.LazyInstance;

public abstract class AdUnitResolver extends Hilt_DaleelApplication {

    public StartupInitializer startupInitializer;

    public LazyInstance injectedLazy;
}
