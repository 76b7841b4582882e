/*
 * Hosts the artist detail screen: it reads the artist id from the launching intent and passes it
 * to the Compose content when rendering.
 */
package com.calvatec.app.artist

import android.net.Uri
import android.os.Bundle
import androidx.compose.runtime.Composable
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.calvatec.app.artist.view.ArtistDetailScreen

@Route(path = "/artist/detail")
class ArtistDetailActivity : Hilt_ArtistDetailActivity() {

    private var artistId: String = ""

    override fun onCreate(bundle: Bundle?) {
        // The extra is read before super.onCreate, so artistId is already set while the superclass
        // runs its creation; a link's artist_id comes in its raw URI (the route declares no
        // parameters, so the router does not copy it into the extras); a missing id leaves it empty.
        artistId = intent.getStringExtra("artist_id")
            ?: intent.getStringExtra(ARouter.RAW_URI)?.let { Uri.parse(it).getQueryParameter("artist_id") } ?: ""
        super.onCreate(bundle)
    }

    @Composable
    override fun renderContent() {
        ArtistDetailScreen.Content(artistId)
    }
}
