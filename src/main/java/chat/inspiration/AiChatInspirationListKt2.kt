/*
 * Renders a rounded, gradient-bordered panel with a title and a bulb image, listing chat
 * inspiration items in a lazy column, or skeleton rows while showPlaceholders is true.
 * ColumnChatInspirationList builds the panel and chooses per call between PlaceholderItem rows and
 * ContentItem cards. It also reports the panel's window bounds through onBoundsChanged. Each
 * ContentItem sends its item when the card is tapped and offers edit through an icon only when
 * nextNodeId is null or empty. Each ContentItem also keeps its own remembered state that toggles
 * its text between two lines and the full length. PlaceholderItem draws two rounded grey bars
 * inside a SkeletonCard, optionally with a left icon picked by index from a list of drawable ids.
 */
package chat.inspiration

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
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
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.obrovan.library.R
import com.valvazo.playhouse.model.entity.AiChatInspirationItem
import app.aibot.ui.AiChatInspirationCard
import skeleton.SkeletonCard
import theme.ThemeColors

/**
 * The modifier parameter is applied only to the inner LazyColumn, not to the panel. The items list
 * is ignored entirely while showPlaceholders is true.
 */
@Composable
fun ColumnChatInspirationList(
    items: List<AiChatInspirationItem>,
    showPlaceholders: Boolean = false,
    placeholderCount: Int = 2,
    title: String = "",
    modifier: Modifier = Modifier,
    onItemClick: (AiChatInspirationItem) -> Unit = {},
    onItemSelect: (AiChatInspirationItem) -> Unit = {},
    onBoundsChanged: (Rect) -> Unit = {}
) {
    val itemBorderWidth = 0.5.dp
    val leftGradientColor = ThemeColors.borderGradientEdge()
    val bottomGradientColor = ThemeColors.borderGradientCenter()
    // The colours run edge, centre, edge from left to right, so the border shades symmetrically
    // around the panel's horizontal middle.
    val leftborderGradientBrush = Brush.horizontalGradient(
        colors = listOf(
            leftGradientColor,
            bottomGradientColor,
            leftGradientColor,
        )
    )

    // This outer box caps the whole block at 306dp tall and leaves 30dp below it; the bulb image
    // is aligned against this box rather than the panel.
    Box(
        modifier = Modifier
            .padding(bottom = 30.dp)
            .heightIn(max = 306.dp),
        contentAlignment = Alignment.TopStart
    ){
        // onGloballyPositioned sits on the panel box, so the Rect passed to onBoundsChanged is the
        // panel's bounds in window coordinates, excluding the outer bottom padding.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .onGloballyPositioned { coords ->
                    onBoundsChanged(coords.boundsInWindow())
                }
                .background(ThemeColors.inspirationListBackground(), RoundedCornerShape(20.dp))
                .drawBehind {
                    // 计算带圆角的矩形内边框路径
                    val strokeWidthPx = itemBorderWidth.toPx()
                    // A stroke is centred on its path, so the rectangle is shifted by half the
                    // stroke width and shrunk by the full width to keep the line inside the box;
                    // at 0.5dp and density 2 the stroke is 1px, topLeft is (0.5, 0.5) and the size
                    // is width − 1 by height − 1. The 20dp corner radius matches the background
                    // shape.
                    drawRoundRect(
                        brush = leftborderGradientBrush,
                        topLeft=Offset(strokeWidthPx / 2, strokeWidthPx / 2),
                        size = Size(size.width - strokeWidthPx, size.height - strokeWidthPx),
                        cornerRadius = CornerRadius(20.dp.toPx(), 20.dp.toPx()),
                        style = Stroke(strokeWidthPx)
                    )
                },
            contentAlignment = Alignment.TopStart
        ){
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The 64dp start inset clears the bulb image, which ends at 14 + 35 = 49dp from
                // the left.
                Text(
                    modifier = Modifier.padding(start = 64.dp, top = 15.dp),
                    text = title,
                    style = TextStyle(
                        fontSize = 16.sp,
                        fontFamily = FontFamily(Font(R.font.syh_regular)),
                        color = Color.White
                    )
                )
                // The 15dp gap plus the title's 15dp top padding put the list below the title, and
                // the list's height is limited by the outer 306dp cap.
                Spacer(modifier = Modifier.height(15.dp))
                LazyColumn(
                    modifier = modifier
                ) {
                    // Placeholder rows use PlaceholderItem defaults, so they have no left icon and
                    // a plain half-transparent black gradient.
                    if (showPlaceholders) {
                        items(placeholderCount) {
                            PlaceholderItem()
                        }
                    }else {
                        // No key is passed, so each card's remembered expanded state is tied to
                        // its position in the list rather than to the item.
                        items(items) { item ->
                            ContentItem(item, onItemClick, onItemSelect)
                        }
                    }

                }

            }
        }
        // The negative 15dp offset moves the image up, so it sticks out above the panel's top edge
        // beside the title.
        Image(
            painter = painterResource(id = R.drawable.ic_ai_chat_inspiration_bulb_tag),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.TopStart)
                .padding(start = 14.dp)
                .width(35.dp)
                .height(46.dp)
                .offset(y = (-15).dp)
        )
    }
}

@Composable
fun ContentItem(
    item: AiChatInspirationItem,
    onEditClick: (AiChatInspirationItem) -> Unit = {},
    onSendMsg: (AiChatInspirationItem) -> Unit
) {
    // The clickable sits between the outer padding and the horizontal padding, so the tap area
    // excludes the 15dp gap below the card but includes the 15dp side insets.
    AiChatInspirationCard(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 15.dp)
            .heightIn(min = 57.dp)
            .clickable {
                onSendMsg(item)
            }
            .padding(horizontal = 15.dp),
        gradientColors = listOf(ThemeColors.inspirationCardBackground(), ThemeColors.inspirationCardBackground()),
        borderColor = ThemeColors.inspirationCardBackground(),
    ){
        // expanded is toggled only by the arrow icon. hasEllipsis is written back from
        // onTextLayout, so the row lays out once before the arrow can appear.
        var expanded by remember { mutableStateOf(false) }
        // 仅在多行、且底部被裁剪时才需要设置底部空间
        var hasEllipsis by remember { mutableStateOf(false) }
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ){
            Row(
                Modifier.padding(top = 15.dp, end = 15.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // When nextNodeId has a value, the edit icon is replaced by a 15dp spacer. The
                // text then starts 15dp in instead of 47dp (15 + 22 + 10).
                if (!item.nextNodeId.isNullOrEmpty()) {
                    Spacer(modifier = Modifier.width(15.dp))
                } else {
                    Icon(
                        painter = painterResource(id = R.drawable.ic_ai_chat_item_edit),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(start = 15.dp)
                            .size(22.dp)
                            .clickable {
                                // The icon's own clickable takes the tap, so tapping it calls
                                // onEditClick and not the card's send action.
                                onEditClick(item)
                            },
                        tint = Color.Unspecified
                    )
                    Spacer(modifier = Modifier.width(10.dp))
                }
                // The 14dp bottom padding is used only when no arrow is shown; when the arrow is
                // shown, its 10dp height plus 4dp bottom padding fill the same 14dp.
                Text(
                    modifier = Modifier.padding(
                        bottom = if (!hasEllipsis) 14.dp else 0.dp
                    ),
                    text = item.content ?: "",
                    color = ThemeColors.inspirationContentText(),
                    fontSize = 14.sp,
                    fontFamily = FontFamily(Font(R.font.syh_regular), Font(R.font.syh_medium), ),
                    maxLines = if (expanded) Int.MAX_VALUE else 2,
                    overflow = if (expanded) TextOverflow.Visible else TextOverflow.Ellipsis,
                    onTextLayout = {
                        if (it.lineCount > 1) {
                            // While expanded, hasEllipsis stays true so the up arrow remains
                            // available to collapse the text. While collapsed, it is true only if
                            // the last visible line, the second one, was cut with an ellipsis.
                            // Text that lays out as a single line always clears it.
                            hasEllipsis = expanded||it.isLineEllipsized(it.lineCount - 1)
                        } else {
                            hasEllipsis = false
                        }
                    }
                )
            }
            // The arrow icon swaps between the down and up drawables according to expanded, and
            // each tap flips expanded, which switches maxLines between 2 and Int.MAX_VALUE.
            if (hasEllipsis) {
                Icon(
                    painter = painterResource(id = if(expanded) R.drawable.ic_ai_chat_message_option_up_arrow else R.drawable.ic_ai_chat_item_arrow),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(end = 15.dp, bottom = 4.dp)
                        .width(20.dp)
                        .height(10.dp)
                        .align(Alignment.End)
                        .clickable { expanded = !expanded },
                    tint = Color.Unspecified
                )
            }
        }
    }
}

/**
 * index selects an entry from value, a list of drawable resource ids; height sets the card height,
 * and color fills both bars.
 */
@Composable
fun PlaceholderItem(
    index: Int = 0,       // 第几个 item
    value: List<Int> = emptyList(),        // 每个 index 对应的左侧图标资源
    needLeftIcon:Boolean = false,
    height: Dp = 57.dp,
    color: Color = ThemeColors.placeholderBar(),
){
    // With a left icon the card uses the themed icon gradient; otherwise both stops are the same
    // half-transparent black, giving a flat fill.
    val gradientColors = if (needLeftIcon) {
        listOf(
            ThemeColors.placeholderIconGradientStart(),
            ThemeColors.placeholderIconGradientEnd()
        )
    }else {
        listOf(
            Color.Black.copy(alpha = 0.5f),
            Color.Black.copy(alpha = 0.5f),
        )
    }
    // The 40dp start padding with an icon, versus 15dp without, shifts the card right; the icon
    // itself is drawn at the top start of the inner box.
    SkeletonCard(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = if (needLeftIcon) 40.dp else 15.dp,
                end = 15.dp,
                bottom = 15.dp
            )
            .height(height),
        gradientColors = gradientColors,
        needBottomLinearGradient = true
    ){
        Box {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 15.dp)
            ) {
                // The first bar spans the full inner width between 10dp top and 8dp bottom
                // spacing. With the second bar, the content totals 10 + 15 + 8 + 15 + 8 = 56dp,
                // inside the default 57dp height.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 10.dp, bottom = 8.dp)
                        .height(15.dp)
                        .background( color, RoundedCornerShape(4.dp) )
                        .padding(start = 15.dp, end = 59.dp)
                )
                // The second bar stops 59dp short of the right edge, giving a shorter second line.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(end = 59.dp, bottom = 8.dp)
                        .height(15.dp)
                        .background( color, RoundedCornerShape(4.dp) )
                )
            }
            // The icon is drawn only when needLeftIcon is set and index is below the list size, so
            // an empty list or an index past its end shows no icon.
            if (needLeftIcon && value.isNotEmpty() && index < value.size) {
                Image(
                    painter = painterResource(id = value[index]),
                    contentDescription = null,
                    modifier = Modifier
                        .size(20.dp)
                        .align(Alignment.TopStart)
                )
            }
        }
    }
}
