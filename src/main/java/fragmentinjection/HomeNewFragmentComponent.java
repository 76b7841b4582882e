package fragmentinjection;

import com.calvatec.app.home.view.fragment.HomeNewFragment;

/** Injects a home tab page (HomeNewFragment) from its fragment component. */
public interface HomeNewFragmentComponent {
    void injectFragment(HomeNewFragment fragment);
}
