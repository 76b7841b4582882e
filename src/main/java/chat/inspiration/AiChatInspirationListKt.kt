/*
 * Renders AI chat inspiration suggestions as gradient speech bubbles, or as placeholder rows while
 * loading, with an optional regenerate control under them. AiChatInspirationList chooses between
 * placeholder rows and real items, gives each item a smile icon by its position, and hands drawing
 * to AiChatInspirationNewItemBox. Item taps reach the caller through onIndexedItemClick together
 * with the item's index. The regenerate row reads its counts from the pay config and shows either
 * the free count or a diamond cost.
 */
package chat.inspiration

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.obrovan.library.R
import com.valvazo.playhouse.model.entity.AiChatInspirationCostDiamondPayConfig
import com.valvazo.playhouse.model.entity.AiChatInspirationItem

import theme.inspirationGradientEnd
import theme.inspirationGradientStart
import theme.inspirationTextColor
import theme.regenerateCountTextColor

/**
 * When isPlaceholder is true, items is ignored and placeholderCount rows are drawn instead, so
 * callers can pass an empty list while loading.
 */
@Composable
fun AiChatInspirationList(
    items: List<AiChatInspirationItem>,
    inspirationCostDiamondPayConfig: AiChatInspirationCostDiamondPayConfig? = null,
    isPlaceholder: Boolean = false,
    showRegenerate: Boolean = false,
    placeholderCount: Int = 2,
    modifier: Modifier = Modifier,
    onItemClick: (AiChatInspirationItem) -> Unit = {},
    onIndexedItemClick: (AiChatInspirationItem, Int) -> Unit = { _, _ -> },
    onBoundsChange: (Rect) -> Unit = {},
    onRegenerateClick: () -> Unit = {},
) {
    // Three icons, picked by index modulo 3, so index 3 gets the first icon again and index 4 the
    // second.
    val smileIcons = listOf(
        R.drawable.ic_ai_chat_msg_smile_one,
        R.drawable.ic_ai_chat_msg_smile_two,
        R.drawable.ic_ai_chat_msg_smile_three,
    )
    // onGloballyPositioned runs after layout whenever the global position may have changed, so
    // onBoundsChange can fire many times with the box's window-space rectangle.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .onGloballyPositioned { coordinates ->
                onBoundsChange(coordinates.boundsInWindow())
            }.background(Color.Transparent),
        contentAlignment = Alignment.TopStart,
    ) {
        // The column stacks the list above the regenerate row, so the row always follows the last
        // bubble or placeholder.
        Column(
            modifier = Modifier
                .align(
                    Alignment
                        .CenterEnd
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The caller's modifier is applied only here, so any height limit it sets bounds the
            // scrolling list and not the outer box or the regenerate row.
            LazyColumn(modifier = modifier) {
                if (isPlaceholder) {
                    // Each placeholder row gets its index, the icon list, a 52dp height and 30%
                    // white; with the default count this yields two rows.
                    items(placeholderCount) { index ->
                        PlaceholderItem(
                            index,
                            smileIcons,
                            true,
                            height = 52.dp,
                            color = Color.White.copy(alpha = 0.3f),
                        )
                    }
                } else {
                    // The index is used both to pick the smile icon and to tell onIndexedItemClick
                    // which position was tapped.
                    itemsIndexed(items) { index, item ->
                        Column(
                            modifier = Modifier,
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {
                            // Cycle through the smile icons by position
                            val smileIconRes = smileIcons[index % smileIcons.size]
                            // The clickable modifier comes before the item box's own padding in
                            // the chain, so the tap area includes the 40dp start inset and the
                            // 15dp end inset.
                            AiChatInspirationNewItemBox(
                                item = item,
                                smileIconRes = smileIconRes,
                                modifier = Modifier
                                    .clickable(
                                        onClick = { onIndexedItemClick(item, index) })
                            )
                            // The 15dp gap follows every bubble, including the last one.
                            Spacer(Modifier.height(15.dp))
                        }
                    }
                }
            }
            // The row needs both the flag and a non-null config; either one missing hides it
            // entirely.
            if (showRegenerate && inspirationCostDiamondPayConfig != null) {
                // Null counts and a null cost fall back to 0, which turns off the free-quota
                // branch.
                val userTodayFree = inspirationCostDiamondPayConfig.userTodayFreeInspirationRegenerateCount ?: 0
                val dailyFreeMax = inspirationCostDiamondPayConfig.userEveryDayFreeInspirationRegenerateCount ?: 0
                val costDiamond = inspirationCostDiamondPayConfig.everyInspirationRegenerateCostDiamond ?: 0
                // Free mode needs both counts above zero; for example, today 2 and max 3 give
                // "Free 1/3", while today 0 shows the cost, such as "5", followed by the diamond
                // icon.
                val hasFreeQuota = userTodayFree > 0 && dailyFreeMax > 0
                // The -10dp offset pulls the row up into the last bubble's 15dp spacer. Clickable
                // is applied before the 40dp padding, so the padded area is also tappable. The
                // null indication removes the press ripple.
                Row(
                    modifier = Modifier
                        .offset(y = -10.dp, x = 0.dp)
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null,
                            onClick = { onRegenerateClick() },
                        )
                        .padding(start = 40.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Image(
                        painter = painterResource(id = R.drawable.ic_ai_chat_refresh_inspiration),
                        contentDescription = null,
                        modifier = Modifier
                            .size(40.dp),
                        contentScale = ContentScale.FillBounds,
                    )
                    Text(
                        text = if (hasFreeQuota) "Free ${dailyFreeMax - userTodayFree}/${dailyFreeMax}" else "$costDiamond",
                        style = TextStyle(
                            color = regenerateCountTextColor.copy(0.6f),
                            fontSize = 11.sp,
                            fontFamily = FontFamily(Font(R.font.syh_regular)),
                        ),
                    )
                    // The diamond icon is shown only in paid mode, next to the cost number.
                    if (!hasFreeQuota) {
                        Spacer(modifier = Modifier.width(2.dp))
                        Image(
                            painter = painterResource(id = R.drawable.ic_ai_chat_inspiration_damiond),
                            contentDescription = null,
                            modifier = Modifier
                                .padding(top = 2.dp)
                                .align(Alignment.CenterVertically)
                                .size(10.dp),
                            contentScale = ContentScale.FillBounds,
                        )
                    }
                }
            }

        }
    }
}

/**
 * Draws one suggestion bubble: a horizontal gradient with rounded corners, the item's text inside,
 * and the smile icon pinned over the bubble's top-start corner.
 */
@Composable
fun AiChatInspirationNewItemBox(
    item: AiChatInspirationItem,
    smileIconRes: Int,
    modifier: Modifier = Modifier,
) {
    val aichatBgColor = Brush.horizontalGradient(
        listOf(
            inspirationGradientStart,
            inspirationGradientEnd,
        ),
    )
    // The padding is applied before the background, so the gradient fills only the inset area. The
    // corner radii run top-start, top-end, bottom-end, bottom-start, which leaves only the top-end
    // corner sharp at 4dp.
    Box(
        modifier = modifier
            .padding(start = 40.dp, end = 15.dp)
            .fillMaxWidth()
            .heightIn(min = 32.dp)
            .background(
                brush = aichatBgColor,
                shape = RoundedCornerShape(20.dp, 4.dp, 20.dp, 20.dp),
            ),
        contentAlignment = Alignment.CenterStart,
    ) {
        // Null content renders as empty text; the bubble then stays at its 32dp minimum height.
        Text(
            text = item.content ?: "",
            modifier = Modifier.padding(start = 20.dp, end = 20.dp, top = 10.dp, bottom = 10.dp),
            style = TextStyle(
                color = inspirationTextColor,
                fontSize = 14.sp,
                fontFamily = FontFamily(Font(R.font.syh_regular)),
            ),
        )
        // Because the icon is declared after the text, it draws on top of it at the bubble's
        // top-left corner and overlaps the text's 20dp start padding.
        Image(
            painter = painterResource(id = smileIconRes),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.TopStart)
                .size(20.dp),
            contentScale = ContentScale.FillBounds,
        )
    }
}
