/*
 * Draws one recharge product card in a lazy list. Each card looks up its goods entry by index,
 * then shows a cover image, the diamond amount and a price bar, and it marks itself selected when
 * clicked. Selection lives in the shared selectedIndex state, which every card compares with its
 * own index. Exposure reports are deduplicated through the shared exposed set, so both must be the
 * same instances for all cards of one list.
 */
package app.ai.dialog

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.obrovan.library.R
import com.valvazo.playhouse.model.entity.pay.GoodItemBean
import com.calvatec.app.util.RechargeTrackWay
import com.calvatec.app.util.onTrackExposure
import com.calvatec.app.util.reportRechargeProductExposure
import app.callback.LazyItemContent
import theme.ThemeColors
import coil.compose.AsyncImage

class RechargeProductItem(
    private val goods: List<GoodItemBean>,
    private val itemWidth: Dp,
    private val way: RechargeTrackWay,
    private val exposed: HashSet<String>,
    private val selectedIndex: MutableIntState,
    private val images: List<Int>
) : LazyItemContent<LazyItemScope> {
    @Composable
    override fun invoke(scope: LazyItemScope, i: Int) {
        // Indexes goods directly, so i must be below goods.size or this throws
        // IndexOutOfBoundsException.
        val item = goods[i]
        // Prefer the product id as exposure key, else the index
        val pid = item.id?.takeIf { it.isNotEmpty() } ?: "index_$i"

        // Height follows from the width through aspectRatio(0.7777778f): an itemWidth of 105dp
        // gives a card 135dp tall. Padding comes after border and background, so those two cover
        // the whole card while the content is inset by 5dp, the border width.
        Box(
            Modifier
                .width(itemWidth)
                .aspectRatio(0.7777778f)
                .border(
                    width = 5.dp,
                    color = if (selectedIndex.getSelectedIndex() == i) ThemeColors.selectedBorder() else ThemeColors.unselectedBorder(),
                    shape = RoundedCornerShape(4.dp)
                )
                .background(
                    brush = if (selectedIndex.getSelectedIndex() == i) {
                        // Both stops use the same color, so the selected card gets a flat fill;
                        // unselected cards get a two-color top-to-bottom gradient.
                        Brush.verticalGradient(listOf(ThemeColors.selectedBackground(), ThemeColors.selectedBackground()))
                    } else {
                        Brush.verticalGradient(listOf(ThemeColors.unselectedGradientStart(), ThemeColors.unselectedGradientEnd()))
                    },
                    shape = RoundedCornerShape(4.dp)
                )
                .padding(5.dp)
                .onTrackExposure(way) { tracParams ->
                    val key = "$pid:" + way.exposureVersion
                    // Set.add returns false for a key already present, so each pair of pid and
                    // exposureVersion is reported at most once per exposed set, and a new
                    // exposureVersion yields new keys. With an empty id at index 3, the key starts
                    // with index_3:.
                    if (exposed.add(key) && tracParams != null) {
                        tracParams.reportRechargeProductExposure(item, null, way.value)
                    }
                }
                .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null) { selectedIndex.setSelectedIndex(i) },
            contentAlignment = Alignment.TopStart,
            propagateMinConstraints = false,
        ) {
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Without a cover URL, a bundled image is chosen by position. Indices 0, 1 and 2
                // use images[0], images[1] and images[2], and every later index, such as 5, falls
                // back to images[2], so images needs at least three entries once i reaches 2.
                if (item.coverImageUrl.isNullOrEmpty()){
                    Image(
                        painter = painterResource(id = if (i > 2) images[2] else images[i % 3]),
                        contentDescription = null,
                        modifier = Modifier.size(70.dp),
                        contentScale = ContentScale.FillBounds
                    )
                }else{
                    // Otherwise Coil loads the image from the URL at the same 70dp size.
                    AsyncImage(
                        model = item.coverImageUrl,
                        contentDescription = null,
                        modifier = Modifier.size(70.dp),
                        contentScale = ContentScale.FillBounds
                    )
                }
                // The negative offset moves the text 10dp up toward the image without changing the
                // space the Column gives it.
                Text(
                    text = item.deliverInfo?.diamond.toString(),
                    style = TextStyle(
                        color = ThemeColors.diamondText(),
                        fontSize = 16.sp,
                        fontFamily = FontFamily(Font(R.font.syh_bold, FontWeight.SemiBold)),
                    ),
                    modifier = Modifier.offset(y = (-10).dp),
                )

                // Takes all leftover height in the Column so the price bar sits at the bottom of
                // the card.
                Spacer(modifier = Modifier.weight(1f))

                // Only the bottom corners are rounded, at the card's 4dp radius, so the bar
                // follows the card's lower edge.
                Row(
                    Modifier
                        .fillMaxWidth()
                        .height(40.dp)
                        .background(
                            brush = Brush.horizontalGradient(
                                listOf(
                                    ThemeColors.priceBarGradientStart(),
                                    ThemeColors.priceBarGradientEnd()
                                )
                            ),
                            shape = RoundedCornerShape(
                                topStart = 0.dp,
                                topEnd = 0.dp,
                                bottomEnd = 4.dp,
                                bottomStart = 4.dp
                            )
                        ),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = item.getPriceLabel(),
                        style = TextStyle(
                            color = ThemeColors.priceText(),
                            fontSize = 14.sp,
                            fontFamily = FontFamily(Font(R.font.syh_bold, FontWeight.SemiBold)),
                        ),
                    )
                }
            }
        }
    }
}
