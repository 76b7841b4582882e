/*
 * Ad-unlock row for an episode. bindInfo hides the view when ad unlocking is unsupported;
 * otherwise it sets the enabled state, the dimming, the title and today's watched count. While the
 * daily limit is reached and the view is attached, refreshTask reposts itself every second to
 * redraw the countdown to local midnight. showMoreAdsHint replaces the title for three seconds,
 * and hintActive blocks updateTitleText until resetHintTask clears it. Clicks go to Tracker and
 * reach the unlock listener only while the view is enabled.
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

class AdvertisementUnlockView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val titleView: TextView
    private val watchedCountView: TextView
    private val actionView: TextView
    /**
     * Both tasks run on the main looper, and cancelCallbacks removes them before a rebind or
     * detach so nothing updates from stale info.
     */
    private val handler = Handler(Looper.getMainLooper())
    private var unlockInfo: AdvertisementUnlockInfo? = null
    private var hintActive = false

    private var unlockClickListener: (() -> Unit)? = null

    private val refreshTask = object : Runnable {
        override fun run() {
            val info = unlockInfo ?: return
            // The loop stops instead of rescheduling once the limit clears or the view detaches;
            // onAttachedToWindow restarts it.
            if (!info.isDailyLimitReached || !isAttachedToWindow) return
            updateTitleText(info)
            handler.postDelayed(this, 1_000L)
        }
    }

    private val resetHintTask = Runnable {
        clearHintAndRefresh()
    }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        setPadding(dpToPx(10), dpToPx(6), dpToPx(10), dpToPx(6))
        background = context.getDrawable(R.drawable.bg_advertisement_unlock)

        LayoutInflater.from(context).inflate(R.layout.view_advertisement_unlock, this, true)
        titleView = findViewById<TextView>(R.id.tvAdUnlockTitle)
        watchedCountView = findViewById<TextView>(R.id.tv_watched_normal)
        actionView = findViewById<TextView>(R.id.tvAdUnlockAction)

        // super.setOnClickListener installs the internal handler, so every click goes through
        // onViewClicked's enabled check.
        super.setOnClickListener { view ->
            onViewClicked(view)
        }
    }

    fun bindInfo(info: AdvertisementUnlockInfo?) {
        // Pending ticks and hint resets belong to the previous info, so they are cancelled and the
        // hint is dropped before the new info is stored.
        cancelCallbacks()
        unlockInfo = info
        hintActive = false
        val supportAdUnlock = info?.isSupportAdUnlock == true
        val reason = when {
            info == null -> "info_null"
            !info.isSupportAdUnlock -> "support_ad_unlock_false"
            else -> "support_ad_unlock_true"
        }
        logVisibility("dialog_before_bind", reason)
        val canApplyAdvertisement: Boolean
        val dailyLimitReached: Boolean
        setVisibility(if (supportAdUnlock) VISIBLE else GONE)
        Log.d(
            "IAA-PlayUnlock",
            "view_bind requestedVisible=$supportAdUnlock actualVisible=${getVisibility() == VISIBLE} reason=$reason info=$info"
        )
        logVisibility("dialog_after_visibility", reason)
        post { logVisibility("dialog_post_bind", reason) }
        if (info == null || !supportAdUnlock) return
        // For example, with canApply=true and limit=true the view is disabled, but the title stays
        // undimmed because dailyLimitReached also needs canApply to be false.
        canApplyAdvertisement = info.isCanApplyAdvertisement && !info.isDailyLimitReached
        dailyLimitReached = info.isDailyLimitReached && !info.isCanApplyAdvertisement
        isEnabled = canApplyAdvertisement
        alpha = 1f
        titleView.alpha = if (dailyLimitReached) 0.5f else 1f
        actionView.alpha = if (info.isCanApplyAdvertisement) 1f else 0.45f
        Log.d(
            "IAA-PlayUnlock",
            "view_state enabled=$canApplyAdvertisement dailyLimitReached=${info.isDailyLimitReached} completed=${info.completedAdCount} remaining=${info.remainingAdCount}"
        )
        updateTitleText(info)
        updateWatchedCount(info)
        // If the view is not attached yet, onAttachedToWindow starts the loop later.
        if (info.isDailyLimitReached && isAttachedToWindow()) {
            handler.post(refreshTask)
        }
    }

    private fun updateTitleText(info: AdvertisementUnlockInfo) {
        if (hintActive) return
        // During the limit, the title shows the countdown. Otherwise it formats requiredAdCount,
        // completedAdCount and requiredAdCount again as the string's three arguments.
        titleView.text = if (info.isDailyLimitReached) {
            resources.getString(R.string.iaa_come_back_in, getRemainingTimeText())
        } else {
            resources.getString(
                R.string.iaa_watch_ads_unlock_episode,
                info.requiredAdCount,
                info.completedAdCount,
                info.requiredAdCount
            )
        }
    }

    private fun updateWatchedCount(info: AdvertisementUnlockInfo) {
        val resId = if (info.isDailyLimitReached) {
            R.string.iaa_ads_watched_today
        } else {
            R.string.iaa_unlock_chances
        }
        watchedCountView.text = resources.getString(
            resId,
            info.dailyUnlockedEpisodeCount,
            info.dailyLimit
        )
    }

    /**
     * Counts down to the next local midnight and adds one minute so partial minutes round up. At
     * 22:30:15 the gap is 89 min 45 s, which gives 89 + 1 = 90 minutes, shown as "01:30".
     */
    private fun getRemainingTimeText(): String {
        val now = Calendar.getInstance()
        val reset = Calendar.getInstance().apply {
            add(Calendar.DAY_OF_YEAR, 1)
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
        val millis = (reset.timeInMillis - now.timeInMillis).coerceAtLeast(0L)
        val totalMinutes = TimeUnit.MILLISECONDS.toMinutes(millis) + 1
        val hours = totalMinutes / 60
        val minutes = totalMinutes % 60
        return String.format(Locale.US, "%02d:%02d", hours, minutes)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        logVisibility("dialog_attached", "unlockInfo=${unlockInfo != null}")
        // Removing first keeps two copies of the loop from running when bindInfo has already
        // posted one.
        unlockInfo?.takeIf { it.isDailyLimitReached }?.let {
            handler.removeCallbacks(refreshTask)
            handler.post(refreshTask)
        }
    }

    override fun onDetachedFromWindow() {
        logVisibility("dialog_detaching", "unlockInfo=${unlockInfo != null}")
        cancelCallbacks()
        super.onDetachedFromWindow()
    }

    private fun cancelCallbacks() {
        handler.removeCallbacks(refreshTask)
        handler.removeCallbacks(resetHintTask)
    }

    private fun dpToPx(value: Int): Int {
        return (value * resources.displayMetrics.density).toInt()
    }

    private fun onViewClicked(view: View) {
        Tracker.onClick(view)
        if (isEnabled) {
            unlockClickListener?.invoke()
        }
    }

    fun showMoreAdsHint() {
        val info = unlockInfo ?: return
        // Skipped when no ads remain or the limit is reached, since the title is then showing the
        // countdown.
        if (info.remainingAdCount <= 0 || info.isDailyLimitReached) return
        hintActive = true
        titleView.text = resources.getQuantityString(
            R.plurals.iaa_watch_more_ads_to_unlock,
            info.remainingAdCount,
            info.remainingAdCount
        )
        // Reposting restarts the three-second window, so repeated calls make the hint last longer.
        handler.removeCallbacks(resetHintTask)
        handler.postDelayed(resetHintTask, 3_000L)
    }

    private fun clearHintAndRefresh() {
        hintActive = false
        unlockInfo?.let(::updateTitleText)
    }

    private fun logVisibility(stage: String, reason: String) {
        val parent = parent as? View
        val parentDescription = parent?.let {
            "${visibilityName(it.visibility)}/${it.isShown}"
        } ?: "none"
        val selfDescription = "${visibilityName(visibility)}/${isShown}"
        Log.d(
            "IAA-PlayUnlock",
            "view_visibility stage=$stage reason=$reason self=$selfDescription parent=$parentDescription"
        )
    }

    private fun visibilityName(visibility: Int): String {
        return when (visibility) {
            View.VISIBLE -> "VISIBLE"
            View.INVISIBLE -> "INVISIBLE"
            View.GONE -> "GONE"
            else -> visibility.toString()
        }
    }

    fun setOnUnlockClickListener(listener: (() -> Unit)?) {
        unlockClickListener = listener
    }

}
