/*
 * Collects the view model's events through an ArtistEventCollector bound to the given scope,
 * snackbar host and failure text, and suspends until the stream completes or the caller is
 * cancelled.
 */
package com.calvatec.app.artist.view

import androidx.compose.material3.SnackbarHostState
import com.calvatec.app.artist.viewmodel.ArtistViewModel
import kotlinx.coroutines.CoroutineScope

internal suspend fun collectArtistEvents(
    scope: CoroutineScope,
    viewModel: ArtistViewModel,
    snackbarHostState: SnackbarHostState,
    requestFailedMessage: String
) {
    viewModel.events.collect(
        ArtistEventCollector(
            scope = scope,
            snackbarHostState = snackbarHostState,
            requestFailedMessage = requestFailedMessage
        )
    )
}
