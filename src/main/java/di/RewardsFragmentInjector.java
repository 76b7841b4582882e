/*
 * The fragment component's injector for RewardsFragment (Hilt's RewardsFragment_GeneratedInjector).
 */
package di;

import com.calvatec.app.rewards.fragment.RewardsFragment;

public interface RewardsFragmentInjector {
    void inject(RewardsFragment fragment);
}
