/*
 * Shows one image full-screen on black, loaded from the URL in the launching intent, under a
 * transparent title bar whose back arrow finishes the screen, with a download icon near the bottom
 * edge. onCreate reads the "url" extra into imageUrl and registers a result launcher. The
 * composable content sits inside a status container driven by the view model's status flow.
 * Tapping the icon starts an IO coroutine that asks the image saver to store imageUrl in the
 * gallery, and each outcome callback shows a toast.
 */
package com.calvatec.app.ai.activity

import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.alibaba.android.arouter.facade.annotation.Route
import com.valvazo.base.base.BaseComposeActivity
import com.valvazo.base.util.ImageSaver
import com.valvazo.common.util.ScreenUtil
import com.calvatec.app.R
import com.calvatec.app.ai.viewmodel.AiBotCollectViewModel
import app.titlebar.container.ContentContainer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.share.ThirdShareHelper
import titlebar.ActionWrap
import titlebar.CommonTitleBar
import titlebar.TitleBarAction
import titlebar.TitleBarColors
import titlebar.TitleBarState
import toast.ToastUtil

/**
 * Navigation requests for this route path open this screen.
 */
@Route(path = "/ai/bot_collect/image")
class AiBotCollectImageShowActivity : BaseComposeActivity<AiBotCollectViewModel>(AiBotCollectViewModel::class) {

    /**
     * A plain public field so the injector can assign it directly; it stays null until onCreate or
     * injection sets it.
     */
    @JvmField
    var imageUrl: String? = null

    /**
     * Assigned in onCreate; reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var saveLauncher: ActivityResultLauncher<Intent>

    @Composable
    override fun createContent(vm: AiBotCollectViewModel) {
        // The container below switches between its empty, content and other states as this status
        // value changes.
        val uiStatus by vm.status.collectAsState()
        // Checked once and remembered, so a later change in navigation bar presence is not picked
        // up while this composition lives.
        val isShowNavigationBar by remember { mutableStateOf(ScreenUtil.hasNavigationBar(this)) }
        // For example, a 48dp navigation bar inset gives a 78dp bottom margin, and a screen
        // without a navigation bar gives 30dp.
        val navigationBarHeight = if (isShowNavigationBar) {
            WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding()
        } else {
            0.dp
        }
        val bottomMargin = navigationBarHeight + 30.dp
        Surface(modifier = Modifier.fillMaxSize().background(color = Color.Black), content = {
            ContentContainer(status = uiStatus,
                modifier = Modifier.fillMaxSize(),
                emptyIcon = R.drawable.ic_feedback_no_data,
                emptyText = R.string.inbox_empty_tip,
                actionButtonClick = {},
                content = {
                    Box(modifier = Modifier.background(Color.Black).fillMaxSize()) {
                        // Crop fills the whole screen and cuts off edges when the image's aspect
                        // ratio differs; the default picture shows while loading and on error.
                        AsyncImage(
                            model = imageUrl,
                            contentDescription = null,
                            modifier = Modifier.fillMaxSize(),
                            error = painterResource(R.drawable.ic_picture_default),
                            placeholder = painterResource(R.drawable.ic_picture_default),
                            contentScale = ContentScale.Crop
                        )
                        // Declared after the image, so it is drawn on top of it inside the Box.
                        CommonTitleBar(
                            TitleBarState(
                                backIcon = R.drawable.ic_back_arrow,
                                titleBarColors = TitleBarColors(Color.Transparent, Color.White, Color.White),
                                actionWrap = ActionWrap(backAction = TitleBarAction.ClickableAction().apply {
                                    onClick = { finish() }
                                })
                            )
                        )
                        // Anchored to the bottom end, with bottomMargin keeping the icon above the
                        // navigation bar.
                        Row(
                            modifier = Modifier.fillMaxWidth()
                                .align(Alignment.BottomEnd)
                                .padding(end = 15.dp, bottom = bottomMargin),
                            horizontalArrangement = Arrangement.End
                        ) {
                            Spacer(Modifier.width(20.dp))
                            // Indication is null, so taps show no ripple; each tap calls
                            // downloadImage again and starts another save.
                            Image(
                                painter = painterResource(R.drawable.ic_ai_bot_download_picture),
                                contentDescription = null,
                                modifier = Modifier.size(30.dp).clickable(
                                    interactionSource = remember { MutableInteractionSource() },
                                    indication = null
                                ) { downloadImage() })
                        }
                    }
                })
        })
    }


    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reads the same key the injector uses and overwrites imageUrl with it, which is null when
        // the extra is missing.
        imageUrl = intent.getStringExtra("url")
        // Results of activities started from this screen are handed to the share helper.
        saveLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            ThirdShareHelper.handleActivityResult(resultCode = result.resultCode, data = result.data)
        }
    }

    /**
     * The save runs on Dispatchers.IO, and a null imageUrl is passed as an empty string.
     */
    private fun downloadImage() {
        CoroutineScope(Dispatchers.IO).launch {
            ImageSaver.saveImageToGallery(this@AiBotCollectImageShowActivity, imageUrl ?: "", {
                // Two of the four callbacks show this same saved-to-album message, one shows the
                // save-failed text and one shows the storage-permission text.
                ToastUtil.show(R.string.save_collect_image_to_album_tips)
            }, {
                ToastUtil.show(R.string.xpopup_saved_fail)
            }, {
                ToastUtil.show(R.string.permissionx_manage_external_storage)
            }, {
                ToastUtil.show(R.string.save_collect_image_to_album_tips)
            })
        }
    }
}
