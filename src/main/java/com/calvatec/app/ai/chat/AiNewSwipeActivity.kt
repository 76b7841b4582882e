package com.calvatec.app.ai.chat

import storage.PreferenceStore
import android.os.Bundle
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.alibaba.android.arouter.facade.annotation.Route
import com.valvazo.base.base.BaseComposeActivity
import com.calvatec.app.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

// 滑动引导
private const val swipeGuide = "ai_chat_swipe_new_guide"

/**
 * The route path must match the string that callers pass to ARouter; renaming it breaks navigation
 * to this page without any compile error.
 */
@Route(path = "/ai/new_swipe_page")
class AiNewSwipeActivity : BaseComposeActivity<AiNewSwipeViewModel>(AiNewSwipeViewModel::class) {

    private var characterCardId: String? = null
    // 从哪个页面跳转过来的
    private var fromPage: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both extras may be null, because of a missing intent or missing keys, and they are
        // passed to the screen as they are. They are read after super.onCreate, which assumes the
        // base class composes content later than this point; otherwise the screen would first see
        // null values.
        characterCardId = intent?.getStringExtra("characterCardId")
        fromPage = intent?.getStringExtra("fromPage")
    }

    @Composable
    override fun createContent(vm: AiNewSwipeViewModel) {

        val context = LocalContext.current

        val coroutineScope = rememberCoroutineScope()

        // 加载状态
        val loadingState = vm.loading.collectAsState()

        // 在Activity中第一次进入当前Activity的时候，需要引导
        LaunchedEffect(Unit) {
            // The default of true means a device that never stored the key shows the guide. Once
            // the overlay has been composed the stored value is false, so later visits skip it.
            if (PreferenceStore.getBoolean(swipeGuide, true)) {
                // 说明需要操作滑动引导，进行置为显示
                vm.setLoading(true)
            }
        }

        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.TopStart,
        ) {

            // The swipe screen is drawn first and the guide Box after it inside the same Box, so
            // the guide sits on top in z-order.
            AiNewSwipeScreen(
                model = vm,
                characterCardId = characterCardId,
                fromPage = fromPage,
                backOnClick = {
                    // 返回
                    closeSwipePage(this@AiNewSwipeActivity)
                },
                swipeCallBack = {
                    // 等待两秒关闭页面
                    coroutineScope.launch {
                        // The page waits 2000 ms after a swipe before closing, and the delay
                        // suspends the coroutine instead of blocking the main thread. The scope
                        // comes from rememberCoroutineScope, so the pending finish is cancelled if
                        // this composition leaves first.
                        delay(2000)  // 延时，不会阻塞线程
                        this@AiNewSwipeActivity.finish()
                    }
                }
            )

            // The guide flag is cleared as soon as the overlay is first composed, not when the
            // button is tapped, so leaving the page mid-guide still counts as seen. The write
            // repeats on every recomposition while the overlay shows, which is harmless because it
            // only ever writes false.
            if (loadingState.value) {
                // 先置为false
                PreferenceStore.setBoolean(swipeGuide, false)
                val infiniteTransition = rememberInfiniteTransition("fade_anim")
                // One transition drives both arrows. Alpha runs 1 to 0 over 800 ms and then
                // reverses, so a full fade-out and fade-in cycle takes 1600 ms.
                val leftAlpha by infiniteTransition.animateFloat(
                    initialValue = 1f,
                    targetValue = 0f,
                    animationSpec = infiniteRepeatable(
                        animation = tween(durationMillis = 800, easing = LinearEasing),
                        repeatMode = RepeatMode.Reverse
                    ),
                    label = "left"
                )
                // This full-screen clickable with an empty handler takes every tap while the guide
                // is up, so touches never reach the swipe screen underneath. Removing it would let
                // the user interact with cards behind the dim layer.
                val interactionSource = remember { MutableInteractionSource() }
                // 防止点到下层
                Box(
                    modifier = Modifier
                        .clickable(
                            interactionSource = interactionSource,
                            indication = null, // 禁用波纹
                            onClick = {
                                // 仅阻止透传
                            }
                        )
                        .fillMaxSize(),
                    contentAlignment = Alignment.Center
                ) {
                    // The dim layer is 80% opaque black, so the cards underneath stay faintly
                    // visible behind the guide text.
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .background(color = Color.Black.copy(alpha = 0.8f))
                    )

                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        Text(
                            text = context.getString(R.string.choose_valvazo_chat_tips),
                            modifier = Modifier.align(Alignment.CenterHorizontally),
                            color = Color.White,
                            fontSize = 20.sp,
                            fontFamily = FontFamily(Font(R.font.syh_regular)),
                            textAlign = TextAlign.Center
                        )

                        Spacer(modifier = Modifier.height(30.dp))

                        // 手指
                        Row(
                            modifier = Modifier.align(Alignment.CenterHorizontally),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top
                        ) {
                            Image(
                                painterResource(R.drawable.ic_ai_chat_swipe_guide_left__arrow),
                                contentDescription = null,
                                modifier = Modifier
                                    .width(70.dp)
                                    .height(30.dp)
                                    .graphicsLayer(alpha = leftAlpha),
                                contentScale = ContentScale.FillBounds,
                            )


                            Image(
                                painterResource(R.drawable.ic_ai_chat_swipe_guide_finger),
                                contentDescription = null,
                                modifier = Modifier
                                    .width(110.dp)
                                    .height(113.dp),
                                contentScale = ContentScale.FillBounds,
                            )
                            // The right arrow reuses leftAlpha on purpose, so both arrows pulse in
                            // sync.
                            Image(
                                painterResource(R.drawable.ic_ai_chat_swipe_guide_right_arrow),
                                contentDescription = null,
                                modifier = Modifier
                                    .width(70.dp)
                                    .height(30.dp)
                                    .graphicsLayer(alpha = leftAlpha),
                                contentScale = ContentScale.FillBounds,
                            )
                        }
                        Spacer(modifier = Modifier.height(70.dp))

                        Text(
                            text = context.getString(R.string.swipe_left_for_next_tips),
                            modifier = Modifier.align(Alignment.CenterHorizontally),
                            style = TextStyle(
                                color = Color.White,
                                fontSize = 20.sp,
                                fontFamily = FontFamily(Font(R.font.syh_regular))
                            ),
                            textAlign = TextAlign.Center
                        )

                        Spacer(modifier = Modifier.height(130.dp))

                        val bUInteractionSource = remember { MutableInteractionSource() }
                        // Tapping the button hides the overlay through the view model's loading
                        // state. It writes the flag again, so the guide stays dismissed even if
                        // the earlier write did not persist.
                        Box(
                            modifier = Modifier
                                .clickable(
                                    interactionSource = bUInteractionSource,
                                    indication = null, // 禁用波纹
                                    onClick = {
                                        // 引导已看
                                        vm.setLoading(false)
                                        PreferenceStore.setBoolean(swipeGuide, false)
                                    }
                                )
                                .align(Alignment.CenterHorizontally)
                                .height(50.dp)
                                .width(120.dp),
                            contentAlignment = Alignment.Center,
                        ) {
                            Image(
                                painterResource(R.drawable.ic_ai_chat_swipe_guide_bt),
                                contentDescription = null,
                                modifier = Modifier.fillMaxSize(),
                                contentScale = ContentScale.FillBounds,
                            )

                            Text(
                                text = context.getString(R.string.diamond_got_it),
                                style = TextStyle(
                                    color = Color.White,
                                    fontSize = 16.sp,
                                    fontFamily = FontFamily(Font(R.font.syh_bold))
                                )
                            )
                        }
                    }
                }
            }
        }
    }

    // 关闭swipe页面
    private fun closeSwipePage(activity: AiNewSwipeActivity) {
        // This closes the given activity directly, and the back action always passes this
        // activity.
        activity.finish()
    }
}
