/*
 * Shows a tappable player banner offering to unlock an episode by watching ads, driven by the last
 * AdvertisementUnlockInfo passed to bindUnlockInfo. Binding sets visibility, enabled state, title
 * and chances text. When the daily limit is reached, the title becomes a countdown to local
 * midnight, refreshed every second by a main-thread runnable. That runnable is started on bind or
 * attach and removed on rebind or detach, so it runs only while a limit-reached info is bound and
 * the view is in a window. Each visibility stage is logged.
 */
package com.calvatec.app.widget

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.bytedance.applog.tracker.Tracker
import com.valvazo.playhouse.model.entity.AdvertisementUnlockInfo
import com.calvatec.app.R
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit

class PlayerAdvertisementUnlockView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * The ticker and the attach hook both read this field, so it must be set before the ticker is
     * posted.
     */
    private var unlockInfo: AdvertisementUnlockInfo? = null

    private var unlockClickListener: (() -> Unit)? = null

    private val titleView: TextView
    private val chancesView: TextView
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Re-posts itself every second only while the bound info still has the daily limit reached and
     * the view is attached; once either fails, it stops without scheduling again.
     */
    private val countdownTicker = object : Runnable {
        override fun run() {
            val info = unlockInfo
            if (info?.isDailyLimitReached == true && isAttachedToWindow) {
                updateTitleText(info)
                mainHandler.postDelayed(this, 1_000L)
            }
        }
    }

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        minimumHeight = dpToPx(50)
        setPadding(dpToPx(8), dpToPx(4), dpToPx(8), dpToPx(4))
        background = context.getDrawable(R.drawable.bg_player_advertisement_unlock)

        LayoutInflater.from(context).inflate(R.layout.view_player_advertisement_unlock, this, true)
        titleView = findViewById<TextView>(R.id.tvPlayerAdUnlockTitle)
        chancesView = findViewById<TextView>(R.id.tvPlayerAdUnlockChances)

        // Every click is reported to the tracker, but the unlock callback fires only when the view
        // is enabled, which bindUnlockInfo derives from canUnlock.
        setOnClickListener { view ->
            Tracker.onClick(view)
            if (isEnabled) unlockClickListener?.invoke()
        }
    }

    fun setOnUnlockClickListener(listener: (() -> Unit)?) {
        unlockClickListener = listener
    }

    fun bindUnlockInfo(info: AdvertisementUnlockInfo?) {
        // Removing any pending tick first keeps the previous binding's countdown from running on
        // and avoids two queued copies of the ticker.
        stopCountdown()
        unlockInfo = info
        val shouldShow = info?.isSupportAdUnlock == true
        val reason = when {
            info == null -> "info_null"
            info.isSupportAdUnlock -> "support_ad_unlock_true"
            else -> "support_ad_unlock_false"
        }
        logVisibility("player_before_bind", reason)

        visibility = if (shouldShow) View.VISIBLE else View.GONE
        Log.d(
            "IAA-PlayUnlock",
            "player_view_bind requestedVisible=$shouldShow actualVisible=${visibility == View.VISIBLE} reason=$reason info=$info"
        )
        logVisibility("player_after_visibility", reason)
        // Posting defers this log until after the queued layout work, so it records whether the
        // visibility change actually took effect.
        post { logPostBind(reason) }

        // A null or unsupported info leaves the previous enabled state, alpha and texts as they
        // were.
        if (info == null || !shouldShow) return

        // With can-apply true and the limit not reached, the view is enabled at full alpha. With
        // the limit reached and can-apply false, it is disabled and the title is at half alpha.
        // With the limit reached but can-apply true, it is disabled but not grayed.
        val canUnlock = info.isCanApplyAdvertisement && !info.isDailyLimitReached
        val isGrayed = info.isDailyLimitReached && !info.isCanApplyAdvertisement
        isEnabled = canUnlock
        alpha = 1f
        titleView.alpha = if (isGrayed) 0.5f else 1f

        updateTitleText(info)
        updateChancesText(info)

        // If the view is not yet attached, onAttachedToWindow starts the ticker instead.
        if (info.isDailyLimitReached && isAttachedToWindow) {
            mainHandler.post(countdownTicker)
        }
    }

    private fun updateTitleText(info: AdvertisementUnlockInfo) {
        titleView.text = if (info.isDailyLimitReached) {
            resources.getString(R.string.iaa_come_back_in, formatTimeUntilReset())
        } else {
            resources.getString(
                R.string.iaa_watch_ads_unlock_episode,
                info.requiredAdCount,
                info.completedAdCount,
                info.requiredAdCount,
            )
        }
    }

    /**
     * Returns the minutes until the next local midnight, plus one. For example, 90 min 30 s left
     * gives 90 + 1 = 91, formatted "01:31"; Locale.US keeps the digits ASCII.
     */
    private fun formatTimeUntilReset(): String {
        val now = Calendar.getInstance()
        // Advancing one day and then zeroing the time fields gives the start of tomorrow in the
        // default time zone.
        val nextMidnight = Calendar.getInstance().apply {
            add(Calendar.DAY_OF_YEAR, 1)
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
        val diffMinutes = TimeUnit.MILLISECONDS.toMinutes(
            (nextMidnight.timeInMillis - now.timeInMillis).coerceAtLeast(0L)
        ) + 1
        return String.format(Locale.US, "%02d:%02d", diffMinutes / 60, diffMinutes % 60)
    }

    private fun updateChancesText(info: AdvertisementUnlockInfo) {
        // Both strings receive the same two arguments: episodes unlocked today and the daily
        // limit.
        val resId = if (info.isDailyLimitReached) {
            R.string.iaa_ads_watched_today
        } else {
            R.string.iaa_unlock_chances
        }
        chancesView.text = resources.getString(resId, info.dailyUnlockedEpisodeCount, info.dailyLimit)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        logVisibility("player_attached", "unlockInfo=${unlockInfo != null}")
        unlockInfo?.takeIf { it.isDailyLimitReached }?.let {
            // Removing before posting prevents duplicate ticks if attach happens while a tick is
            // still queued.
            mainHandler.removeCallbacks(countdownTicker)
            mainHandler.post(countdownTicker)
        }
    }

    override fun onDetachedFromWindow() {
        logVisibility("player_detaching", "unlockInfo=${unlockInfo != null}")
        // Runs before super so that no tick stays queued on the main looper after detach.
        stopCountdown()
        super.onDetachedFromWindow()
    }

    private fun stopCountdown() {
        mainHandler.removeCallbacks(countdownTicker)
    }

    private fun logPostBind(reason: String) {
        logVisibility("player_post_bind", reason)
    }

    /**
     * Logs this view's and its parent's visibility as name/isShown, using "none" when the parent
     * is not a View.
     */
    private fun logVisibility(stage: String, reason: String) {
        val parentView = parent as? View
        val parentState = parentView?.let {
            "${visibilityName(it.visibility)}/${it.isShown}"
        } ?: "none"
        Log.d(
            "IAA-PlayUnlock",
            "view_visibility stage=$stage reason=$reason self=${visibilityName(visibility)}/${isShown} parent=$parentState"
        )
    }

    /**
     * Values outside the three constants are printed as the raw integer.
     */
    private fun visibilityName(value: Int): String = when (value) {
        View.VISIBLE -> "VISIBLE"
        View.INVISIBLE -> "INVISIBLE"
        View.GONE -> "GONE"
        else -> value.toString()
    }

    /**
     * Truncates toward zero; for example, 50 dp at density 2.625 gives 131 px.
     */
    private fun dpToPx(dp: Int): Int = (dp * resources.displayMetrics.density).toInt()
}
