package com.calvatec.app.shortvideo

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.calvatec.app.start.StandInSession
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController

/** The player opened as /content/drama/continue_play opens it, at episode [index] of [dramaId]. */
internal fun startPlayer(dramaId: String, index: Int): ActivityController<ShortVideoPlayActivity> {
    StandInSession.online(ApplicationProvider.getApplicationContext())
    val intent = Intent(ApplicationProvider.getApplicationContext(), ShortVideoPlayActivity::class.java)
        .putExtra("dramaId", dramaId).putExtra("index", index).putExtra("from", "home")
    return Robolectric.buildActivity(ShortVideoPlayActivity::class.java, intent).setup()
}

/** The player's fragment once it shows episode [index]. */
internal fun ActivityController<ShortVideoPlayActivity>.episodeOnScreen(index: Int): ShortVideoFragment = StandInSession.await {
    (get().supportFragmentManager.fragments.firstOrNull() as? ShortVideoFragment)?.takeIf { it.currentVideo?.episodeIndex == index }
}
