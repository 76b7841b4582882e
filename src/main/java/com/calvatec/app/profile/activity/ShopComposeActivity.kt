/*
 * Wallet shop screen whose whole UI is ProfileComposables.WalletScreen. It reports the PROFILE
 * entries as both its widget name and its page name, and gets Hilt injection through the generated
 * base class.
 */
package com.calvatec.app.profile.activity

import androidx.compose.runtime.Composable
import com.alibaba.android.arouter.facade.annotation.Route
import com.valvazo.playhouse.model.entity.PageDictionary
import com.valvazo.playhouse.model.entity.WidgetDictionary
import com.calvatec.app.profile.compose.ProfileComposables
import dagger.hilt.android.AndroidEntryPoint

/**
 * 钱包商店界面 - 使用 Jetpack Compose 实现
 *
 * Wallet Shop Activity with Compose UI
 */
@Route(path = "/user/wallet")
@AndroidEntryPoint
class ShopComposeActivity : Hilt_ShopComposeActivity() {

    override fun getWidgetName(): String {
        return WidgetDictionary.PROFILE.value
    }

    override fun getPageName(): String {
        return PageDictionary.PROFILE.value
    }

    @Composable
    override fun renderContent() {
        ProfileComposables.WalletScreen()
    }
}
