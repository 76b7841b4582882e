/*
 * Shows text cut to a set number of lines that ends in a coloured "... more" label, and switches
 * to the full text on tap. setCollapsibleText stores the text, resets state and posts the view
 * itself as a Runnable, so checkOverflow runs once a layout exists. onAttachedToWindow reposts the
 * check if it has not happened yet. When the text overflows, the collapsed form is built from the
 * full-text layout and cached until new text arrives. An optional close view is shown only while
 * expanded, and it also toggles back.
 */
package com.valvazo.common.widget

import android.content.Context
import android.graphics.Color
import android.text.Layout
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import com.bytedance.applog.tracker.Tracker
import kotlin.math.max

class ExpandableTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : AppCompatTextView(context, attrs, defStyle), Runnable {

    private var maxLines = 3
    private var fullText: CharSequence = ""
    private var collapsedText: CharSequence? = null
    private var expanded = false
    private var hasOverflow = false
    /**
     * Stays false until a layout has been measured, so a pending or later post can still run the
     * check.
     */
    private var overflowChecked = false
    private var closeView: TextView? = null

    private var moreText: String = " more"
    private val moreTextColor = Color.argb(0x80, 0xFF, 0xFF, 0xFF)

    init {
        setOnClickListener {
            onToggleClick(this, it)
        }
    }

    private fun onToggleClick(tvExpandableTextView: ExpandableTextView, v: View) {
        Tracker.onClick(v)
        tvExpandableTextView.toggle()
    }

    private fun onCloseClick(tvExpandableTextView: ExpandableTextView, v: View) {
        Tracker.onClick(v)
        tvExpandableTextView.toggle()
    }

    /**
     * 设置关闭按钮view
     */
    fun setTvClose(tvClose:TextView){
        closeView = tvClose
        closeView?.setOnClickListener {
            onCloseClick(this, it)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (!overflowChecked) {
            removeCallbacks(this)
            post(this)
        }
    }

    override fun onDetachedFromWindow() {
        removeCallbacks(this)
        super.onDetachedFromWindow()
    }

    override fun run() {
        checkOverflow()
    }

    private fun toggle() {
        if (!hasOverflow) return
        expanded = !expanded
        if (expanded) showExpanded() else showCollapsed()
    }

    fun setMoreTextStr(moreTextStr:String){
        moreText = moreTextStr
    }

    fun checkOverflow() {
        if (overflowChecked) return
        // Without a layout the method returns before setting overflowChecked, which leaves the
        // check to a later post or reattach.
        val layout = layout ?: return
        overflowChecked = true
        // The first layout is of the full text, so with maxLines 3 a five-line text overflows and
        // is collapsed.
        hasOverflow = layout.lineCount > maxLines
        if (hasOverflow) {
            showCollapsed()
        } else {
            closeView?.visibility = GONE
        }
    }

    fun buildCollapsedText(layout: Layout): SpannableString {
        try {
            // getLineEnd gives the offset just past the last visible line. Cutting moreText.length
            // + 3 more characters leaves room for "..." and the label, so with " more" and an end
            // of 120 the text is cut at 112 before trimming.
            val endIndex = layout.getLineEnd(maxLines - 1)
            val charToHideStartIndex = max(0, endIndex - (moreText.length + 3))
            val collapsedText = fullText.subSequence(0, charToHideStartIndex).trim().toString() + "..." + moreText
            val spannableString: SpannableString = SpannableString(collapsedText)
            spannableString.setSpan(
                ForegroundColorSpan(moreTextColor),
                spannableString.length - moreText.length,
                spannableString.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            return spannableString
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return SpannableString(fullText)
    }

    fun setCollapsibleText(text: CharSequence, maxLines: Int = this.maxLines) {
        // Rebinding the same string after the check keeps the current expanded state. The
        // comparison uses toString, so a change in spans alone does not count as new text.
        if (fullText.toString() == text.toString() && overflowChecked) return
        fullText = text
        this.maxLines = maxLines
        collapsedText = null
        overflowChecked = false
        expanded = false
        super.setText(text, TextView.BufferType.NORMAL)
        // Removing any pending post first keeps a single check queued.
        removeCallbacks(this)
        post(this)
    }

    fun showCollapsed() {
        closeView?.visibility = GONE
        // collapsedText is built once per text, while the layout still reflects the full text;
        // later toggles reuse the cached value.
        if (collapsedText == null && layout != null) {
            collapsedText = buildCollapsedText(layout)
        }
        super.setText(collapsedText ?: fullText, TextView.BufferType.NORMAL)
    }

    fun showExpanded() {
        closeView?.visibility = VISIBLE
        super.setText(fullText, TextView.BufferType.NORMAL)
    }
}
