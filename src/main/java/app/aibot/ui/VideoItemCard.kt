/*
 * Draws three kinds of offer card rows with Jetpack Compose, plus a design-time preview. Each card
 * is a full-width Row whose modifier chain runs outer side and bottom padding, then a rounded card
 * background, then inner padding, then clickable. Because of that order, the gap between stacked
 * cards stays outside the background, and taps and ripple cover only the area inside the inner
 * padding. Every card loads its cover from a URL through Coil's AsyncImage and places text in a
 * weighted Column that takes the width left after the cover and a 10dp spacer. The cards keep no
 * state of their own; the caller supplies all data and the click callback.
 */
package app.aibot.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import coil.compose.AsyncImage

import com.obrovan.library.R

import theme.ThemeColors

/**
 * OfferS 视频条目组件：封面、标题、副标题、角标。
 *
 * @param label 角标文字
 * @param imageUrl 封面
 * @param badge 角标类型，为 "NOTIFICATION_PAYLOAD_TYPE_BUTTON_1" 时显示角标
 * @param title 标题
 * @param subtitle 副标题
 * @param onClick 点击回调
 */
@Composable
fun OfferItemView(
    label: String?,
    imageUrl: String?,
    badge: String?,
    title: String?,
    subtitle: String?,
    onClick: () -> Unit = {}
) {
    // Rows are vertically centred here, so the 60dp cover, the 60dp text column and the 28dp badge
    // share one centre line.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 15.dp, end = 15.dp, bottom = 15.dp)
            .background(
                color = ThemeColors.cardBackground(),
                shape = RoundedCornerShape(4.dp)
            )
            .padding(15.dp)
            .clickable(onClick = onClick),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // 封面图
        AsyncImage(
            model = imageUrl,
            contentDescription = null,
            modifier = Modifier
                .size(60.dp)
                .clip(RoundedCornerShape(4.dp)),
            contentScale = ContentScale.Crop
        )

        // Fixed 10dp gap between the cover and the text column; the column's weight(1f) then takes
        // whatever row width the cover, the spacer and an optional badge leave.
        Spacer(modifier = Modifier.width(10.dp))

        // 标题和副标题
        Column(
            modifier = Modifier
                .weight(1f)
                .height(60.dp),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.Start
        ) {
            // 标题
            if (!title.isNullOrEmpty()) {
                // The column is 60dp tall to match the cover and uses SpaceBetween. With both
                // texts present, the title sits at the top and the subtitle at the bottom. With
                // only one present, that text sits at the top.
                Text(
                    text = title,
                    fontSize = 14.sp,
                    color = Color.White,
                    fontFamily = FontFamily(Font(R.font.syh_regular)),
                    modifier = Modifier.fillMaxWidth()
                )
            }
            
            // 副标题
            if (!subtitle.isNullOrEmpty()) {
                // The subtitle is capped at two lines with an ellipsis, so its height stays
                // bounded inside the fixed 60dp column.
                Text(
                    text = subtitle,
                    fontSize = 14.sp,
                    color = ThemeColors.secondaryText(),
                    fontFamily = FontFamily(Font(R.font.syh_regular)),
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis,
                    modifier = Modifier.wrapContentSize()
                )
            }
        }

        // 角标
        if (badge == "NOTIFICATION_PAYLOAD_TYPE_BUTTON_1") {
            // The badge box is drawn only when badge equals that exact string; any other value,
            // including null, leaves the row with just the cover and the text. It has a fixed
            // 70×28dp size and no weight, so it keeps its width and the text column shrinks
            // instead.
            Box(
                modifier = Modifier
                    .background(
                        color = ThemeColors.buttonBackground(),
                        shape = RoundedCornerShape(4.dp)
                    )
                    .width(70.dp)
                    .height(28.dp),
                contentAlignment = Alignment.Center
            ) {
                // A null label still draws the coloured badge box, just with empty text, as long
                // as the badge check passed.
                Text(
                    text = label ?: "",
                    fontSize = 14.sp,
                    color = ThemeColors.buttonText(),
                    fontFamily = FontFamily(Font(R.font.syh_regular)),
                    textAlign = androidx.compose.ui.text.style.TextAlign.Center,
                    modifier = Modifier.wrapContentSize()
                )
            }
        }
    }
}

/**
 * Offers Item2（封面 + 标题 + 副标题）
 *
 * @param imageUrl 封面
 * @param title 标题
 * @param subtitle 副标题
 * @param onClick 点击回调
 */
@Composable
fun VideoItem2ForOffers(
    imageUrl: String?,
    title: String?,
    subtitle: String?,
    onClick: () -> Unit = {}
) {
    // This variant uses a larger 93dp square cover, 10dp inner padding and top alignment, so the
    // text starts level with the top edge of the cover.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 15.dp, end = 15.dp, bottom = 15.dp)
            .background(
                color = ThemeColors.cardBackground(),
                shape = RoundedCornerShape(4.dp)
            )
            .padding(10.dp)
            .clickable(onClick = onClick),
        verticalAlignment = Alignment.Top
    ) {
        // 封面图
        AsyncImage(
            model = imageUrl,
            contentDescription = null,
            modifier = Modifier
                .size(93.dp)
                .clip(RoundedCornerShape(4.dp)),
            contentScale = ContentScale.Crop
        )

        Spacer(modifier = Modifier.width(10.dp))

        // 标题和副标题
        Column(
            modifier = Modifier
                .weight(1f)
                .height(93.dp),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.Start
        ) {
            // 标题
            if (!title.isNullOrEmpty()) {
                // The 10dp bottom padding keeps a gap under the title, which matters when a long
                // title and the subtitle would otherwise meet inside the 93dp column.
                Text(
                    text = title,
                    fontSize = 14.sp,
                    color = Color.White,
                    fontFamily = FontFamily(Font(R.font.syh_regular)),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = 10.dp)
                )
            }
            
            // 副标题
            if (!subtitle.isNullOrEmpty()) {
                // The subtitle is limited to two lines with an ellipsis, so it cannot grow past
                // the fixed column height.
                Text(
                    text = subtitle,
                    fontSize = 14.sp,
                    color = ThemeColors.secondaryText(),
                    fontFamily = FontFamily(Font(R.font.syh_regular)),
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis,
                    modifier = Modifier.wrapContentSize()
                )
            }
        }
    }
}

/**
 * Offers Item(纵向封面 + 标签 + 集数)
 *
 * @param imageUrl 封面
 * @param title 标题
 * @param tags 标签
 * @param currentEpisode 当前集数（0 表示不显示）
 * @param totalEpisodes 总集数（0 表示不显示）
 * @param onClick 点击回调
 */
@Composable
fun VideoItemForOffers(
    imageUrl: String?,
    title: String?,
    tags: List<String>?,
    currentEpisode: Int = 0,
    totalEpisodes: Int = 0,
    onClick: () -> Unit = {}
) {

    // This variant uses a portrait 93×124dp cover inside a card with a fixed 144dp outer height.
    // The title, the tags and a bottom strip with the episode count and a play icon stack beside
    // the cover.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(144.dp)
            .wrapContentHeight()
            .padding(start = 15.dp, end = 15.dp, bottom = 15.dp)
            .background(
                color = ThemeColors.cardBackground(),
                shape = RoundedCornerShape(4.dp)
            )
            .padding(10.dp)
            .clickable(onClick = onClick),
        verticalAlignment = Alignment.Top
    ) {
        // 封面图
        AsyncImage(
            model = imageUrl,
            contentDescription = null,
            modifier = Modifier
                .width(93.dp)
                .height(124.dp)
                .clip(RoundedCornerShape(4.dp))
        )

        // Same 10dp gap between the cover and the text column as in the other cards.
        Spacer(modifier = Modifier.width(10.dp))
        // weight(1f) gives this column the row width left after the 93dp cover and the 10dp
        // spacer; children are stacked from the top.
        Column(modifier = Modifier.fillMaxWidth()
            .weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        )

        {
            // 标题
            if (!title.isNullOrEmpty()) {
                // The title has no line limit, so a long title takes more height and leaves less
                // for the tags and the bottom strip.
                Text(
                    text = title,
                    fontSize = 14.sp,
                    color = Color.White,
                    fontFamily = FontFamily(Font(R.font.syh_regular)),
                    modifier = Modifier
                        .padding(bottom = 10.dp)
                        .wrapContentSize()
                )
            }
            // 标签
            if (!tags.isNullOrEmpty()) {
                // FlowRow wraps tags onto new lines when the width runs out, with at most 10 tags
                // per line and 5dp between tags both across and down.
                FlowRow(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(5.dp),
                    verticalArrangement = Arrangement.spacedBy(5.dp),
                    maxItemsInEachRow = 10
                ) {
                    // Tags are drawn in list order, with duplicates shown as they are. Each tag's
                    // background has no padding, so the chip colour hugs the text exactly.
                    tags.forEach { tag ->
                        Text(
                            text = tag,
                            fontSize = 12.sp,
                            color = ThemeColors.secondaryText(),
                            fontFamily = FontFamily(Font(R.font.syh_medium)),
                            modifier = Modifier
                                .background(
                                    color = ThemeColors.tagBackground(),
                                    shape = RoundedCornerShape(4.dp)
                                )
                        )
                    }
                }

            }

            // Column children are measured in order, so fillMaxSize here takes only the height
            // left under the title and tags. Bottom alignment then pins the episode text and the
            // play icon to the bottom of the card.
            Row(modifier = Modifier
                .fillMaxSize(),verticalAlignment = Alignment.Bottom ) {
                // 底部：集数和播放图标
                if (currentEpisode > 0 && totalEpisodes > 0) {
                    // The episode text is shown only when both counts are above zero. For example,
                    // currentEpisode 3 and totalEpisodes 20 give "Ep.3/" in the current-episode
                    // colour followed by "20.Ep" in the total colour, which reads "Ep.3/20.Ep".
                    val annotatedString = buildAnnotatedString {
                        withStyle(style = SpanStyle(color = ThemeColors.episodeCurrent())) {
                            append("Ep.${currentEpisode}/")
                        }
                        withStyle(style = SpanStyle(color = ThemeColors.episodeTotal())) {
                            append("${totalEpisodes}.Ep")
                        }
                    }
                    // weight(1f) makes the text take all the strip width not used by the 40dp
                    // icon, which pushes the icon to the right edge.
                    Text(
                        text = annotatedString,
                        fontSize = 12.sp,
                        fontFamily = FontFamily(Font(R.font.syh_regular)),
                        modifier = Modifier
                            .weight(1f)
                    )
                }else{
                    // An empty Text with the same weight stands in when either count is zero or
                    // below, so the play icon keeps its right-hand position.
                    Text(
                        text = "",
                        fontSize = 12.sp,
                        fontFamily = FontFamily(Font(R.font.syh_regular)),
                        modifier = Modifier
                            .weight(1f)
                    )
                }
                // The play icon is a fixed 40×40dp resource image, aligned to the bottom-end of
                // its own bounds.
                Image(
                    painter= painterResource(id = R.drawable.ic_item_video_paly_tag),
                    contentDescription = null,
                    modifier = Modifier
                        .width(40.dp)
                        .height(40.dp),
                    alignment = Alignment.BottomEnd,

                    )
            }
        }
    }
}

/**
 * The preview renders on a 375×812dp black background, so the white title text and the card
 * colours can be seen.
 */
@Preview(
    showBackground = true,
    widthDp = 375,
    heightDp = 812,
    backgroundColor = 0xFF000000L
)
@Composable
private fun previewVideoItemForOffers(){
    val tags = listOf("动作", "冒险", "科幻", "2024", "动作", "冒险", "科幻", "2024", "2024", "动作", "冒险", "科幻", "2024")
    // The preview shows OfferItemView with a null badge, so the badge box is not drawn; only the
    // cover, the title and the subtitle appear.
    OfferItemView(
        label = "Watch",
        imageUrl = "https://example.com/poster.jpg",
        badge = null,
        title = "这是一个视频标题",
        subtitle = "这是一个视频标题"
    )

}
