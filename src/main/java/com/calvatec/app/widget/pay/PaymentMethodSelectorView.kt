/*
 * Shows a horizontally scrolling strip of payment-method buttons built from a list of
 * ThirdPayWayInfo, and tracks which one is selected. setMethods filters, sorts and stores the
 * list, puts a built-in purchase entry in front, picks a default selection and then rebuilds every
 * button through refreshViews. A button click updates selectedMethod, rebuilds the buttons and
 * only then notifies the listener. The public query methods classify methods by their code
 * (purchase, wallet, redirect, card) and search the stored list, so they only give useful answers
 * after setMethods has run. Selected buttons draw with the nested GradientBorderDrawable, the
 * others with a flat rounded rectangle.
 */
package com.calvatec.app.widget.pay

import kotlin.math.roundToInt

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.bytedance.applog.tracker.Tracker
import com.valvazo.playhouse.model.entity.pay.third.ThirdPayWayInfo
import com.calvatec.app.R

class PaymentMethodSelectorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : HorizontalScrollView(context, attrs, defStyleAttr) {

    fun interface OnMethodSelectedListener {
        fun onMethodSelected(method: ThirdPayWayInfo)
    }

    /**
     * Holds one child per entry of paymentMethods. Clipping is off here, on each button and on the
     * scroll view itself, so a ratio badge at a button's top edge is not cut off.
     */
    private val container = LinearLayout(context).apply {
        orientation = LinearLayout.HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        setPadding(dp(15), dp(8), dp(15), dp(8))
        clipChildren = false
        clipToPadding = false
    }

    /**
     * Displayed order: either empty, or the built-in purchase entry at index 0 followed by the
     * sorted non-purchase methods. Every lookup below searches this list, not the raw input.
     */
    private var paymentMethods: List<ThirdPayWayInfo> = emptyList()

    /**
     * Callers can read it; only setMethods and a button click write it.
     */
    var selectedMethod: ThirdPayWayInfo? = null
        private set

    /**
     * Switches badge sizes and backgrounds between two styles, and a change only shows after the
     * next rebuild.
     */
    private var skuUiNewEnabled: Boolean = false

    private var onMethodSelectedListener: OnMethodSelectedListener? = null

    init {
        isHorizontalScrollBarEnabled = false
        overScrollMode = View.OVER_SCROLL_NEVER
        setBackgroundColor(Color.BLACK)
        clipChildren = false
        clipToPadding = false
        addView(container, FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT))
        // Stays hidden until setMethods receives at least one non-purchase method.
        visibility = View.GONE
    }

    fun setOnMethodSelectedListener(listener: OnMethodSelectedListener?) {
        onMethodSelectedListener = listener
    }

    /**
     * Example: input codes "card" (sortOrder 2), "paypal" (no sortOrder), "googlepay" (sortOrder
     * 1) and one blank code give the order purchase entry, googlepay, card, paypal, and the blank
     * one is dropped. Purchase-type methods in the input are discarded and the built-in entry
     * stands for them, so an input with nothing else leaves the strip empty and hidden.
     */
    fun setMethods(paymentMethods: List<ThirdPayWayInfo>?, defaultChannel: String?) {
        val allMethods = paymentMethods.orEmpty()
            .filter { !it.methodCode.isNullOrBlank() }

        val nonPurchaseMethods = allMethods
            .filter { !isPurchase(it) }
            .sortedWith(SortOrderComparator())

        // The built-in purchase entry leads the list whenever any other method is available
        this.paymentMethods = if (nonPurchaseMethods.isEmpty()) {
            emptyList()
        } else {
            listOf(purchaseMethod()) + nonPurchaseMethods
        }
        // The default is chosen after the list is replaced, so it is always an entry that is
        // shown, or null when the list is empty.
        selectedMethod = findDefaultMethod(this.paymentMethods, defaultChannel)

        visibility = if (nonPurchaseMethods.isEmpty()) View.GONE else View.VISIBLE
        refreshViews()
    }

    fun setSkuUiNewEnabled(enabled: Boolean) {
        // Skips the rebuild when the flag does not change. With no methods there is nothing to
        // restyle, and the next setMethods picks up the flag.
        if (skuUiNewEnabled == enabled) return
        skuUiNewEnabled = enabled
        if (paymentMethods.isNotEmpty()) {
            refreshViews()
        }
    }

    /** The built-in purchase entry pays through Google Play billing. */
    fun isGooglePlayMethod(method: ThirdPayWayInfo?): Boolean = isPurchase(method)

    /** The third-party method used when Google Play is selected: Google Pay, else the first non-redirect one. */
    fun defaultThirdPartyMethod(): ThirdPayWayInfo? = findPrimaryGooglePay()

    /** Redirect methods (PayPal, Cash App) take no subscriptions; the card pays them instead. */
    fun isSubscriptionUnsupported(method: ThirdPayWayInfo?): Boolean = isRedirect(method)

    /**
     * Looks up the card entry by the code "card", ignoring case, and returns null when the list
     * has no card.
     */
    fun subscriptionMethod(): ThirdPayWayInfo? = cardMethod()

    /** Wallet methods pay coin packs through the Google Pay entry. */
    fun hasCoinAlternative(method: ThirdPayWayInfo?): Boolean = isWalletMethod(method)

    /**
     * Matches both "googlepay" and "google_pay", unlike defaultThirdPartyMethod, whose first
     * lookup checks only "googlepay".
     */
    fun coinAlternative(): ThirdPayWayInfo? = findGooglePayByCode()

    /**
     * Discards and recreates every button, which is how selection and style changes reach the
     * screen. Nothing is updated in place.
     */
    private fun refreshViews() {
        container.removeAllViews()
        paymentMethods.forEach { method ->
            container.addView(createMethodView(method))
        }
    }

    /**
     * Builds one 47dp-tall button: a 35dp pill aligned to the bottom and a ratio badge at the top
     * end. The badge is 17dp tall (new style) or 20dp, but only 12dp lies above the pill, so the
     * badge overlaps the pill's upper edge.
     */
    private fun createMethodView(method: ThirdPayWayInfo): View {
        val newBadgeSize = if (skuUiNewEnabled) 17 else 20
        val methodButton = FrameLayout(context).apply {
            clipChildren = false
            clipToPadding = false
        }
        val ratioBadge = TextView(context).apply {
            gravity = Gravity.CENTER
            includeFontPadding = false
            textSize = if (skuUiNewEnabled) 12f else 11f
            typeface = Typeface.DEFAULT_BOLD
            setTextColor(Color.parseColor("#111111"))
            setBackgroundResource(if (skuUiNewEnabled) R.drawable.bg_sku_ui_coin_discount_badge else R.drawable.ic_pay_way_add_radio)
            // Starts invisible and is shown only for non-purchase methods with a positive ratio.
            visibility = View.INVISIBLE
            minWidth = if (skuUiNewEnabled) dp(44) else dp(48)
            minHeight = dp(newBadgeSize)
            setPadding(if (skuUiNewEnabled) dp(5) else dp(8), 0, if (skuUiNewEnabled) dp(5) else dp(8), 0)
        }
        val ratioText = ratioText(method)
        if (!isPurchase(method) && ratioText != null) {
            ratioBadge.text = ratioText
            ratioBadge.visibility = View.VISIBLE
        }
        val content = LinearLayout(context).apply {
            gravity = Gravity.CENTER
            orientation = LinearLayout.HORIZONTAL
            minimumWidth = dp(80)
            minimumHeight = dp(35)
            setPadding(dp(8), 0, dp(8), 0)
            styleButton(this, isSameMethod(method, selectedMethod))
        }
        val icon = ImageView(context).apply {
            scaleType = ImageView.ScaleType.FIT_CENTER
            bindIcon(this, method)
        }
        val label = TextView(context).apply {
            gravity = Gravity.CENTER
            maxLines = 1
            ellipsize = TextUtils.TruncateAt.END
            includeFontPadding = false
            textSize = 12f
            typeface = Typeface.DEFAULT
            setTextColor(Color.WHITE)
            text = methodLabel(method)
        }
        content.addView(
            icon,
            LinearLayout.LayoutParams(dp(15), dp(15)).apply {
                rightMargin = dp(4)
            }
        )
        content.addView(
            label,
            LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
            )
        )
        // Order matters: selectedMethod and the rebuilt buttons are already updated when the
        // listener runs, so the listener can read selectedMethod. Tracker.onClick receives the
        // clicked view first.
        methodButton.setOnClickListener {
            Tracker.onClick(it)
            selectedMethod = method
            refreshViews()
            onMethodSelectedListener?.onMethodSelected(method)
        }
        methodButton.addView(
            content,
            FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                dp(35),
                Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
            )
        )
        methodButton.addView(
            ratioBadge,
            FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                dp(newBadgeSize),
                Gravity.TOP or Gravity.END
            )
        )
        methodButton.layoutParams = LinearLayout.LayoutParams(
            LayoutParams.WRAP_CONTENT,
            dp(47)
        ).apply {
            rightMargin = dp(8)
        }
        return methodButton
    }

    /**
     * A resource of 0 means no icon is known for the code, for example Apple Pay or an unknown
     * code. The icon is then GONE, which also drops its 4dp margin, so the label stays centered.
     */
    private fun bindIcon(iconView: ImageView, method: ThirdPayWayInfo) {
        val iconRes = iconRes(method)
        if (iconRes == 0) {
            iconView.visibility = View.GONE
        } else {
            iconView.visibility = View.VISIBLE
            iconView.setImageResource(iconRes)
        }
    }

    /**
     * Both states use a 20dp corner radius. The selected one adds a 1dp cyan-to-yellow gradient
     * border over a green fill with alpha 77 of 255.
     */
    private fun styleButton(button: View, selected: Boolean) {
        if (selected) {
            button.background = GradientBorderDrawable(
                fillColor = Color.argb(77, 78, 255, 176),
                startColor = Color.parseColor("#00FFFF"),
                endColor = Color.parseColor("#FFFF00"),
                strokeWidth = dp(1),
                cornerRadius = dp(20).toFloat()
            )
        } else {
            // A stroke width of 0 makes roundedDrawable skip the border.
            button.background = roundedDrawable(Color.parseColor("#232323"), 0, 0)
        }
    }

    /**
     * Built fresh on each setMethods call. It is the only purchase-type entry ever shown, because
     * input entries of that kind are filtered out.
     */
    private fun purchaseMethod(): ThirdPayWayInfo {
        return ThirdPayWayInfo(
            "0",
            "purchase",
            "\u8d2d\u4e70",
            "Purchase",
            "native",
            "",
            "",
            "",
            "active",
            0,
            null
        )
    }

    /**
     * Falls back in order: the method whose code equals defaultChannel ignoring case, then the
     * first purchase-type entry, then the first entry. It returns null only for an empty list.
     */
    private fun findDefaultMethod(
        paymentMethods: List<ThirdPayWayInfo>,
        defaultChannel: String?
    ): ThirdPayWayInfo? {
        return paymentMethods.firstOrNull { it.methodCode.equals(defaultChannel, true) }
            ?: paymentMethods.firstOrNull { isPurchase(it) }
            ?: paymentMethods.firstOrNull()
    }

    /**
     * Compares by method code ignoring case rather than by object identity.
     */
    private fun isSameMethod(left: ThirdPayWayInfo?, right: ThirdPayWayInfo?): Boolean {
        return left?.methodCode.equals(right?.methodCode, true)
    }

    private fun cardMethod(): ThirdPayWayInfo? = findMethodByCode("card")

    /**
     * A blank or null code returns null without searching; otherwise matching ignores case and
     * returns the first hit.
     */
    private fun findMethodByCode(methodCode: String?): ThirdPayWayInfo? {
        if (methodCode.isNullOrBlank()) return null
        return paymentMethods.firstOrNull { it.methodCode.equals(methodCode, true) }
    }

    /**
     * First tries the code "googlepay". Otherwise it returns the first entry that is neither
     * purchase-type nor a redirect; for example, the list [purchase, paypal, card] gives card.
     */
    private fun findPrimaryGooglePay(): ThirdPayWayInfo? {
        return paymentMethods.firstOrNull { it.methodCode.equals("googlepay", true) }
            ?: paymentMethods.firstOrNull { !isPurchase(it) && !isRedirect(it) }
    }

    private fun findGooglePayByCode(): ThirdPayWayInfo? {
        return paymentMethods.firstOrNull {
            it.methodCode.equals("googlepay", true) || it.methodCode.equals("google_pay", true)
        }
    }

    /**
     * Compares codes ignoring case; a null method gives an empty code and so returns false.
     */
    private fun isRedirect(method: ThirdPayWayInfo?): Boolean {
        val code = method?.methodCode.orEmpty()
        return code.equals("paypal", true) ||
            code.equals("cashapp", true) ||
            code.equals("cash_app_pay", true)
    }

    /**
     * Checks run in order, so a known code wins over the names on the method. Unknown codes fall
     * back to methodNameEn, then methodName, then the raw code. isPurchase runs first but cannot
     * capture wallet or card codes, because it rejects them.
     */
    private fun methodLabel(method: ThirdPayWayInfo): String {
        val code = method.methodCode.orEmpty()
        return when {
            isPurchase(method) -> "Purchase"
            isGooglePay(code) -> "Googlepay"
            isApplePay(code) -> "Apple"
            code.equals("card", true) -> "Card"
            code.equals("paypal", true) -> "PayPal"
            code.equals("cashapp", true) || code.equals("cash_app_pay", true) -> "CashApp"
            !method.methodNameEn.isNullOrBlank() -> method.methodNameEn.orEmpty()
            !method.methodName.isNullOrBlank() -> method.methodName.orEmpty()
            else -> code
        }
    }

    /**
     * Turns a fraction into a rounded percentage: 0.15 gives "+15%", and 0.125 gives 12.5, which
     * roundToInt makes "+13%". A zero or negative ratio gives null, so no badge is shown.
     */
    private fun ratioText(method: ThirdPayWayInfo): String? {
        return method.ratio.takeIf { it > 0.0 }?.let { "+" + (it * 100).roundToInt() + "%" }
    }

    /**
     * Apple Pay has a label but no icon here, and venmo has an icon but takes its label from the
     * names. A result of 0 tells bindIcon to hide the view.
     */
    private fun iconRes(method: ThirdPayWayInfo): Int {
        val code = method.methodCode.orEmpty()
        return when {
            isPurchase(method) -> R.drawable.ic_pay_purchase
            isGooglePay(code) -> R.drawable.ic_pay_way_google
            code.equals("card", true) -> R.drawable.ic_pay_way_card
            code.equals("paypal", true) -> R.drawable.ic_pay_way_paypal
            code.equals("cashapp", true) || code.equals("cash_app_pay", true) -> R.drawable.ic_pay_way_cash_app_pay
            code.equals("venmo", true) -> R.drawable.ic_pay_way_venmo
            else -> 0
        }
    }

    private fun isApplePay(code: String?): Boolean {
        return code.equals("applepay", true) || code.equals("apple_pay", true)
    }

    private fun isGooglePay(code: String?): Boolean {
        return code.equals("googlepay", true) || code.equals("google_pay", true)
    }

    /**
     * The exclusion list is checked first, so a method coded "card" with paymentType "native" is
     * not purchase-type. Otherwise the code "native" or "purchase" counts, as does any other code
     * with paymentType "native".
     */
    private fun isPurchase(method: ThirdPayWayInfo?): Boolean {
        val code = method?.methodCode.orEmpty()
        if (isExcludedFromPurchase(code)) return false
        return code.equals("native", true) ||
            code.equals("purchase", true) ||
            method?.paymentType.equals("native", true)
    }

    /**
     * Google Pay and Apple Pay, under either spelling.
     */
    private fun isWalletMethod(method: ThirdPayWayInfo?): Boolean {
        val code = method?.methodCode.orEmpty()
        return isGooglePay(code) || isApplePay(code)
    }

    /**
     * Covers every code that has its own label or icon mapping, other than "native" and
     * "purchase".
     */
    private fun isExcludedFromPurchase(code: String?): Boolean {
        return isGooglePay(code) ||
            isApplePay(code) ||
            code.equals("card", true) ||
            code.equals("paypal", true) ||
            code.equals("cashapp", true) ||
            code.equals("cash_app_pay", true) ||
            code.equals("venmo", true)
    }

    /**
     * Fills with color and a 20dp corner radius, and adds a border only for a positive
     * strokeWidth.
     */
    private fun roundedDrawable(color: Int, strokeColor: Int, strokeWidth: Int): GradientDrawable {
        return GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            cornerRadius = dp(20).toFloat()
            setColor(color)
            if (strokeWidth > 0) {
                setStroke(strokeWidth, strokeColor)
            }
        }
    }

    /**
     * Converts dp to pixels by the screen density and rounds to the nearest pixel: 15dp at density
     * 2.75 gives 41.25, so 41px.
     */
    private fun dp(value: Int): Int {
        return (value * resources.displayMetrics.density).roundToInt()
    }

    /**
     * Sorts by sortOrder ascending and treats a missing sortOrder as Int.MAX_VALUE, so unordered
     * methods go last. sortedWith is stable, so equal keys keep their input order.
     */
    private class SortOrderComparator :
        Comparator<ThirdPayWayInfo> {

        override fun compare(
            left: ThirdPayWayInfo,
            right: ThirdPayWayInfo
        ): Int {
            return compareValues(
                left.sortOrder ?: Int.MAX_VALUE,
                right.sortOrder ?: Int.MAX_VALUE
            )
        }
    }

    /**
     * Paints a rounded rectangle with a fill and a border whose colour runs from startColor to
     * endColor along the diagonal.
     */
    private class GradientBorderDrawable(
        private val fillColor: Int,
        private val startColor: Int,
        private val endColor: Int,
        private val strokeWidth: Int,
        private val cornerRadius: Float
    ) : Drawable() {

        private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL
            color = fillColor
        }

        private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            strokeWidth = this@GradientBorderDrawable.strokeWidth.toFloat()
        }

        private val rect = RectF()

        override fun draw(canvas: Canvas) {
            // Inset by half the stroke so the border stays inside the bounds
            val insetSize = strokeWidth / 2f

            // Example: with a 3px stroke the rect is inset 1.5px on each side. The fill is drawn
            // first, so the border sits on top of it.
            rect.set(
                bounds.left + insetSize,
                bounds.top + insetSize,
                bounds.right - insetSize,
                bounds.bottom - insetSize
            )

            canvas.drawRoundRect(
                rect,
                cornerRadius,
                cornerRadius,
                fillPaint
            )

            // Rebuilt on every draw from the current rect, so the gradient follows size changes.
            // It runs from the top-left corner to the bottom-right corner.
            strokePaint.shader = LinearGradient(
                rect.left,
                rect.top,
                rect.right,
                rect.bottom,
                startColor,
                endColor,
                Shader.TileMode.CLAMP
            )

            canvas.drawRoundRect(
                rect,
                cornerRadius,
                cornerRadius,
                strokePaint
            )
        }

        /**
         * Replaces the alpha of both paints, including the alpha part of fillColor.
         */
        override fun setAlpha(alpha: Int) {
            fillPaint.alpha = alpha
            strokePaint.alpha = alpha
            invalidateSelf()
        }

        override fun setColorFilter(colorFilter: ColorFilter?) {
            fillPaint.colorFilter = colorFilter
            strokePaint.colorFilter = colorFilter
            invalidateSelf()
        }

        /**
         * Reported as translucent because the fill colour has partial alpha.
         */
        override fun getOpacity(): Int {
            return PixelFormat.TRANSLUCENT
        }
    }
}
