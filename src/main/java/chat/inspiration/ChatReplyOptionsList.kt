/*
 * Renders a chat reply-options panel: a title, then a scrolling list, then an edit row that hands
 * the whole list to onSubmit, then a close icon. In the list, each non-null item becomes a card
 * and each null item becomes a placeholder. The same list feeds both the lazy list and the edit
 * row's click check, so a null entry changes what is shown and also blocks submission. ContentItem
 * draws one card and forwards taps to onItemClick, except for the row at index 0, which uses the
 * primary text color and ignores taps.
 */
package chat.inspiration

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.aibot.ui.AiChatInspirationCard
import com.obrovan.library.R
import com.valvazo.playhouse.model.entity.AiChatReplayOptionItem
import theme.accentTextColor
import theme.ThemeColors.primaryTextColor
import theme.ThemeColors.secondaryTextColor

/**
 * Every parameter has a default, so callers pass only what they need; with an empty list no rows
 * are drawn, but the title, edit row and close icon still appear.
 */
@Composable
fun ChatReplayOptionsListView(
    modifier: Modifier = Modifier,
    list: List<AiChatReplayOptionItem?> = emptyList(),
    title: String = "",
    firstLabel: String = "",
    secondLabel: String = "",
    editLabel: String = "",
    onItemClick: (AiChatReplayOptionItem) -> Unit = {},
    onSubmit: (List<AiChatReplayOptionItem?>) -> Unit = {},
    onCloseClick: () -> Unit = {}
) {
    Column(
        modifier = modifier
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {

        Text(
            text = title,
            fontSize = 16.sp,
            color = Color.White,
            fontFamily = FontFamily(
                Font(R.font.syh_bold, weight = FontWeight.SemiBold),
                Font(R.font.syh_medium)
            ),
            modifier = Modifier.padding(bottom = 0.dp),
        )
        // This one value sets the list's outer padding, the label insets and the edit icon's end
        // gap, so changing it moves all of them together.
        val padding = 15f;
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .padding(padding.dp), content = {
                itemsIndexed(list) { index, item ->
                    Column(
                        modifier = Modifier.fillMaxWidth(),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // Only the first two rows get a heading; with a list of four, firstLabel
                        // sits above row 0, secondLabel above row 1, and rows 2 and 3 have none.
                        if (index <= 1) {
                            Text(
                                text = if (index == 0) firstLabel else secondLabel,
                                fontSize = 14.sp,
                                color = primaryTextColor(),
                                fontFamily = FontFamily(
                                    Font(R.font.syh_regular)
                                ),
                                modifier = Modifier.padding(
                                    start = padding.dp,
                                    top = padding.dp,
                                    bottom = 10.dp
                                ),
                                maxLines = 2, overflow = TextOverflow.Ellipsis
                            )
                        }
                        // A null entry keeps its slot as a placeholder, so [a, null, c] still
                        // shows three rows with the gap at index 1.
                        if (item != null)
                            ContentItem(index, item, onItemClick)
                        else
                            PlaceholderItem()
                    }
                }
            })

        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
            modifier = Modifier.clickable {
                // Submit only when no entry of the list is missing
                if (list.indexOf(null) == -1) {
                    // The check above runs first, so the callback only gets lists with no nulls
                    // even though the type allows them: [a, b] is submitted, [a, null] does
                    // nothing.
                    onSubmit.invoke(list)
                }
            }

        ) {

            Icon(
                painter = painterResource(id = R.drawable.ic_ai_chat_option_edit),
                contentDescription = null,
                modifier = Modifier
                    .padding(end = padding.dp)
                    .size(22.dp),
                tint = Color.Unspecified,
            )
            Text(
                text = editLabel,
                fontSize = 16.sp,
                color = accentTextColor(),
                fontFamily = FontFamily(
                    Font(R.font.syh_regular)
                ),
            )
        }

        // The clickable comes after padding and size, so only the 22dp icon responds to taps; the
        // 20dp above and 30dp below do not.
        Icon(
            painter = painterResource(id = R.drawable.ic_ai_chat_option_close),
            contentDescription = null,
            modifier = Modifier
                .padding(top = 20.dp, bottom = 30.dp)
                .size(22.dp)
                .clickable {
                    onCloseClick.invoke()
                },
            tint = Color.Unspecified,
        )
    }
}

@Composable
private fun ContentItem(
    index: Int,
    item: AiChatReplayOptionItem,
    onClick: (AiChatReplayOptionItem) -> Unit,
) {
    val padding = 15f;
    // The bottom padding is applied before clickable, so the 15dp gap under each card is outside
    // its tap area. The horizontal padding comes after clickable, so it insets the content without
    // shrinking the tap area.
    AiChatInspirationCard(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = padding.dp)
            .height(57.dp)
            .clickable {
                // Index 0 keeps its clickable modifier, but taps on it never reach onClick; only
                // rows from index 1 on call back with their item.
                if (index > 0) {
                    onClick.invoke(item)
                }
            }
            .padding(horizontal = padding.dp),
    ) {
        // A null text shows as an empty string; the first row's primary color sets it apart from
        // the secondary-colored choices below it.
        Text(
            text = item.text ?: "",
            fontSize = 14.sp,
            color = if (index == 0) primaryTextColor() else secondaryTextColor(),
            modifier = Modifier
                .padding(start = padding.dp, end = padding.dp)
                .align(Alignment.CenterStart),
            maxLines = 2, overflow = TextOverflow.Ellipsis
        )
    }
}
