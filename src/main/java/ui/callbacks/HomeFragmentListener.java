/*
 * Called with a HomeNewFragment when that fragment is ready.
 */
package ui.callbacks;

import com.calvatec.app.home.view.fragment.HomeNewFragment;

public interface HomeFragmentListener {
    void onFragmentReady(HomeNewFragment homeNewFragment);
}
