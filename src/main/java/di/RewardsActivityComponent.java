/*
 * The activity component's injector for RewardsActivity (Hilt's RewardsActivity_GeneratedInjector).
 */
package di;

import com.calvatec.app.rewards.activity.RewardsActivity;

public interface RewardsActivityComponent {
    void injectActivity(RewardsActivity activity);
}
