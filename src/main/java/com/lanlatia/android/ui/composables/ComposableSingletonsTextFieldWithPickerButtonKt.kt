/*
 * Holds one shared composable lambda that draws the chevron-down drawable through StandardIcon at
 * 16dp, with zero padding and a tint taken from the theme's color scheme.
 */
package com.lanlatia.android.ui.composables

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.unit.dp
import com.lanlatia.android.ui.R

internal object ComposableSingletonsTextFieldWithPickerButtonKt {
    /**
     * Because the lambda is created once in the object, every use gets the same instance.
     */
    val chevronIconLambda = composableLambdaInstance(-1053872792, false) @Composable {
        StandardIcon(
            resourceId = R.drawable.lanlatia_ic_chevron_down,
            size = 16.dp,
            padding = 0.dp,
            tint = MaterialTheme.colorScheme.x(),
        )
    }
}
