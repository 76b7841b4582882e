/*
 * Emits the default effect into the view model's shared effect stream.
 */
package com.calvatec.app.artist.viewmodel

internal suspend fun ArtistDetailViewModel.sendEffect() {
    effects.emit(ArtistDetailEffect.Default)
}
