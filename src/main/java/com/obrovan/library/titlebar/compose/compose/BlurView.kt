/*
 * Offers two blurred boxes for Compose. One blurs its own drawn content with a graphics-layer
 * render effect. The other hosts a BlurView that blurs the activity content behind it. BlurViewBox
 * creates that view in the AndroidView factory and stores it in remembered state. A change to that
 * state restarts the LaunchedEffect, whose suspend lambda registers a one-shot global-layout
 * listener that wires the view to the activity's content root.
 */
package com.obrovan.library.titlebar.compose.compose

import android.app.Activity
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.BlurEffect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.TileMode
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.valvazo.common.util.BlurUtil
import eightbitlab.com.blurview.BlurView

/**
 * Sets a blur radius of 16 on both axes; Clamp extends edge pixels instead of fading the borders
 * to transparent.
 */
private fun applyBlurEffect(graphicsLayerScope: GraphicsLayerScope) {
    graphicsLayerScope.renderEffect =
        BlurEffect(16f, 16f, TileMode.Clamp)

}

@Composable
fun BlackBlurBox(
    modifier: Modifier = Modifier,
    color: Color = Color.Black
) {
    // The background comes after graphicsLayer, so it is drawn inside the blurred layer and shows
    // as a solid color with soft edges.
    Box(
        modifier = modifier
            .graphicsLayer {
                applyBlurEffect(this)
            }
            .background(color)
    )
}

@Composable
fun BlurViewBox(height: Dp = 170.dp) {
    val context = LocalContext.current
    // This stays null until the AndroidView factory runs, and the LaunchedEffect below is keyed on
    // it.
    val blurView = remember {
        mutableStateOf<BlurView?>(null)
    }
    val blurViewModifier = Modifier
        .height(height)
        .fillMaxWidth()
    AndroidView(
        factory = { ctx ->
            blurView.value = BlurView(ctx)
            blurView.value as BlurView
        },
        modifier = blurViewModifier,
    )

    // This is rebuilt only when the context changes, and it reads blurView.value when invoked
    // rather than when created.
    val getApplyBlurView = remember(context) {
        suspend {
            blurView.value?.let {
                // The cast throws ClassCastException if this composable runs under a context that
                // is not an Activity.
                val parentView = (context as Activity).window.decorView
                val rootView = parentView.findViewById(android.R.id.content) as ViewGroup
                val windowBackground = parentView.background

                val viewTreeObserver = it.viewTreeObserver
                // Sets up the blur once, after the first layout pass
                viewTreeObserver.addOnGlobalLayoutListener(object :
                    ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        // Removing the listener first keeps setupWith from running again on later
                        // layout passes.
                        it.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        it.setupWith(rootView, BlurUtil.algorithm)
                            .setFrameClearDrawable(windowBackground)
                            .setBlurRadius(16f)
                            .setBlurAutoUpdate(true)
                    }
                })
            }
        }
    }

    // This restarts whenever the stored view changes; while the view is null, the lambda does
    // nothing.
    LaunchedEffect(blurView.value) {
        getApplyBlurView()
    }
}
