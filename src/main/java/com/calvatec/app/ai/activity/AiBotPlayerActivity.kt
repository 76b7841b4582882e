package com.calvatec.app.ai.activity

import android.os.Bundle
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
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
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import coil.compose.AsyncImage
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.aliyun.player.source.UrlSource
import com.google.gson.Gson
import com.valvazo.base.base.BaseComposeActivity
import com.valvazo.playhouse.model.entity.Bot
import com.calvatec.app.R
import com.calvatec.app.ai.viewmodel.AiBotPlayerViewModel
import com.calvatec.playervideo.lib.AliyunRenderView
import app.ui.AppRouter
import kotlinx.coroutines.delay

/**
 * A bot's video (or image) full screen (route "/ai/bot_player": url, imageUrl, botId/botJson, play_source,
 * isShowChat); a progress bar follows the video, and a chat button opens the bot's chat once the bot is known.
 */
@Route(path = "/ai/bot_player")
class AiBotPlayerActivity : BaseComposeActivity<AiBotPlayerViewModel>(AiBotPlayerViewModel::class) {
    @Autowired @JvmField var url: String? = null
    @Autowired @JvmField var imageUrl: String? = null
    @Autowired @JvmField var botId: String? = null
    @Autowired @JvmField var botJson: String? = null
    @Autowired(name = "play_source") @JvmField var playSource: String? = null
    @Autowired @JvmField var isShowChat: Boolean = true

    var bot: Bot? = null
    private var renderView: AliyunRenderView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        url = intent.getStringExtra("url") ?: url
        imageUrl = intent.getStringExtra("imageUrl") ?: imageUrl
        botId = intent.getStringExtra("botId") ?: botId
        botJson = intent.getStringExtra("botJson") ?: botJson
        playSource = intent.getStringExtra("play_source") ?: playSource
        isShowChat = intent.getBooleanExtra("isShowChat", isShowChat)
        super.onCreate(savedInstanceState)
        bot = botJson?.let { Gson().fromJson(it, Bot::class.java) }
        if (bot != null) {
            viewModel.setVisible(isShowChat)
        } else {
            botId?.takeIf { it.isNotEmpty() }?.let { id ->
                viewModel.loadBot(id) { loaded ->
                    bot = loaded
                    viewModel.setVisible(isShowChat && loaded != null)
                }
            }
        }
    }

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    override fun createContent(vm: AiBotPlayerViewModel) {
        val visible by vm.visibleFlow.collectAsState()
        val progress by vm.progressFlow.collectAsState()
        val playing = remember { mutableStateOf(true) }

        LaunchedEffect(playing.value) {
            vm.setPlaying(playing.value)
            if (!playing.value) vm.setPlayComplete(true)
        }
        LaunchedEffect(Unit) {
            while (true) {
                delay(500)
                renderView?.let { view ->
                    val duration = view.duration2
                    if (duration > 0) vm.setProgress(view.currentPosition.toFloat() / duration)
                }
            }
        }
        DisposableEffect(Unit) {
            onDispose { renderView?.release() }
        }

        Box(modifier = Modifier.fillMaxSize().background(Color.Black)) {
            AsyncImage(
                model = imageUrl,
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop
            )
            if (!url.isNullOrEmpty()) {
                AndroidView(
                    factory = { ctx ->
                        AliyunRenderView(ctx).apply {
                            renderView = this
                            setStateListener(VideoPlayerListener(this, playing))
                            setDataSource(UrlSource().apply { uri = url })
                            prepareIfNeeded()
                        }.textureView
                    },
                    modifier = Modifier.fillMaxSize()
                )
                Slider(
                    value = progress,
                    onValueChange = { value ->
                        vm.setProgress(value)
                        renderView?.let { it.seekTo((it.duration2 * value).toLong()) }
                    },
                    thumb = { },
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .fillMaxWidth()
                        .padding(start = 15.dp, end = 15.dp, bottom = 30.dp)
                )
            }
            Image(
                painter = painterResource(R.drawable.ic_back_arrow),
                contentDescription = null,
                modifier = Modifier
                    .padding(start = 15.dp, top = 40.dp)
                    .size(24.dp)
                    .clickable { finish() }
            )
            if (visible) {
                Text(
                    text = "Chat",
                    color = Color.White,
                    fontSize = 16.sp,
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .padding(bottom = 80.dp)
                        .background(Color(0xFFFF4D8D), RoundedCornerShape(20.dp))
                        .clickable { openChat() }
                        .padding(horizontal = 40.dp, vertical = 10.dp)
                )
            }
        }
    }

    private fun openChat() {
        val data = Bundle()
        data.putString("botJson", Gson().toJson(bot))
        data.putString("fromPage", playSource)
        AppRouter.navigate("/ai/chat_page", data)
        finish()
    }
}
