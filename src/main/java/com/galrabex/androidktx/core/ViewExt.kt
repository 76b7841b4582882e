package com.galrabex.androidktx.core

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Rect
import android.graphics.Shader
import android.graphics.drawable.GradientDrawable
import android.os.Handler
import android.os.Looper
import android.view.TouchDelegate
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.lxj.easyadapter.EasyAdapter
import com.lxj.easyadapter.ViewHolder

private val mainHandler = Handler(Looper.getMainLooper())

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.gone() {
    visibility = View.GONE
}

/** A click listener that ignores clicks within [duration] ms of the last one. */
fun View.click(duration: Long = 300, action: (view: View) -> Unit) {
    var lastClick = 0L
    setOnClickListener {
        val now = System.currentTimeMillis()
        if (now - lastClick >= duration) {
            lastClick = now
            action(it)
        }
    }
}

/** Grows the touch area of this view by [px] on each side (through its parent's TouchDelegate). */
fun View.expandClickArea(px: Int) {
    val parentView = parent as? View ?: return
    parentView.post {
        val rect = Rect()
        getHitRect(rect)
        rect.inset(-px, -px)
        parentView.touchDelegate = TouchDelegate(rect, this)
    }
}

/** Pads the bottom of this view by the height of the system navigation bar. */
fun View.adjustForSystemBottomBars() {
    val bottom = paddingBottom
    ViewCompat.setOnApplyWindowInsetsListener(this) { view, insets ->
        view.updatePadding(bottom = bottom + insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom)
        insets
    }
    ViewCompat.requestApplyInsets(this)
}

/** Whether at least [percent] % of this view's area is on screen. */
@JvmOverloads
fun View.isPartiallyVisibleOnScreen(percent: Int, rect: Rect = Rect()): Boolean {
    if (!isShown || width == 0 || height == 0 || !getGlobalVisibleRect(rect)) return false
    return rect.width().toLong() * rect.height() * 100 >= width.toLong() * height * percent
}

fun TextView.setTextGradient(startColor: String, endColor: String) {
    val width = paint.measureText(text.toString())
    paint.shader = LinearGradient(0f, 0f, width, 0f, Color.parseColor(startColor), Color.parseColor(endColor), Shader.TileMode.CLAMP)
    invalidate()
}

fun TextView.setTextGradientVertical(startColor: String, endColor: String) {
    paint.shader = LinearGradient(0f, 0f, 0f, textSize, Color.parseColor(startColor), Color.parseColor(endColor), Shader.TileMode.CLAMP)
    invalidate()
}

fun ImageView.load(url: Any?) {
    Glide.with(this).load(url).into(this)
}

/** Moves to [item] with a slower scroll than setCurrentItem's (a 600 ms drag). */
fun ViewPager2.setCurrentItemSlowly(item: Int, duration: Long = 600) {
    val pages = item - currentItem
    if (pages == 0 || !beginFakeDrag()) {
        setCurrentItem(item, true)
        return
    }
    val distance = width.toFloat() * pages
    val start = System.currentTimeMillis()
    var dragged = 0f
    val step = object : Runnable {
        override fun run() {
            val fraction = ((System.currentTimeMillis() - start).toFloat() / duration).coerceAtMost(1f)
            val target = distance * fraction
            if (isFakeDragging) fakeDragBy(-(target - dragged))
            dragged = target
            if (fraction < 1f && isFakeDragging) postOnAnimation(this) else if (isFakeDragging) endFakeDrag()
        }
    }
    postOnAnimation(step)
}

fun Any.post(action: () -> Unit) {
    mainHandler.post(action)
}

fun Any.postDelay(delayMillis: Long, action: () -> Unit) {
    mainHandler.postDelayed(action, delayMillis)
}

fun FragmentActivity.replace(containerId: Int, fragment: Fragment) {
    supportFragmentManager.beginTransaction().replace(containerId, fragment).commitAllowingStateLoss()
}

fun <T : ViewModel> ViewModelStoreOwner.getVM(clazz: Class<T>): T = ViewModelProvider(this)[clazz]

fun View.color(resId: Int): Int = ContextCompat.getColor(context, resId)

fun Context.color(resId: Int): Int = ContextCompat.getColor(this, resId)

/** A vertical linear list; [spacing] px between items. */
fun RecyclerView.vertical(spacing: Int = 0): RecyclerView {
    layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
    if (spacing > 0) addItemDecoration(SpacingDecoration(spacing, RecyclerView.VERTICAL))
    return this
}

fun RecyclerView.horizontal(spacing: Int = 0): RecyclerView {
    layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
    if (spacing > 0) addItemDecoration(SpacingDecoration(spacing, RecyclerView.HORIZONTAL))
    return this
}

/** A [size] px line of [color] between items. */
fun RecyclerView.divider(color: Int, size: Int): RecyclerView {
    val orientation = (layoutManager as? LinearLayoutManager)?.orientation ?: RecyclerView.VERTICAL
    val decoration = DividerItemDecoration(context, orientation)
    decoration.setDrawable(GradientDrawable().apply {
        setColor(color)
        setSize(size, size)
    })
    addItemDecoration(decoration)
    return this
}

/** Shows [data] with one [layoutId] view per item, filled by [bind]. */
fun <T> RecyclerView.bindData(data: List<T>, layoutId: Int, bind: (holder: ViewHolder, t: T, position: Int) -> Unit): RecyclerView {
    adapter = object : EasyAdapter<T>(data, layoutId) {
        override fun bind(holder: ViewHolder, t: T, position: Int) = bind(holder, t, position)
    }
    return this
}

private class SpacingDecoration(private val spacing: Int, private val orientation: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.getChildAdapterPosition(view) == 0) return
        if (orientation == RecyclerView.VERTICAL) outRect.top = spacing else outRect.left = spacing
    }
}
