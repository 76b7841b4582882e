/*
 * Starts the VIP screen by sending the Init intent to the view model and suspends until
 * handleIntent returns.
 */
package com.calvatec.app.vip.compose

import com.calvatec.app.vip.viewmodel.VipComposeViewModel
import unnamed.VipIntent

/**
 * 初始化 VIP 页面
 */
suspend fun initVipScreen(viewModel: VipComposeViewModel) {
    viewModel.handleIntent(VipIntent.Init)
}
