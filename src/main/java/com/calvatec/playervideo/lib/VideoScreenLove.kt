/*
 * Turns touches on a video screen into single-tap, double-tap and long-press actions. onTouchEvent
 * feeds every event to a GestureDetector built in init. Each tap is timed against lastClickTime
 * and doubleDivider, and a single tap is only delivered by a delayed runnable on the main-thread
 * handler, which a second quick tap cancels. A double tap also spawns a heart that animates and
 * then removes itself. A long press calls onPrepare or onStart on the listener depending on the
 * screen half, and the release that ends it calls onStop.
 */
package com.calvatec.playervideo.lib

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.TimeInterpolator
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.RelativeLayout

import app.player.PlaybackLifecycleListener

import com.calvatec.playervideo.R

import java.util.Random

/**
 * 视频浏览界面的点赞界面,手势统一管理
 */
class VideoScreenLove @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : RelativeLayout(context, attrs, defStyleAttr) {

    /**
     * Each helper builds one ObjectAnimator on a named view property with its own duration and
     * start delay, so showHeartAt can run them together in one AnimatorSet and stagger them by
     * delay alone.
     */
    companion object {
        fun createAlphaAnimator(
            target: View,
            from: Float,
            to: Float,
            duration: Long,
            startDelay: Long,
        ): ObjectAnimator {
            val animator =
                ObjectAnimator.ofFloat(target, "alpha", from, to)
            animator.interpolator = LinearInterpolator()
            animator.startDelay = startDelay
            animator.duration = duration
            return animator
        }

        fun createTranslationYAnimator(
            target: View,
            from: Float,
            to: Float,
            duration: Long,
            startDelay: Long,
        ): ObjectAnimator {
            val animator =
                ObjectAnimator.ofFloat(target, "translationY", from, to)
            animator.interpolator = LinearInterpolator()
            animator.startDelay = startDelay
            animator.duration = duration
            return animator
        }

        fun createScaleAnimator(
            target: View,
            property: String,
            from: Float,
            to: Float,
            duration: Long,
            startDelay: Long,
        ): ObjectAnimator {
            val animator =
                ObjectAnimator.ofFloat(target, property, from, to)
            animator.interpolator = LinearInterpolator()
            animator.startDelay = startDelay
            animator.duration = duration
            return animator
        }

        fun createRotationAnimator(
            target: View,
            duration: Long,
            startDelay: Long,
            vararg rotations: Float,
        ): ObjectAnimator {
            val animator =
                ObjectAnimator.ofFloat(target, "rotation", *rotations)
            animator.duration = duration
            animator.startDelay = startDelay
            animator.interpolator = TimeInterpolator { input -> input }
            return animator
        }
    }


    private val tag = "VideoScreenLove"
    private var context: Context? = null
    private var rotations = floatArrayOf(-30f, -20f, .0f, 20f, 30f)
    private lateinit var gestureDetector: GestureDetector
    /**
     * Time of the previous tap in milliseconds; starting at 0 makes the first tap always count as
     * single.
     */
    var lastClickTime: Long = 0L
    /**
     * Double-tap window in milliseconds, also used as the delay before a single tap is delivered.
     */
    var doubleDivider: Long = 200
    var onDoubleClick: (() -> Unit)? = null
    var onSingleClick: (() -> Unit)? = null
    private var listener: PlaybackLifecycleListener? = null


    /**
     * The gesture listener only reads mHandler, singleClickRunnable and isLongPressing when events
     * arrive, after construction ends, so it does not matter that those are initialized below this
     * block.
     */
    init {
        init(context)
    }

    fun init(context: Context) {
        this.context = context
        gestureDetector =
            GestureDetector(this.context, object : GestureDetector.OnGestureListener {
                // Returning true makes the detector report ACTION_DOWN as handled, so onTouchEvent
                // claims the gesture and keeps receiving its later events.
                override fun onDown(e: MotionEvent): Boolean {
                    return true
                }

                override fun onShowPress(e: MotionEvent) {
                    // do nothing
                }

                override fun onSingleTapUp(e: MotionEvent): Boolean {
                    // With the 200 ms window, a tap 150 ms after the last one is a double tap and
                    // cancels the single tap still pending from the first.
                    if (System.currentTimeMillis() - lastClickTime < doubleDivider) {
                        // 双击事件
                        mHandler.removeCallbacks(singleClickRunnable)
                        showHeartAt(e)
                        onDoubleClick?.invoke()
                    } else {
                        mHandler.postDelayed(singleClickRunnable, doubleDivider)
                    }
                    // This is updated on both branches, so taps at 0, 150 and 300 ms produce two
                    // double taps and no single tap, since each tap is measured against the one
                    // before.
                    lastClickTime = System.currentTimeMillis()
                    return false
                }

                override fun onScroll(
                    e1: MotionEvent?,
                    e2: MotionEvent,
                    distanceX: Float,
                    distanceY: Float,
                ): Boolean {
                    return false
                }

                override fun onLongPress(e: MotionEvent) {
                    isLongPressing = true
                    // Splits by half the display width while e.x is relative to this view; on a
                    // 1080-pixel display, x = 400 calls onPrepare and x = 700 calls onStart.
                    if (e.x < resources.displayMetrics.widthPixels / 2) {
                        listener?.onPrepare()
                    } else {
                        listener?.onStart()
                    }
                }

                override fun onFling(
                    e1: MotionEvent?,
                    e2: MotionEvent,
                    velocityX: Float,
                    velocityY: Float,
                ): Boolean {
                    return false
                }
            })
    }

    /**
     * Main-looper handler, so the single-tap callback runs on the UI thread.
     */
    val mHandler = Handler(Looper.getMainLooper())
    private val singleClickRunnable = Runnable {
        onSingleClick?.invoke()
    }

    fun setOnLongPressListener(listener: PlaybackLifecycleListener) {
        this.listener = listener
    }

    /**
     * These let outside code send the same listener calls as the gestures, with no touch involved.
     */
    fun notifyRelease() {
        listener?.onStop()

    }

    fun notifyLeftPress() {
        listener?.onPrepare()

    }

    fun notifyRightPress() {
        listener?.onStart()

    }

    /** The heart animations still running; the player pauses, resumes or ends them with playback. */
    private val runningHearts = mutableListOf<AnimatorSet>()

    fun pauseAnimation() {
        runningHearts.forEach { it.pause() }
    }

    fun resumeAnimation() {
        runningHearts.forEach { it.resume() }
    }

    fun stopAnimation() {
        runningHearts.toList().forEach { it.end() }
    }

    private fun showHeartAt(event: MotionEvent) {
        val heart = ImageView(context)
        val params = LayoutParams(
            150,
            150
        )
        // Centers the 150-pixel heart horizontally on the tap and puts its bottom edge there: a
        // tap at (500, 800) gives a left margin of 425 and a top margin of 650.
        params.leftMargin = event.x.toInt() - 75
        params.topMargin = event.y.toInt() - 150
        heart.setImageDrawable(
            resources.getDrawable(
                R.drawable.icon_video_heart_selected
            )
        )
        heart.layoutParams = params
        addView(heart)
        // All animators start together and are staged by start delay. In the first 100 ms the
        // heart shrinks from 2x to 0.9x and fades in while snapping to a random tilt. It settles
        // to 1x at 150 to 200 ms. From 400 ms it rises 600 pixels over 800 ms, fading out in 300
        // ms and growing to 3x in 700 ms.
        val set = AnimatorSet()
        set.play(createScaleAnimator(heart, "scaleX", 2f, 0.9f, 100, 0)).with(
            createScaleAnimator(
                heart,
                "scaleY",
                2f,
                0.9f,
                100,
                0
            )
        ).with(
            createRotationAnimator(
                heart,
                0,
                0,
                rotations[Random().nextInt(rotations.size)]
            )
        ).with(createAlphaAnimator(heart, 0f, 1f, 100, 0))
            .with(createScaleAnimator(heart, "scaleX", 0.9f, 1f, 50, 150)).with(
            createScaleAnimator(
                heart,
                "scaleY",
                0.9f,
                1f,
                50,
                150
            )
        ).with(
            createTranslationYAnimator(
                heart,
                0f,
                -600f,
                800,
                400
            )
        ).with(createAlphaAnimator(heart, 1f, 0f, 300, 400))
            .with(createScaleAnimator(heart, "scaleX", 1f, 3f, 700, 400)).with(
            createScaleAnimator(
                heart,
                "scaleY",
                1f,
                3f,
                700,
                400
            )
        )
        runningHearts.add(set)
        set.start()
        // Removing the heart when the set ends keeps repeated double taps from piling up child
        // views.
        set.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                runningHearts.remove(set)
                removeViewInLayout(heart)
            }
        })
    }


    /**
     * Set only by onLongPress, so only an up or cancel that ends a long press sends onStop.
     */
    private var isLongPressing = false
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Checked before the detector sees the event, and cleared so that one release sends onStop
        // just once.
        if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
            if (isLongPressing) {
                isLongPressing = false
                listener?.onStop()
            }
        }
        return gestureDetector.onTouchEvent(event)
    }
}
