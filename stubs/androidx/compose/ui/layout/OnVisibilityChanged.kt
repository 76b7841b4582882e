// Stand-in for Compose UI 1.9's Modifier.onVisibilityChanged (the served Compose UI is 1.7.6, which
// lacks it): reports whether at least minFractionVisible of the element lies inside the window,
// each time its placement changes that answer.
package androidx.compose.ui.layout

import androidx.compose.ui.Modifier

fun Modifier.onVisibilityChanged(minFractionVisible: Float = 1f, callback: (Boolean) -> Unit): Modifier {
    var last: Boolean? = null
    return this.onGloballyPositioned { coordinates ->
        val total = coordinates.size.width.toFloat() * coordinates.size.height
        val shown = coordinates.boundsInWindow()
        val visible = coordinates.isAttached && total > 0f && shown.width * shown.height >= minFractionVisible * total
        if (visible != last) {
            last = visible
            callback(visible)
        }
    }
}
