/*
 * Holds one composable slot lambda that receives a SliderState and emits no UI, so the slider slot
 * stays empty.
 */
package activity

import app.callback.ComposableContent
import androidx.compose.material3.SliderState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance

internal object AiBotPlayerComposables {
    // Slider slot content that draws nothing
    val lambda: ComposableContent = composableLambdaInstance(-1353231191, false) @Composable { _: SliderState ->
    }
}
