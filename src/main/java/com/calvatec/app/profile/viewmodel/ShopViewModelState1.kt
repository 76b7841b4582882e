/*
 * Builds ShopState from the pay method, that method's availableFor check against the profile, the
 * pay way PayWayResolver derives from it, the filter, the products and config.
 */
package com.calvatec.app.profile.viewmodel

import unnamed.PayMethod
import unnamed.PayWayResolver
import unnamed.Product
import unnamed.ProductFilter
import unnamed.ShopState
import unnamed.UserProfile

/** Combines the latest inputs into the shop screen state. */
internal fun ShopViewModel.state(
    phase: PayMethod,
    info: UserProfile,
    pref: ProductFilter,
    products: Product
): ShopState {

    return ShopState(
        phase,
        phase.availableFor(info),
        PayWayResolver.resolve(phase),
        pref,
        products,
        config
    )
}
