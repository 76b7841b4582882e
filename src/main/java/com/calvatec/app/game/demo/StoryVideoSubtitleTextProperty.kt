/*
 * Exposes SubtitleCue.text as a property reference through one shared TEXT_PROPERTY instance,
 * whose get casts its receiver to SubtitleCue.
 */
package com.calvatec.app.game.demo

import kotlin.jvm.internal.PropertyReference1Impl
import unnamed.SubtitleCue

private class StoryVideoSubtitleTextProperty : PropertyReference1Impl(SubtitleCue::class.java, "text", "getText()Ljava/lang/String;", 0) {
    companion object {
        val TEXT_PROPERTY = StoryVideoSubtitleTextProperty()
    }

    override fun get(receiver: Any?): Any? = (receiver as SubtitleCue).text
}
