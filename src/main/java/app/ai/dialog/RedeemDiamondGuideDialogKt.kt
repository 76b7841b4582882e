/*
 * Shows a full-width dialog, anchored to the bottom of the screen, that offers diamond packs for
 * purchase next to a watch-ad alternative, and shows the user's current diamond balance. The
 * public composable forwards every argument to a private content composable, which runs inside
 * ProvideOverriddenPageInfo with wrapPageInfo as the mapper. The content keeps the selected
 * product index in a remembered MutableIntState, read and written through the getSelectedIndex and
 * setSelectedIndex extensions. Each product row item receives that state, and the buy button's
 * click handler and price label both read it. Panel sizes come from the screen width, and the
 * price label falls back to a dollar value formatted from price by getPriceLabel.
 */
package app.ai.dialog

import android.text.TextUtils
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.Hyphens
import androidx.compose.ui.text.style.LineBreak
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.blankj.utilcode.util.ScreenUtils
import com.obrovan.library.R
import com.valvazo.common.util.ActivityManager
import com.valvazo.common.util.ScreenUtil
import com.valvazo.playhouse.model.entity.AiDiamondAdLimitData
import com.valvazo.playhouse.model.entity.interfaces.IPageInfo
import com.valvazo.playhouse.model.entity.pay.GoodItemBean
import com.calvatec.app.util.RechargeTrackWay
import com.calvatec.app.util.onTrackClick
import com.calvatec.app.util.reportRechargeProductClick
import java.util.Locale
import pageinfo.ProvideOverriddenPageInfo
import theme.ThemeColors

/**
 * Public entry point that passes each argument unchanged to RedeemDiamondGuideDialogContent. The
 * defaults mean callers only have to supply rechargeWay. Nullable callbacks default to the no-op
 * functions at the end of this file, so the content's safe calls normally reach a function that
 * does nothing.
 */
@Composable
fun RedeemDiamondGuideDialog(
    title: String? = "",
    subtitle: String? = "",
    boldText: String? = "",
    regularText: String? = "",
    data: AiDiamondAdLimitData? = null,
    adEnabled: Boolean = true,
    extraText: String? = "",
    diamondCount: Int = 0,
    footerText: String? = "",
    isThirdPay: Boolean = false,
    rechargeWay: State<RechargeTrackWay>,
    products: List<GoodItemBean>? = emptyList(),
    onProductClick: ((GoodItemBean, Int) -> Unit)? = ::noopGoodItemClick,
    onClose: (() -> Unit)? = ::noopClick,
    onAction: (() -> Unit)? = ::noopAction,
    onAdSelectedChange: ((Boolean) -> Unit)? = ::noopBooleanAction,
    header: (@Composable () -> Unit)? = {}
) {
    // The whole dialog body composes under the page info returned by wrapPageInfo, so the tracking
    // calls further down see the wrapped PageInfoDelegate and not the raw provider value.
    ProvideOverriddenPageInfo(::wrapPageInfo) {
        RedeemDiamondGuideDialogContent(
            title = title,
            subtitle = subtitle,
            boldText = boldText,
            regularText = regularText,
            data = data,
            adEnabled = adEnabled,
            extraText = extraText,
            diamondCount = diamondCount,
            footerText = footerText,
            isThirdPay = isThirdPay,
            rechargeWay = rechargeWay,
            products = products,
            onProductClick = onProductClick,
            onClose = onClose,
            onAction = onAction,
            onAdSelectedChange = onAdSelectedChange,
            header = header
        )
    }
}

/**
 * Builds the state and measurements first, then the dialog. Order matters: the selected index is
 * clamped before any product lookup, and every size that depends on the screen is computed before
 * the layout uses it.
 */
@Composable
private fun RedeemDiamondGuideDialogContent(
    title: String?,
    subtitle: String?,
    boldText: String?,
    regularText: String?,
    data: AiDiamondAdLimitData?,
    adEnabled: Boolean,
    extraText: String?,
    diamondCount: Int,
    footerText: String?,
    isThirdPay: Boolean,
    rechargeWay: State<RechargeTrackWay>,
    products: List<GoodItemBean>?,
    onProductClick: ((GoodItemBean, Int) -> Unit)?,
    onClose: (() -> Unit)?,
    onAction: (() -> Unit)?,
    onAdSelectedChange: ((Boolean) -> Unit)?,
    header: (@Composable () -> Unit)?
) {
    //默认选择的索引
    val selectedIndex = remember { mutableIntStateOf(0) }
    // Writes state during composition. If the products list gets shorter than the stored index
    // (for example, index 2 with a new list of 2 items), the index goes back to 0. With an empty
    // list, 0 >= 0 also resets it to 0, which changes nothing.
    if (selectedIndex.getSelectedIndex() >= products.orEmpty().size) {
        selectedIndex.setSelectedIndex(0)
    }
    //说明文字的滚动状态
    val scrollState = rememberScrollState()
    // Reading rechargeWay.value here subscribes this composable to that State, so a new tracking
    // way recomposes the dialog and reaches both the product items and the buy button.
    val way = rechargeWay.value
    //定义一个曝光集合
    val exposureMap = remember(products) { hashSetOf<String>() }

    // Despite its name, this is the screen width in pixels. It feeds the margin and panel-height
    // values below.
    val currentHeight = ScreenUtils.getScreenWidth()
    // A fixed list of three tag drawables passed to each product item. How an item picks from it
    // depends on code in RechargeProductItem.
    val iconEffect = listOf(
        R.drawable.ic_ai_chat_diamond_one_tag,
        R.drawable.ic_ai_chat_diamond_two_tag,
        R.drawable.ic_ai_chat_diamond_three_tag,
    )
    val density = LocalDensity.current
    //宽度：(总宽度 - padding左 - padding右) / 3
    val fullWidthPx = ScreenUtils.getScreenWidth()
    // Horizontal padding in pixels, subtracted twice below for the left and right sides.
    val paddingPx = ScreenUtil.dpTopPx(37f)
    // Worked example: with a screen width of 1080 and paddingPx of 111, (1080 - 222) / 3 = 286 px
    // per product item, converted to dp on the next line.
    val totalTagWidthPx = (fullWidthPx - paddingPx * 2) / 3
    val totalTagWidth = with(density) { totalTagWidthPx.toDp() }
    // The title's top margin, start-text height and the panel height below are all fractions of
    // the same ScreenUtils.getScreenWidth() value as the width. They scale with screen width, not height.
    val marginTop = with(density) { (currentHeight / 5.6f).toDp() }
    // Computed here but not read in the layout below. Only marginTop, marginStart and totalHeight
    // size the panel.
    val marginBottom = with(density) { (currentHeight / 9.8f).toDp() }
    // Used as the fixed height of the title text, not as a start margin. For example, 1080 / 4.4 ≈
    // 245 px.
    val marginStart = with(density) { (currentHeight / 4.4f).toDp() }
    // The panel is taller for third-party payment. With a 1080 px width, 1080 × 1.60 = 1728 px
    // normally and 1080 × 1.76 ≈ 1901 px when isThirdPay is true.
    val totalHeight = with(density) { (currentHeight * (if (isThirdPay) 1.76f else 1.60f)).toDp() }
    //获取屏幕的高度
    val screenHeight = with(density) { (ScreenUtils.getScreenHeight() - ScreenUtil.getStatusBarHeight()).toDp() }
    //导航栏高度：insets 为 0 时使用 ScreenUtil 获取的高度
    val navigationBarHeight = ScreenUtil.getNavigationBarHeight(ActivityManager.getInstance().currentActivity)
    // Bottom navigation inset reported by the window, in dp.
    val insetBottom = WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding()
    // The fallback is used only when the inset is exactly 0 dp and ScreenUtil reports a non-zero
    // bar height. Otherwise the inset wins, even if both values are zero.
    val bottomNavHeight = if (insetBottom == 0.dp && navigationBarHeight != 0) {
        with(density) { navigationBarHeight.toDp() }
    } else {
        insetBottom
    }
    // The dismiss request does nothing, so the dialog stays on screen until the caller removes it
    // from composition, for example from onClose. usePlatformDefaultWidth = false lets the content
    // span the full screen width.
    Dialog(
        onDismissRequest = {
            noopUnitAction()
        },
        properties = DialogProperties(
            usePlatformDefaultWidth = false,
        )
    ) {
        // A full-height mask layer, bottom-padded by the navigation bar height, with its content
        // aligned to the bottom centre, so the panel sits just above the navigation bar.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(screenHeight)
                .background(ThemeColors.dialogMask())
                .padding(bottom = bottomNavHeight + 0.dp),
            contentAlignment = Alignment.BottomCenter
        ) {
            // Panel of fixed height totalHeight. The background image and the content column below
            // are both stacked from its top-left corner.
            Box(
                modifier = Modifier
                    .then(
                        other = Modifier
                            .fillMaxWidth() //占满屏幕宽度
                            .height(totalHeight) //固定高度
                    ),
                contentAlignment = Alignment.TopStart
            ) {
                //背景
                Image(
                    painter = painterResource(if (isThirdPay) R.drawable.ic_third_pay_ai_chat_redeem_guide_bg else R.drawable.ic_ai_chat_redeem_guide_bg),
                    contentDescription = null,
                    contentScale = ContentScale.FillBounds,
                    modifier = Modifier.Companion
                        .align(Alignment.TopCenter)
                        .fillMaxSize()
                )
                // heightIn(max) together with height pins the column to exactly totalHeight.
                // Content taller than that is clipped, not scrolled.
                Column(
                    modifier = Modifier
                        .fillMaxWidth() //占满屏幕宽度
                        .heightIn(max = totalHeight)
                        .height(totalHeight), //固定高度
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Pushes the title down by one fifth.6 of the screen width (about 193 px on a
                    // 1080 px screen) before any text is drawn.
                    Spacer(modifier = Modifier.Companion.height(marginTop))
                    //说明
                    Text(
                        text = title ?: "",
                        modifier = Modifier
                            .padding(start = 52.dp, top = 20.dp, end = 130.dp)
                            .height(marginStart)
                            .verticalScroll(scrollState),
                        overflow = TextOverflow.Visible,
                        softWrap = true,
                        style = TextStyle(
                            color = Color.White,
                            fontSize = 15.sp,
                            fontFamily = FontFamily(Font(R.font.syh_bold, FontWeight.Companion.SemiBold)),
                            lineHeight = 18.sp,
                            lineBreak = LineBreak.Paragraph,
                            hyphens = Hyphens.Auto,
                        )
                    )

                    Spacer(modifier = Modifier.Companion.height(10.dp))
                    Row(
                        modifier = Modifier.Companion
                            .fillMaxWidth()
                            .padding(start = 33.dp),
                        verticalAlignment = Alignment.Companion.CenterVertically,
                        horizontalArrangement = Arrangement.Start
                    ) {
                        // Fixed English label. The balance number is drawn in the next row.
                        Text(
                            text = "Current Balance:",
                            style = TextStyle(
                                color = ThemeColors.balanceLabel(),
                                fontSize = 14.sp,
                                fontFamily = FontFamily(Font(R.font.syh_regular))
                            )
                        )
                        // The weight takes up all the free width, pushing the close icon to the
                        // row's end.
                        Spacer(modifier = Modifier.Companion.weight(1f))
                        // clickable is applied before padding, so the padded area around the 16 dp
                        // glyph also receives taps. With indication set to null, no ripple is
                        // shown. Tapping calls onClose, which is the only dismiss path in this
                        // dialog.
                        Icon(
                            painterResource(R.drawable.ic_ai_chat_diamond_close),
                            contentDescription = null,
                            modifier = Modifier.Companion
                                .clickable(
                                    interactionSource = remember { MutableInteractionSource() },
                                    indication = null,
                                    onClick = { onClose?.invoke() }
                                )
                                .padding(top = 15.dp, end = 40.dp)
                                .size(16.dp),
                            tint = Color.Unspecified
                        )
                    }
                    Spacer(modifier = Modifier.Companion.height(5.dp))
                    Row(
                        modifier = Modifier.Companion
                            .padding(start = 33.dp)
                            .fillMaxWidth(),
                        verticalAlignment = Alignment.Companion.CenterVertically,
                        horizontalArrangement = Arrangement.Start
                    ) {
                        Icon(
                            painterResource(R.drawable.ic_ai_chat_title_diamond_tag),
                            contentDescription = null,
                            tint = Color.Unspecified,
                            modifier = Modifier.Companion.size(30.dp)
                        )
                        Spacer(modifier = Modifier.Companion.width(10.dp))
                        // Shows diamondCount as given, including 0 or negative values, with no
                        // formatting.
                        Text(
                            text = "$diamondCount",
                            style = TextStyle(
                                color = ThemeColors.diamondCountText(),
                                fontSize = 20.sp,
                                fontFamily = FontFamily(Font(R.font.syh_bold, FontWeight.Companion.SemiBold))
                            )
                        )
                    }

                    // For third-party payment, the gap before the header slot collapses to zero,
                    // which partly offsets the taller panel.
                    if (isThirdPay) {
                        Spacer(modifier = Modifier.Companion.height(0.dp))
                    } else {
                        Spacer(modifier = Modifier.Companion.height(25.dp))
                    }
                    // Caller-supplied composable placed between the balance row and the product
                    // row. The default empty lambda draws nothing.
                    header?.invoke()

                    // Horizontally scrolling product row. Items are spaced 5 dp apart inside 32 dp
                    // side padding.
                    LazyRow(
                        modifier = Modifier
                            .padding(horizontal = 32.dp),
                        horizontalArrangement = Arrangement.spacedBy(5.dp),
                    ) {
                        val productList = products.orEmpty()
                        // One item per product, keyed by position because key is null. Each item
                        // gets the full list, the computed item width, the tracking way, the
                        // exposure set, the shared selected-index state and the tag icons.
                        items(productList.size, key = null, itemContent = { RechargeProductItem(productList, totalTagWidth, way, exposureMap, selectedIndex, iconEffect).invoke(this, it) })
                    }
                    Spacer(modifier = Modifier.height(25.dp))

                    // Center this button
                    Box(
                        modifier = Modifier.Companion.fillMaxWidth(),
                        contentAlignment = Alignment.Companion.Center
                    ) {
                        // The buy button. On click, it reads the currently selected product and
                        // reports it before calling onProductClick. With an empty product list the
                        // click does nothing.
                        Box(
                            modifier = Modifier.Companion
                                .size(width = 200.dp, height = 50.dp)
                                .onTrackClick { pageInfo ->
                                    val list = products.orEmpty()
                                    if (list.isNotEmpty()) {
                                        // The index comes from selectedIndex, which starts at 0.
                                        // This guard only covers an empty list, so the stored
                                        // index must stay below the current list size. A shorter
                                        // products list on recomposition resets it to 0 at the
                                        // top of this content.
                                        val product = list[selectedIndex.getSelectedIndex()]
                                        // Reports the product click through the page info passed
                                        // by onTrackClick. When that page info is null, the safe
                                        // call skips the report, but onProductClick still runs.
                                        pageInfo?.reportRechargeProductClick(product, null, way.value)
                                        // The second argument is the product's delivered diamond
                                        // amount, or 0 when deliverInfo or its diamond value is
                                        // null.
                                        onProductClick?.invoke(product, product.deliverInfo?.diamond ?: 0)
                                    }
                                },
                            contentAlignment = Alignment.Companion.Center
                        ) {
                            Image(
                                painter = painterResource(R.drawable.ic_ai_chat_diamond_exchange_bt_bg),
                                contentDescription = null,
                                contentScale = ContentScale.FillBounds,
                                modifier = Modifier.Companion.fillMaxSize().matchParentSize()
                            )
                            // Uses the same selected index as the click handler, so the label
                            // always matches the product that a click would buy. An empty list
                            // gives an empty label.
                            var priceText = products.orEmpty()
                                .takeIf { it.isNotEmpty() }
                                ?.get(selectedIndex.getSelectedIndex())
                                ?.getPriceLabel() ?: ""
                            Text(
                                text = priceText,
                                modifier = Modifier.Companion.align(Alignment.Companion.Center),
                                style = TextStyle(
                                    color = Color.White,
                                    fontSize = 16.sp,
                                    fontFamily = FontFamily(Font(R.font.syh_bold, FontWeight.Companion.Bold))
                                )
                            )
                        }
                    }

                    Spacer(modifier = Modifier.height(20.dp))

                    Text(
                        text = "OR",
                        modifier = Modifier
                            .align(alignment = Alignment.Companion.CenterHorizontally),
                        style = TextStyle(
                            color = ThemeColors.orLabel(),
                            fontSize = 14.sp,
                            fontFamily = FontFamily(Font(R.font.syh_bold, FontWeight.Companion.SemiBold))
                        )
                    )

                    Spacer(modifier = Modifier.height(8.dp))

                    // Translucent rounded strip, 50 dp tall, that holds the watch-ad alternative.
                    // The caller-supplied bold and regular texts are on its left and the ad button
                    // is on its right.
                    Box(
                        modifier = Modifier
                            .padding(horizontal = 17.dp)
                            .fillMaxWidth() //占满屏幕宽度
                            .height(50.dp)
                            .background(
                                color = Color.Black.copy(alpha = 0.3f),
                                shape = RoundedCornerShape(4.dp)
                            ),
                        contentAlignment = Alignment.TopStart
                    ) {
                        Row(
                            modifier = Modifier
                                .fillMaxSize()
                                .padding(start = 20.dp, end = 5.dp), // 给子控件留出边距
                            verticalAlignment = Alignment.Companion.CenterVertically,
                            horizontalArrangement = Arrangement.Start
                        ) {
                            Column(
                                verticalArrangement = Arrangement.Top,
                                horizontalAlignment = Alignment.Start
                            ) {
                                Text(
                                    text = boldText ?: "",
                                    style = TextStyle(
                                        color = Color.White,
                                        fontSize = 14.sp,
                                        fontFamily = FontFamily(Font(R.font.syh_bold, FontWeight.Companion.SemiBold))
                                    )
                                )

                                Text(
                                    text = regularText ?: "",
                                    style = TextStyle(
                                        color = Color.White,
                                        fontSize = 12.sp,
                                        fontFamily = FontFamily(Font(R.font.syh_regular))
                                    )
                                )
                            }
                            // Pushes the ad button to the end of the strip.
                            Spacer(modifier = Modifier.Companion.weight(1f))

                            // A tap passes the current adEnabled value to onAdSelectedChange, not
                            // its negation. The callback fires whether or not the button looks
                            // enabled, so the caller decides what to do in each state.
                            Box(
                                modifier = Modifier.Companion
                                    .clickable(
                                        interactionSource = remember { MutableInteractionSource() },
                                        indication = null,
                                        onClick = { onAdSelectedChange?.invoke(adEnabled) }
                                    )
                                    .height(50.dp)
                                    .width(87.5.dp),
                                contentAlignment = Alignment.Companion.Center
                            ) {
                                // The drawable depends on adEnabled. The 5 dp downward offset
                                // moves the image relative to the Watch text column drawn on top
                                // of it.
                                Image(
                                    painter = painterResource(id = if (adEnabled) R.drawable.ic_ai_chat_diamond_ad_bt else R.drawable.ic_ai_bot_feed_item_bt_disenable),
                                    contentDescription = null,
                                    contentScale = ContentScale.FillBounds,
                                    modifier = Modifier.Companion
                                        .offset(y = 5.dp)
                                        .fillMaxSize()
                                )

                                Column(
                                    verticalArrangement = Arrangement.Top,
                                    horizontalAlignment = Alignment.Start
                                ) {
                                    Text(
                                        text = "Watch",
                                        modifier = Modifier.Companion,
                                        style = TextStyle(
                                            color = Color.White,
                                            fontSize = 14.sp,
                                            fontFamily = FontFamily(Font(R.font.syh_bold, FontWeight.Companion.SemiBold))
                                        )
                                    )

                                    // Shows used/total, where total is used plus remaining. For
                                    // example, 2 used and 3 remaining gives "(2/5)". When data is
                                    // null, both values fall back to 0, giving "(0/0)".
                                    Text(
                                        text = "(${data?.todayUsedCount ?: 0}/${(data?.todayRemainCount ?: 0) + (data?.todayUsedCount ?: 0)})",
                                        modifier = Modifier.Companion.align(Alignment.Companion.CenterHorizontally),
                                        style = TextStyle(
                                            color = Color.White,
                                            fontSize = 10.sp,
                                            fontFamily = FontFamily(Font(R.font.syh_regular))
                                        )
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }

    }
}

/**
 * Default for onProductClick. It ignores both the product and its diamond amount.
 */
private fun noopGoodItemClick(item: GoodItemBean, itemDiamond: Int) {
}

/**
 * Default for onClose. Because the dialog's own dismiss request is a no-op too, a caller that
 * keeps this default gets a dialog that never closes by itself.
 */
private fun noopClick() {
}

private fun noopAction() {
}

private fun noopBooleanAction(value: Boolean) {
}

/**
 * Mapper given to ProvideOverriddenPageInfo. It wraps each incoming page info in a new
 * PageInfoDelegate.
 */
private fun wrapPageInfo(pageInfo: IPageInfo): IPageInfo = PageInfoDelegate(pageInfo)

/**
 * Reads the selected product index. The click handler and price label rely on this value staying
 * within the products list, which the reset at the top of the content enforces.
 */
internal fun MutableIntState.getSelectedIndex() = this.intValue

/**
 * Sets the selected index. No range check is done here; callers must pass an index within the
 * products list.
 */
internal fun MutableIntState.setSelectedIndex(value: Int) {
    this.intValue = value
}

/**
 * Used as the Dialog's onDismissRequest, so back presses and outside taps have no effect.
 */
private fun noopUnitAction() {
}

/**
 * Returns syncPrices when it is non-empty. Otherwise price is treated as cents and formatted with
 * two decimals in the US locale, with a dollar sign in front.
 */
internal fun GoodItemBean.getPriceLabel(): String {
    val priceLabel = this.syncPrices ?: ""
    return if (TextUtils.isEmpty(priceLabel)) {
        // Worked example: a price of 499 gives 4.99f, the string "4.99", and the final label
        // "$4.99". A price of 1000 gives "$10.00".
        val formatted = String.format(Locale.US, "%.2f", "${this.price / 100.0f}".toFloat())
        "$$formatted"
    } else {
        priceLabel
    }
}
