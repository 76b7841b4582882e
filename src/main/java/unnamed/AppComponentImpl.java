package unnamed;

import android.app.Application;

import com.calvatec.app.startup.StartupInitializer;

/**
 * The application component that replaces the generated injection code: it holds the providers
 * that the application and the entry points read. Each binding is built once, on first use.
 */
public final class AppComponentImpl implements AppComponent {

    public final Application application;
    /** The application's startup initializer, set into DaleelApplication before onCreate. */
    public final InstanceProvider startupInitializerProvider;
    /** The application binding itself, kept by DaleelApplication as its injected lazy instance. */
    public final InstanceProvider injectedProvider;

    public AppComponentImpl(Application application) {
        this.application = application;
        this.startupInitializerProvider = new LazyInstance(StartupInitializer::new);
        this.injectedProvider = () -> application;
    }
}
