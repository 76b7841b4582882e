/*
 * Renders the AI level rules screen as a Compose activity. The view model's status flow drives a
 * status container that shows either the content or an empty state with a feedback icon and the
 * inbox empty text. The content is a Box layering a full-screen background, a mid-left image, a
 * bottom-end image and a transparent column holding the title bar with a back button. The bottom
 * image is lifted above the navigation bar only when one was detected.
 */
package com.calvatec.app.ai.activity

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.alibaba.android.arouter.facade.annotation.Route
import com.obrovan.library.titlebar.compose.container.UIStatus
import com.valvazo.base.base.BaseComposeActivity
import com.valvazo.common.util.ScreenUtil
import com.calvatec.app.R
import com.calvatec.app.ai.viewmodel.AiBotCollectViewModel
import app.titlebar.container.ContentContainer
import titlebar.TitleMiddleBar

/**
 * Registered under this router path, so other screens open it by path; the view model class given
 * to the base class is the one received in createContent.
 */
@Route(path = "/ai/level/rule")
class AiRuleActivity : BaseComposeActivity<AiBotCollectViewModel>(AiBotCollectViewModel::class) {

    @Composable
    override fun createContent(vm: AiBotCollectViewModel) {
        // collectAsState turns the status flow into Compose state; because getUiStatus reads it
        // during composition, each new status recomposes the container.
        val uiStateList = vm.status.collectAsState()
        // remember keeps the first hasNavigationBar result for this composition, so the check is
        // not repeated on recomposition.
        val isNavBarVisible = remember { mutableStateOf(ScreenUtil.hasNavigationBar(this)) }
        // Bottom inset of the navigation bars in dp; for example a 48dp inset gives the bottom
        // image 70 + 48 = 118dp of bottom padding, otherwise it gets 70dp.
        val navBarPadding = androidx.compose.foundation.layout.WindowInsets.navigationBars
            .asPaddingValues().calculateBottomPadding()
        val ctx = LocalContext.current

        ContentContainer(
            status = getUiStatus(uiStateList),
            modifier = androidx.compose.ui.Modifier.fillMaxSize(),
            emptyIcon = R.drawable.ic_feedback_no_data,
            emptyText = R.string.inbox_empty_tip,
            actionButtonClick = { onEmptyAction() }
        ) {
            // Box children are drawn in order, so the title bar column comes last and stays above
            // all three images.
            Box(contentAlignment = Alignment.TopStart) {
                // FillBounds stretches the background to the full screen without keeping its
                // aspect ratio.
                Image(
                    painter = painterResource(R.drawable.ic_ai_rule_bg),
                    contentDescription = null,
                    modifier = androidx.compose.ui.Modifier
                        .fillMaxSize(),
                    contentScale = ContentScale.FillBounds
                )
                // The 70dp top padding is added before alignment, so the 219dp image sits in a
                // 289dp box centred vertically, which places the image 35dp below the true centre.
                Image(
                    painter = painterResource(R.drawable.ic_ai_rule_middle_bg),
                    contentDescription = null,
                    modifier = androidx.compose.ui.Modifier
                        .padding(top = 70.dp)
                        .align(Alignment.CenterStart)
                        .width(262.8.dp)
                        .height(219.dp)
                )
                // Lift the bottom image above the navigation bar when the device shows one
                Image(
                    painter = painterResource(R.drawable.ic_ai_rule_bottom_end_bg),
                    contentDescription = null,
                    modifier = androidx.compose.ui.Modifier
                        .padding(
                            bottom = 70.dp + if (isNavBarVisible.value) navBarPadding else 0.dp,
                            end = 15.dp
                        )
                        .align(Alignment.BottomEnd)
                        .width(182.4.dp)
                        .height(152.dp)
                )
                // The transparent, full-size column lets the images show through and pins the
                // title bar to the top start.
                Column(
                    modifier = Modifier
                        .background(Color.Transparent)
                        .fillMaxSize(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Back click finishes the activity rather than navigating inside the app.
                    TitleMiddleBar(
                        title = ctx.getString(R.string.rules_text),
                        icon = R.drawable.ic_back_arrow,
                        onBackClick = { finish() })
                }
            }
        }
    }

    private companion object {
        /**
         * Returns the state's current value; called during composition it subscribes the container
         * to status changes.
         */
        fun getUiStatus(value: State<UIStatus>): UIStatus = value.value

        /**
         * Handler for the empty-state action button; it does nothing.
         */
        fun onEmptyAction() { }
    }

}
