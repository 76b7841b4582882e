/*
 * The window of the page a composable stands in, for screens that change its bars or insets.
 */
package unnamed

import android.view.Window
import androidx.compose.runtime.staticCompositionLocalOf

val LocalWindowController = staticCompositionLocalOf<Window?> { null }
