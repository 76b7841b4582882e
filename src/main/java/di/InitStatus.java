/*
 * The activity component's injector for ShopActivity (Hilt's ShopActivity_GeneratedInjector),
 * under the name Hilt_ShopActivity gives it.
 */
package di;

import com.calvatec.app.profile.activity.ShopActivity;

public interface InitStatus {
    void inject(ShopActivity activity);
}
