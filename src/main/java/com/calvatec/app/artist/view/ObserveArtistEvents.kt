/*
 * Collects view model events only while the lifecycle is at least STARTED, and starts collecting
 * again each time it returns there; the public composable only delegates to the private effect.
 */
package com.calvatec.app.artist.view

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import com.calvatec.app.artist.viewmodel.ArtistViewModel

@Composable
internal fun ObserveArtistEvents(
    viewModel: ArtistViewModel,
    snackbarHostState: SnackbarHostState,
    requestFailedMessage: String
) {
    LifecycleEventsEffect(viewModel, snackbarHostState, requestFailedMessage)
}

@Composable
private fun LifecycleEventsEffect(
    viewModel: ArtistViewModel,
    snackbarHostState: SnackbarHostState,
    requestFailedMessage: String
) {
    val lifecycleOwner = LocalLifecycleOwner.current

    // A change to the lifecycle owner, view model, snackbar host or message text cancels the
    // running collection and starts a new one.
    LaunchedEffect(lifecycleOwner, viewModel, snackbarHostState, requestFailedMessage) {
        // Collection is cancelled on stop and starts again on the next start, with this block's
        // scope passed down to the collector.
        lifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            collectArtistEvents(this, viewModel, snackbarHostState, requestFailedMessage)
        }
    }
}
