/*
 * Holds one shared composable lambda that draws a picker option's string as StandardText, padded
 * on every side.
 */
package com.lanlatia.android.ui.composables

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object ComposableSingletonsStandardPickerKt {
    /**
     * The padding comes after the caller's modifier in the chain, so the caller's modifiers apply
     * outside the 24dp and 16dp insets.
     */
    val standardPickerLambda = composableLambdaInstance(-928676530, false) @Composable { option: String, modifier: Modifier ->
        StandardText(
            text = option,
            modifier = modifier.padding(start = 24.dp, top = 16.dp, end = 24.dp, bottom = 16.dp)
        )
    }
}
