/*
 * Hosts the artist detail screen: it reads the artist id from the launching intent and passes it
 * to the Compose content when rendering.
 */
package com.calvatec.app.artist

import android.os.Bundle
import androidx.compose.runtime.Composable
import com.alibaba.android.arouter.facade.annotation.Route
import com.calvatec.app.artist.view.ArtistDetailScreen

@Route(path = "/artist/detail")
class ArtistDetailActivity : Hilt_ArtistDetailActivity() {

    private var artistId: String = ""

    override fun onCreate(bundle: Bundle?) {
        // The extra is read before super.onCreate, so artistId is already set while the superclass
        // runs its creation; a missing extra leaves it empty.
        artistId = intent.getStringExtra("artist_id") ?: ""
        super.onCreate(bundle)
    }

    @Composable
    override fun renderContent() {
        ArtistDetailScreen.Content(artistId)
    }
}
