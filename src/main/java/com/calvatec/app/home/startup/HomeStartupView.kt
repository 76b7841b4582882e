/*
 * Hosts the Compose startup screen inside a View hierarchy. animateOut sets a Compose state flag
 * that makes HomeStartupScreen animate out. The screen is handed hide as its callback, and hide
 * sets the view to GONE and then notifies onHidden.
 */
package com.calvatec.app.home.startup

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy

class HomeStartupView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AbstractComposeView(context, attrs, defStyleAttr) {

    private var animateBackground by mutableStateOf(false)
    var onHidden: (() -> Unit)? = null

    init {
        // The composition is disposed when the view leaves the window, so it doesn't outlive it.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnDetachedFromWindowOrReleasedFromPool)
    }

    @Composable
    override fun Content() {
        HomeStartupScreen(
            animateBackground,
            ::hide,
        )
    }

    fun hide() {
        // Because of the visibility check, repeated calls invoke onHidden only once until the view
        // is shown again.
        if (visibility == View.VISIBLE) {
            visibility = View.GONE
            onHidden?.invoke()
        }
    }

    fun animateOut() {
        // A hidden view never starts the exit animation.
        if (visibility == View.VISIBLE) {
            animateBackground = true
        }
    }
}
