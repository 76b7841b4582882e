package aichat.dialog

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import coil.compose.AsyncImage
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.obrovan.library.R
import com.obrovan.library.titlebar.compose.compose.LevelDialogProgressBar
import com.valvazo.playhouse.model.entity.Closeness
import com.valvazo.playhouse.model.entity.LevelConfig
import theme.DialogMaskColor
import theme.TipTextColor

/**
 * The closeness level dialog of the chat: the bot's and the user's avatars with the heart animation
 * between them, the points bar of the current level, the level gifts (a grid of LevelBadgeContent,
 * locked above the current level) and the link to the spark rules.
 */
@Composable
fun LevelDialog(
    title: String,
    levelConfig: LevelConfig?,
    speedLabel: String,
    speedUpIconUrl: String?,
    userAvatarUrl: String?,
    heartRes: Int,
    currentCloseness: Closeness,
    closeCLickListener: () -> Unit,
    onConfirmListener: () -> Unit,
    titleSparkTitle: String,
    contentTitle: String,
    sparkRulesTabTips: String,
    openSparkRule: () -> Unit,
) {
    val levels = levelConfig?.levelInfos.orEmpty()
    Dialog(onDismissRequest = closeCLickListener, properties = DialogProperties(usePlatformDefaultWidth = false)) {
        Box(Modifier.fillMaxSize().background(DialogMaskColor), contentAlignment = Alignment.BottomCenter) {
            Column(
                Modifier.fillMaxWidth().background(Color(0xFF1E1E26), RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
                    .padding(15.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Box(Modifier.fillMaxWidth()) {
                    Text(title, Modifier.align(Alignment.Center), color = Color.White, fontSize = 17.sp)
                    Image(
                        painterResource(R.drawable.ic_ai_chat_level_dialog_close), contentDescription = null,
                        modifier = Modifier.align(Alignment.CenterEnd).size(16.dp).clickable { closeCLickListener() }
                    )
                }
                val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(heartRes))
                val heartProgress by animateLottieCompositionAsState(composition, iterations = Int.MAX_VALUE)
                Row(Modifier.padding(top = 15.dp), verticalAlignment = Alignment.CenterVertically) {
                    AsyncImage(speedUpIconUrl, null, Modifier.size(56.dp).clip(CircleShape))
                    LottieAnimation(composition, { heartProgress }, Modifier.size(48.dp))
                    AsyncImage(userAvatarUrl, null, Modifier.size(56.dp).clip(CircleShape))
                }
                Text("Lv.${currentCloseness.level ?: 0}", Modifier.padding(top = 8.dp), color = Color.White, fontSize = 14.sp)
                // A missing target counts as 1 point, so a closeness without data draws an empty bar.
                LevelDialogProgressBar(
                    progress = (currentCloseness.currentPoint ?: 0L).toFloat(),
                    max = (currentCloseness.nextLevelNeedPoint ?: 1L).toFloat(),
                    modifier = Modifier.fillMaxWidth().height(30.dp)
                )
                Text(speedLabel, color = TipTextColor, fontSize = 11.sp, textAlign = TextAlign.Center)
                Text(titleSparkTitle, Modifier.padding(top = 12.dp), color = Color.White, fontSize = 15.sp)
                Text(contentTitle, color = TipTextColor, fontSize = 12.sp, textAlign = TextAlign.Center)
                LazyVerticalGrid(
                    columns = GridCells.Fixed(3),
                    modifier = Modifier.fillMaxWidth().heightIn(max = 300.dp).padding(top = 10.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    val badge = LevelBadgeContent(levels, currentCloseness)
                    items(levels.size, contentType = LevelItemKeyMapper(levels)) { index -> badge.invoke(this, index) }
                }
                Text(
                    sparkRulesTabTips, Modifier.padding(top = 12.dp).clickable { openSparkRule() },
                    color = TipTextColor, fontSize = 12.sp
                )
                Text(
                    "OK", Modifier.padding(top = 12.dp).fillMaxWidth()
                        .background(Color(0xFFEC008C), RoundedCornerShape(22.dp)).clickable { onConfirmListener() }
                        .padding(vertical = 12.dp),
                    color = Color.White, fontSize = 15.sp, textAlign = TextAlign.Center
                )
            }
        }
    }
}

/**
 * Shown when the bot reaches a new closeness level: the level, its title (levelUpIconUrl holds the
 * title text), the gift of the level (sparkRewardId holds its text) and the flowers animation.
 */
@Composable
fun LevelRemindDialog(
    botLevel: Int,
    levelUpIconUrl: String,
    sparkRewardId: String?,
    confirmTips: String,
    bottomTips: String,
    lottieName: Int,
    onConfirm: () -> Unit,
) {
    val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(lottieName))
    val flowers by animateLottieCompositionAsState(composition)
    Dialog(onDismissRequest = onConfirm) {
        Box(contentAlignment = Alignment.TopCenter) {
            Column(
                Modifier.padding(top = 40.dp).fillMaxWidth().background(Color(0xFF1E1E26), RoundedCornerShape(16.dp))
                    .padding(20.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(levelUpIconUrl, color = Color.White, fontSize = 17.sp, textAlign = TextAlign.Center)
                Text("Lv.$botLevel", Modifier.padding(top = 10.dp), color = Color.White, fontSize = 28.sp)
                if (!sparkRewardId.isNullOrEmpty()) {
                    Text(sparkRewardId, Modifier.padding(top = 8.dp), color = TipTextColor, fontSize = 13.sp, textAlign = TextAlign.Center)
                }
                Text(bottomTips, Modifier.padding(top = 8.dp), color = TipTextColor, fontSize = 11.sp, textAlign = TextAlign.Center)
                Text(
                    confirmTips, Modifier.padding(top = 16.dp).fillMaxWidth()
                        .background(Color(0xFFEC008C), RoundedCornerShape(22.dp)).clickable { onConfirm() }
                        .padding(vertical = 12.dp),
                    color = Color.White, fontSize = 15.sp, textAlign = TextAlign.Center
                )
            }
            LottieAnimation(composition, { flowers }, Modifier.size(120.dp))
        }
    }
}
