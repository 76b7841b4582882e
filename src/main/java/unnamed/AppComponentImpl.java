package unnamed;

import android.app.Application;

import com.calvatec.app.repository.RewardsRepository;
import com.calvatec.app.repository.datasource.CredentialDataSource;
import com.calvatec.app.startup.StartupInitializer;

import javax.inject.Provider;

/**
 * The application component that replaces the generated injection code: it holds the providers
 * that the application and the entry points read. Each binding is built once, on first use.
 */
public final class AppComponentImpl implements AppComponent, RewardsWorkerEntryPoint {

    public final Application application;
    /** The application's startup initializer, set into DaleelApplication before onCreate. */
    public final InstanceProvider startupInitializerProvider;
    /** The application binding itself, kept by DaleelApplication as its injected lazy instance. */
    public final InstanceProvider injectedProvider;
    /** The rewards workers' bindings (DelegatingWorker): their factories and what the workers are built with. */
    public final Provider<RewardsRepository> rewardsRepositoryProvider = RewardsRepository::new;
    public final Provider<CredentialDataSource> credentialDataSourceProvider = CredentialDataSource::new;
    public final Provider<RewardsWorkerFactory> dismissWorkerFactoryProvider = () -> new RewardsWorkerFactory(this, 0);
    public final Provider<RewardsWorkerFactory> syncWorkerFactoryProvider = () -> new RewardsWorkerFactory(this, 1);

    public AppComponentImpl(Application application) {
        this.application = application;
        this.startupInitializerProvider = new LazyInstance(StartupInitializer::new);
        this.injectedProvider = () -> application;
    }
}
