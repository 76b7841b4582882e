/*
 * Reports to onResult whether the black screen ended cleanly, meaning unpaused and error-free.
 */
package com.calvatec.app.game.demo

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect

@Composable
private fun BlackScreenResultEffect(
    onResult: (Boolean) -> Unit,
    isPaused: Boolean,
    errorMessage: String?
) {
    // Keyed on onResult alone, so later changes to isPaused or errorMessage send nothing new.
    LaunchedEffect(onResult) {
        onResult(!isPaused && errorMessage == null)
    }
}
