/*
 * Starts a purchase through the view model's purchase flow, passing the items from the view's
 * profile state and routing every event it reports to handlePurchaseEvent.
 */
package com.calvatec.app.vip.viewmodel

import unnamed.PayWayResolver
import unnamed.ProductItem
import unnamed.ProfileState
import unnamed.PurchaseExtras

suspend fun startPurchase(
    viewModel: VipComposeViewModel,
    product: ProductItem,
    activity: PayWayResolver,
    view: PurchaseExtras
) = viewModel.purchaseFlow.purchase(product, activity, (view as ProfileState).items, { event -> handlePurchaseEvent(viewModel, event) })
