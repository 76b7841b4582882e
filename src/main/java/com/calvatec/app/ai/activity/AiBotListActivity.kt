package com.calvatec.app.ai.activity

import android.os.Bundle
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.gson.Gson
import com.valvazo.base.base.BaseComposeActivity
import com.valvazo.playhouse.model.entity.Bot
import com.calvatec.app.R
import com.calvatec.app.ai.viewmodel.AiBotListViewModel
import app.ui.AppRouter
import theme.ThemeColors
import titlebar.AiChatBotListBar

/** The recommended bots (route "/ai/bot_list", extra "index": the bot selected first); a bot opens its detail page. */
@Route(path = "/ai/bot_list")
class AiBotListActivity : BaseComposeActivity<AiBotListViewModel>(AiBotListViewModel::class) {

    @Autowired
    @JvmField
    var index: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        index = intent.getIntExtra("index", index)
        super.onCreate(savedInstanceState)
        viewModel.setSelectedIndex(index)
    }

    @Composable
    override fun createContent(vm: AiBotListViewModel) {
        val bots by vm.bots.collectAsState()
        val selectedIndex by vm.selectedIndex.collectAsState()
        LaunchedEffect(Unit) {
            vm.loadRecommendedBots()
        }
        Column(modifier = Modifier.fillMaxSize().background(ThemeColors.pageBackground())) {
            AiChatBotListBar(icon = R.drawable.ic_back_arrow, title = "Interactive", onBackClick = { finish() })
            LazyColumn(modifier = Modifier.fillMaxSize()) {
                itemsIndexed(bots, key = { _, bot -> bot.id ?: "" }) { position, bot ->
                    BotRow(bot, position == selectedIndex) {
                        vm.setSelectedIndex(position)
                        openBotDetail(bot)
                    }
                }
            }
        }
    }

    @Composable
    private fun BotRow(bot: Bot, selected: Boolean, onClick: () -> Unit) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(if (selected) ThemeColors.selectedBackground() else Color.Transparent)
                .clickable { onClick() }
                .padding(horizontal = 15.dp, vertical = 10.dp)
        ) {
            AsyncImage(
                model = bot.avatarUrl,
                contentDescription = null,
                modifier = Modifier.size(56.dp).clip(RoundedCornerShape(28.dp)),
                placeholder = painterResource(R.drawable.ic_dev_message_default),
                error = painterResource(R.drawable.ic_dev_message_default),
                contentScale = ContentScale.Crop
            )
            Spacer(Modifier.width(10.dp))
            Column {
                Text(text = bot.name ?: "", color = Color.White, fontSize = 16.sp)
                Text(text = bot.description ?: "", color = ThemeColors.secondaryTextColor(), fontSize = 13.sp, maxLines = 2)
                bot.detailPageDramaInfo?.title?.let {
                    Text(text = it, color = ThemeColors.tagGradientStart(), fontSize = 12.sp)
                }
            }
        }
    }

    private fun openBotDetail(bot: Bot) {
        val data = Bundle()
        data.putString("botJson", Gson().toJson(bot))
        AppRouter.navigate("/ai/bot_detail", data)
    }
}
