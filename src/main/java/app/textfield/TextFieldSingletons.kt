/*
 * Holds one shared composable lambda that draws a yellow box filling all the space it is given; as
 * an object field it is created once and reused by every caller.
 */
package app.textfield

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

object TextFieldSingletons {

    val textFieldLambda: @Composable () -> Unit = {
        Box(
            Modifier
                .background(Color.Yellow)
                .fillMaxSize()
        )
    }
}
