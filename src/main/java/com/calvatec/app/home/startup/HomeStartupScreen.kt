/*
 * The start-up screen shown over the home screen while it loads: the app's name on a dark
 * background. When animateBackground turns true it fades out (animateStartup) and then calls
 * onHidden.
 */
package com.calvatec.app.home.startup

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import com.calvatec.app.R

@Composable
internal fun HomeStartupScreen(
    animateBackground: Boolean,
    onHidden: () -> Unit,
) {
    val progress = remember { Animatable(0f) }
    val hideCallback = rememberUpdatedState(onHidden)
    LaunchedEffect(animateBackground) {
        animateStartup(animateBackground, progress, hideCallback)
    }
    Box(
        modifier = Modifier
            .fillMaxSize()
            .graphicsLayer { alpha = 1f - progress.value }
            .background(Color(0xFF101014)),
        contentAlignment = Alignment.Center,
    ) {
        Text(text = stringResource(R.string.app_name), color = Color.White, fontSize = 28.sp)
    }
}
