/*
 * Glide target that loads a square icon and sets it as the start compound drawable of a text view
 * whose tag names the requested episode.
 */
package com.calvatec.app.content.guide

import android.graphics.drawable.Drawable
import android.widget.TextView
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.calvatec.app.R

class DrawableTarget(
    private val size: Int,
    private val textView: TextView,
    private val episodeTag: String
) : CustomTarget<Drawable>(size, size) {

    // Only applies the drawable if the view still shows the episode it was requested for.
    fun setDrawable(resource: Drawable, transition: Transition<in Drawable>?) {
        if (textView.getTag(R.id.tvEpisodesFree) == episodeTag) {
            // The bounds must be set because setCompoundDrawablesRelative uses the drawable's own
            // bounds, not its intrinsic size.
            resource.setBounds(0, 0, size, size)
            textView.setCompoundDrawablesRelative(resource, null, null, null)
        }
    }

    override fun onLoadCleared(placeholder: Drawable?) {
        // Clearing sets the placeholder, possibly null, without checking the episode tag.
        textView.setCompoundDrawablesRelative(placeholder, null, null, null)
    }

    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        setDrawable(resource, transition)
    }
}
