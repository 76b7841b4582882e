/*
 * The component of one view model (Hilt's ViewModelComponent), built by the Hilt view model factory
 * of an activity or fragment for each view model class in its key set: it builds the view models
 * that take constructor arguments, from the app-wide states of the application component and the
 * page scene of the activity's retained component.
 */
package unnamed;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import app.state.PageSceneState;
import app.state.PlayingDramaState;
import app.state.RecommendTriggerSceneHolder;

import com.calvatec.app.config.ContentRecommendConfigUseCase;
import com.calvatec.app.config.RechargeGuideConfigUseCase;
import com.calvatec.app.content.guide.PayRecommendPopupUseCase;
import com.calvatec.app.content.recommend.ContentRecommendPopupUseCase;
import com.calvatec.app.home.popup.AppStoreReviewHomePopupUseCase;
import com.calvatec.app.home.popup.ForceUpdateHomePopupUseCase;
import com.calvatec.app.home.popup.HomePopupScene;
import com.calvatec.app.home.popup.MarkExitPlayerUseCaseImpl;
import com.calvatec.app.home.popup.NotificationGuideHomePopupUseCase;
import com.calvatec.app.home.popup.NotificationPermissionUseCase;
import com.calvatec.app.home.popup.SoftUpdateHomePopupUseCase;
import com.calvatec.app.home.viewmodel.HomeViewModel;
import com.calvatec.app.popup.PopupPriorityResolver;
import com.calvatec.app.content.guide.SmallMemberUnlockPopupUseCase;
import com.calvatec.app.shortvideo.PlayerPaywallDismissPopupScene;
import com.calvatec.app.shortvideo.ShortVideoPlayViewModel;
import com.calvatec.app.repository.RewardsRepository;
import com.calvatec.app.repository.FeedbackChatRepository;
import com.calvatec.app.inbox.InboxChatViewModel;
import com.calvatec.app.rewards.viewmodel.RewardsViewModel;
import user.UserRepository;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Provider;

import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.internal.GeneratedComponent;
import pageindex.PageIndexState;
import pageindex.RewardCheckInUseCase;
import popupcore.PopupDisplayState;

public final class ViewModelComponentImpl implements ViewModelComponent, GeneratedComponent,
        HiltViewModelFactory.ViewModelFactoriesEntryPoint {

    /** The view model classes this component builds (Hilt's key set): the others go to the default factory. */
    public static Map<Class<?>, Boolean> viewModelKeys() {
        Map<Class<?>, Boolean> keys = new HashMap<>();
        keys.put(HomeViewModel.class, true);
        keys.put(ShortVideoPlayViewModel.class, true);
        keys.put(RewardsViewModel.class, true);
        keys.put(InboxChatViewModel.class, true);
        return keys;
    }

    public final ActivityRetainedComponentImpl retainedComponent;

    public ViewModelComponentImpl(ActivityRetainedComponentImpl retainedComponent) {
        this.retainedComponent = retainedComponent;
    }

    private HomeViewModel homeViewModel() {
        AppComponentImpl app = retainedComponent.appComponent;
        PopupDisplayState popupDisplayState = (PopupDisplayState) app.popupDisplayStateProvider.get();
        PageIndexState pageIndexState = (PageIndexState) app.pageIndexStateProvider.get();
        PageSceneState pageSceneState = retainedComponent.pageSceneState();
        HomePopupScene homePopupScene = new HomePopupScene(
                popupDisplayState,
                pageIndexState,
                new ForceUpdateHomePopupUseCase(app.appConfigRepositoryProvider.get()),
                new SoftUpdateHomePopupUseCase(app.appConfigRepositoryProvider.get()),
                new NotificationGuideHomePopupUseCase(new NotificationPermissionUseCase(app.application)),
                new AppStoreReviewHomePopupUseCase((MarkExitPlayerUseCaseImpl) app.markExitPlayerUseCaseProvider.get()),
                (RewardCheckInUseCase) app.rewardCheckInUseCaseProvider.get(),
                new ContentRecommendPopupUseCase(new ContentRecommendConfigUseCase(
                        app.appConfigRepositoryProvider.get(),
                        pageSceneState,
                        (PlayingDramaState) app.playingDramaStateProvider.get(),
                        (RecommendTriggerSceneHolder) app.recommendTriggerSceneProvider.get())),
                new PayRecommendPopupUseCase(new RechargeGuideConfigUseCase(app.appConfigRepositoryProvider.get(), pageSceneState)),
                new PopupPriorityResolver());
        return new HomeViewModel(homePopupScene, pageIndexState, popupDisplayState, pageSceneState);
    }

    /** The player's view model: the popups of the player (review, recommendation, paywall dismiss) over the app-wide states. */
    private ShortVideoPlayViewModel shortVideoPlayViewModel() {
        AppComponentImpl app = retainedComponent.appComponent;
        PageSceneState pageSceneState = retainedComponent.pageSceneState();
        PlayingDramaState playingDramaState = (PlayingDramaState) app.playingDramaStateProvider.get();
        RecommendTriggerSceneHolder triggerScene = (RecommendTriggerSceneHolder) app.recommendTriggerSceneProvider.get();
        MarkExitPlayerUseCaseImpl markExit = (MarkExitPlayerUseCaseImpl) app.markExitPlayerUseCaseProvider.get();
        ContentRecommendConfigUseCase recommendConfig = new ContentRecommendConfigUseCase(
                app.appConfigRepositoryProvider.get(), pageSceneState, playingDramaState, triggerScene);
        SmallMemberUnlockPopupUseCase smallMember = new SmallMemberUnlockPopupUseCase(playingDramaState);
        return new ShortVideoPlayViewModel(
                new AppStoreReviewHomePopupUseCase(markExit),
                markExit,
                recommendConfig,
                new ContentRecommendPopupUseCase(recommendConfig),
                smallMember,
                new PlayerPaywallDismissPopupScene(smallMember,
                        new PayRecommendPopupUseCase(new RechargeGuideConfigUseCase(app.appConfigRepositoryProvider.get(), pageSceneState)),
                        new PopupPriorityResolver()),
                playingDramaState,
                triggerScene,
                pageSceneState);
    }

    @Override
    public Map<Class<?>, Provider<ViewModel>> getHiltViewModelMap() {
        Map<Class<?>, Provider<ViewModel>> map = new HashMap<>();
        map.put(HomeViewModel.class, this::homeViewModel);
        map.put(ShortVideoPlayViewModel.class, this::shortVideoPlayViewModel);
        map.put(RewardsViewModel.class, () -> new RewardsViewModel(new RewardsRepository(), new UserRepository()));
        map.put(InboxChatViewModel.class, () -> new InboxChatViewModel(new FeedbackChatRepository()));
        return map;
    }

    @Override
    public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
        return Collections.emptyMap();
    }

    /** Hilt's builder of the component: the saved state and lifecycle are not used by these view models. */
    public static final class Builder implements ViewModelComponentBuilder {
        private final ActivityRetainedComponentImpl retainedComponent;

        public Builder(ActivityRetainedComponentImpl retainedComponent) {
            this.retainedComponent = retainedComponent;
        }

        @Override
        public ViewModelComponentBuilder savedStateHandle(SavedStateHandle handle) {
            return this;
        }

        @Override
        public ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle lifecycle) {
            return this;
        }

        @Override
        public ViewModelComponent build() {
            return new ViewModelComponentImpl(retainedComponent);
        }
    }
}
