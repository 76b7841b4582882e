/*
 * The component of one activity instance (Hilt's ActivityComponent): the activity's Hilt_ base
 * reaches it through its component manager. It hands out the activity's ViewModel factory and
 * builds the components of the fragments the activity hosts. A screen with injected fields adds
 * its injector interface here once the screen is in the build.
 */
package unnamed;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.calvatec.app.home.view.activity.HomeActivity;

import java.util.Map;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponent;
import injection.HomeActivityInjector;

import app.state.PageSceneState;
import com.calvatec.app.config.RechargeGuideConfigUseCase;
import com.calvatec.app.content.guide.PayRecommendPopupUseCase;
import com.calvatec.app.profile.activity.ShopActivity;

public final class ActivityComponentImpl implements ActivityComponent, GeneratedComponent,
        DefaultViewModelFactories.ActivityEntryPoint, HiltViewModelFactory_ActivityCreatorEntryPoint,
        FragmentComponentManager.FragmentComponentBuilderEntryPoint,
        di.InitStatus, HomeActivityInjector, di.RewardsActivityComponent, app.inbox.FeedbackChatListener {

    public final ActivityRetainedComponentImpl retainedComponent;
    public final Activity activity;

    public ActivityComponentImpl(ActivityRetainedComponentImpl retainedComponent, Activity activity) {
        this.retainedComponent = retainedComponent;
        this.activity = activity;
    }

    /**
     * The view models that take constructor arguments (ViewModelComponentImpl's keys) are built by
     * a view model component; the factory Hilt wraps around the activity's default factory passes
     * every other class to that default.
     */
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(
                ViewModelComponentImpl.viewModelKeys(), new ViewModelComponentImpl.Builder(retainedComponent));
    }

    /** HomeActivity's @Inject field: the start-up use case is one for the process, so a recreated activity sees its state. */
    @Override
    public void injectHomeActivity(HomeActivity activity) {
        activity.startupUseCase = (StartupUseCase) retainedComponent.appComponent.startupUseCaseProvider.get();
    }

    /** hiltViewModel() builds the same view models as the activities' factory. */
    @Override
    public Map<Class<?>, Boolean> getViewModelKeys() {
        return ViewModelComponentImpl.viewModelKeys();
    }

    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
        return new ViewModelComponentImpl.Builder(retainedComponent);
    }

    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
        return new FragmentComponentBuilder() {
            private Fragment fragment;

            @Override
            public FragmentComponentBuilder fragment(Fragment value) {
                fragment = value;
                return this;
            }

            @Override
            public FragmentComponentImpl build() {
                return new FragmentComponentImpl(ActivityComponentImpl.this, fragment);
            }
        };
    }

    // Activity-scoped: one recharge-guide use case for the activity instance; the page scene is the
    // retained component's, which the activity's view models share.
    private RechargeGuideConfigUseCase rechargeGuideConfigUseCase;

    public PageSceneState pageSceneState() {
        return retainedComponent.pageSceneState();
    }

    public RechargeGuideConfigUseCase rechargeGuideConfigUseCase() {
        if (rechargeGuideConfigUseCase == null) {
            rechargeGuideConfigUseCase = new RechargeGuideConfigUseCase(
                    retainedComponent.appComponent.getAppConfigRepository(), pageSceneState());
        }
        return rechargeGuideConfigUseCase;
    }

    public PayRecommendPopupUseCase payRecommendPopupUseCase() {
        return new PayRecommendPopupUseCase(rechargeGuideConfigUseCase());
    }

    @Override
    public void inject(ShopActivity activity) {
        activity.pageScene = pageSceneState();
        activity.payRecommendPopupUseCase = payRecommendPopupUseCase();
    }

    /** The rewards page has no injected fields; its fragment's view model comes from the Hilt factory. */
    @Override
    public void injectActivity(com.calvatec.app.rewards.activity.RewardsActivity activity) {
    }

    /** The feedback thread has no injected fields; its view model comes from the Hilt factory. */
    @Override
    public void onChatActivity(com.calvatec.app.inbox.FeedbackChatActivity activity) {
    }
}
