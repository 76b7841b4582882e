/*
 * The component of one fragment instance (Hilt's FragmentComponent), built from its host
 * activity's component: it hands out the fragment's ViewModel factory. A fragment with injected
 * fields adds its injector interface here once the fragment is in the build.
 */
package unnamed;

import androidx.fragment.app.Fragment;

import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponent;

import com.calvatec.app.content.guide.PayGuideFragmentDialog;

import di.GuideComponent;
import fragmentinjection.HomeNewFragmentComponent;
import com.calvatec.app.home.view.fragment.HomeNewFragment;

public final class FragmentComponentImpl implements FragmentComponent, GeneratedComponent,
        DefaultViewModelFactories.FragmentEntryPoint, GuideComponent, HomeNewFragmentComponent,
        di.RewardsFragmentInjector {

    public final ActivityComponentImpl activityComponent;
    public final Fragment fragment;

    public FragmentComponentImpl(ActivityComponentImpl activityComponent, Fragment fragment) {
        this.activityComponent = activityComponent;
        this.fragment = fragment;
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        return activityComponent.getHiltInternalFactoryFactory();
    }

    /** The pay guide dialog shares its activity's recharge-guide use case (activity-scoped). */
    @Override
    public void injectFragment(PayGuideFragmentDialog fragment) {
        fragment.rechargeGuideConfigUseCase = activityComponent.rechargeGuideConfigUseCase();
    }

    /** A home tab page has no injected fields; its view model comes from the Hilt factory. */
    @Override
    public void injectFragment(HomeNewFragment fragment) {
    }

    /** The rewards page has no injected fields; its view model comes from the Hilt factory. */
    @Override
    public void inject(com.calvatec.app.rewards.fragment.RewardsFragment fragment) {
    }
}
