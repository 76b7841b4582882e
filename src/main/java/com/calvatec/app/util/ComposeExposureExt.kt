/*
 * Compose modifiers that pass the screen's page info, read from a composition local, to click and
 * exposure tracking callbacks.
 */
package com.calvatec.app.util

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onVisibilityChanged
import com.valvazo.playhouse.model.entity.interfaces.IPageInfo
import pageinfo.getPageInfoLocal

@Composable
fun Modifier.onTrackClick(
    source: MutableInteractionSource? = null,
    onClick : (pageInfo: IPageInfo) -> Unit,
): Modifier {
    val pageInfo = getPageInfoLocal().current
    // The click shows no visual indication, and pageInfo is the value captured at composition.
    return this.clickable(interactionSource = source,
        indication = null)
    {
        onClick(pageInfo)
    }
}

@Composable
fun Modifier.onTrackExposure(
    key : Any? = Unit,
    onExposure : (pageInfo: IPageInfo) -> Unit,
): Modifier {
    val pageInfo = getPageInfoLocal().current
    val isVisible = remember { mutableStateOf(false) }

    // Relaunches when key or visibility changes, so onExposure fires each time the element becomes
    // visible and again if key changes while it is visible; becoming hidden fires nothing.
    LaunchedEffect(key1 = key, key2 = isVisible.value) {
        if (isVisible.value) {
            onExposure(pageInfo)
        }
    }

    // Visible here means at least half of the element is shown.
    return this.onVisibilityChanged(minFractionVisible = 0.5f) {
        isVisible.value = it
    }
}
