/*
 * Hosts the VIP screen for the "/user/vip" route as a Hilt entry point and draws all of its
 * content through VipScreenContent in Compose.
 */
package com.calvatec.app.vip

import androidx.compose.runtime.Composable
import com.alibaba.android.arouter.facade.annotation.Route
import com.valvazo.playhouse.model.entity.PageDictionary
import com.valvazo.playhouse.model.entity.WidgetDictionary
import com.calvatec.app.vip.compose.VipScreenContent
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
@Route(path = "/user/vip")
class VipComposeActivity : BaseComposeActivity() {

    /**
     * Both names are read from the dictionary enums on each access rather than stored in the
     * activity.
     */
    override val pageName: String
        get() = PageDictionary.PROFILE.value

    override val widgetName: String
        get() = WidgetDictionary.MEMBERSHIP.value

    @Composable
    override fun RenderContent() {
        VipScreenContent()
    }

}
