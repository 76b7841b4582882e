/*
 * Wraps an inflated layout of a title and an arrow icon as a clickable button. Its selected state
 * changes the title's color and size. The color fields hold resource ids that are resolved only
 * when setSelectedState runs. setOnButtonClickListener reports each click to the Tracker before
 * calling the given callback.
 */
package com.valvazo.base.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.DrawableRes

import com.bytedance.applog.tracker.Tracker
import com.valvazo.base.R

class DropdownButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * These three are found by id in the layout that init inflates and attaches to this view.
     */
    private val rootLayout: LinearLayout
    private val titleTextView: TextView
    private val arrowImageView: ImageView
    
    /**
     * These are color resource ids, not color values; setSelectedState passes them to
     * context.getColor.
     */
    var selectedTextColor: Int = R.color.white
    var selectedBackgroundRes: Int = R.drawable.bg_dropdown_button_selected
    var normalBackgroundRes: Int = R.drawable.bg_dropdown_button_normal
    var unselectedTextColor: Int = R.color.color_B3FFFFFF
    
    init {
        LayoutInflater.from(context).inflate(R.layout.view_dropdown_button, this, true)
        titleTextView = findViewById(R.id.tvTitle)
        arrowImageView = findViewById(R.id.ivArrow)
        rootLayout = findViewById(R.id.rootLayout)
    }
    
    fun setTitle(title: String) {
        titleTextView.text = title
    }
    
    fun getTitle(): String {
        return titleTextView.text.toString()
    }
    
    /**
     * Selected shows the selected color at 18sp; otherwise the title shows the unselected color at
     * 16sp, since the textSize setter takes sp.
     */
    fun setSelectedState(isSelected: Boolean) {
        if (isSelected) {
            titleTextView.setTextColor(context.getColor(selectedTextColor))
            titleTextView.textSize = 18f
        } else {
            titleTextView.setTextColor(context.getColor(unselectedTextColor))
            titleTextView.textSize = 16f
        }
    }
    
    fun setArrowDrawable(@DrawableRes drawableRes: Int) {
        arrowImageView.setImageResource(drawableRes)
    }
    
    /**
     * Takes a View visibility constant such as View.GONE.
     */
    fun setArrowVisibility(visibility: Int) {
        arrowImageView.visibility = visibility
    }
    
    fun setOnButtonClickListener(listener: () -> Unit) {
        // Replaces any click listener set earlier on this view, because it goes through
        // setOnClickListener.
        setOnClickListener { view ->
            Tracker.onClick(view)
            listener()
        }
    }
    
    /**
     * Expose the inner views for changes the setters above do not cover.
     */
    fun getTitleView(): TextView = titleTextView
    fun getArrowView(): ImageView = arrowImageView
}
