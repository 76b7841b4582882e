package unnamed;

import android.app.Application;

import com.calvatec.app.repository.AppConfigRepository;
import com.calvatec.app.repository.RewardsRepository;
import com.calvatec.app.repository.datasource.CredentialDataSource;
import com.calvatec.app.home.popup.MarkExitPlayerUseCaseImpl;
import com.calvatec.app.startup.StartupInitializer;

import app.state.PlayingDramaState;
import app.state.RecommendTriggerSceneHolder;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.internal.DoubleCheck;
import entrypoint.AppIEntryPoint;
import pageindex.PageIndexState;
import pageindex.RewardCheckInUseCase;
import popupcore.PopupDisplayState;

import java.util.Collections;
import java.util.Set;

import javax.inject.Provider;

/**
 * The application component that replaces the generated injection code: it holds the providers
 * that the application and the entry points read. Each binding is built once, on first use.
 * Activities reach it through Hilt's managers: it builds each activity's retained component,
 * which builds the activity component (ActivityComponentImpl), which builds fragment components.
 */
public final class AppComponentImpl implements AppComponent, RewardsWorkerEntryPoint, AppIEntryPoint,
        HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
        FragmentGetContextFix.FragmentGetContextFixEntryPoint {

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

    public final Provider<AppConfigRepository> appConfigRepositoryProvider =
            DoubleCheck.provider((Provider<AppConfigRepository>) AppConfigRepository::new);
    /**
     * The app-wide states the screens and their view models share (the start-up state, which popup
     * shows, the home page index, the playing drama, the player exit kept for the store review, the
     * check-in hint): one instance each for the process.
     */
    public final InstanceProvider startupUseCaseProvider = new LazyInstance(StartupUseCase::new);
    public final InstanceProvider popupDisplayStateProvider = new LazyInstance(PopupDisplayState::new);
    public final InstanceProvider pageIndexStateProvider = new LazyInstance(PageIndexState::new);
    public final InstanceProvider playingDramaStateProvider = new LazyInstance(PlayingDramaState::new);
    public final InstanceProvider recommendTriggerSceneProvider = new LazyInstance(RecommendTriggerSceneHolder::new);
    public final InstanceProvider markExitPlayerUseCaseProvider = new LazyInstance(MarkExitPlayerUseCaseImpl::new);
    public final InstanceProvider rewardCheckInUseCaseProvider = new LazyInstance(RewardCheckInUseCase::new);

    public AppComponentImpl(Application application) {
        this.application = application;
        this.startupInitializerProvider = new LazyInstance(StartupInitializer::new);
        this.injectedProvider = () -> application;
    }

    @Override
    public AppConfigRepository getAppConfigRepository() {
        return appConfigRepositoryProvider.get();
    }

    /** No module disables Hilt's fragment getContext fix: the Hilt_ fragments keep it on. */
    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
        return Collections.emptySet();
    }

    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
        return new ActivityRetainedComponentBuilder() {
            private SavedStateHandleHolder savedStateHandleHolder;

            @Override
            public ActivityRetainedComponentBuilder savedStateHandleHolder(SavedStateHandleHolder holder) {
                savedStateHandleHolder = holder;
                return this;
            }

            @Override
            public ActivityRetainedComponentImpl build() {
                return new ActivityRetainedComponentImpl(AppComponentImpl.this, savedStateHandleHolder);
            }
        };
    }
}
