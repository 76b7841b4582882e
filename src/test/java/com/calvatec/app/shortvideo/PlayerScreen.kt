package com.calvatec.app.shortvideo

import android.app.Application
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.calvatec.app.config.ConfigManager
import com.calvatec.app.home.HomeTabJobTest
import com.calvatec.app.home.view.activity.HomeActivity
import com.calvatec.app.start.AppStart
import com.calvatec.app.start.StandInSession
import dagger.hilt.android.EntryPointAccessors
import entrypoint.AppIEntryPoint
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/** The player opened as /content/drama/continue_play opens it, at episode [index] of [dramaId]. */
internal fun startPlayer(dramaId: String, index: Int): ActivityController<ShortVideoPlayActivity> {
    StandInSession.online(ApplicationProvider.getApplicationContext())
    val intent = Intent(ApplicationProvider.getApplicationContext(), ShortVideoPlayActivity::class.java)
        .putExtra("dramaId", dramaId).putExtra("index", index).putExtra("from", "home")
    return Robolectric.buildActivity(ShortVideoPlayActivity::class.java, intent).setup()
}

/** The app opened from the launcher, and the drama [title] tapped in the home tab's grid: the player the card starts. */
internal fun playerFromHomeCard(title: String): ActivityController<ShortVideoPlayActivity> {
    val app = ApplicationProvider.getApplicationContext<Application>()
    // The router (a static kept across tests) starts screens from this test's Application.
    Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext").apply { isAccessible = true }.set(null, app)
    // So does the config holder, with the config repository it took first: the player's way out waits for this one's config.
    val configRepository = ConfigManager::class.java.getDeclaredField("appConfigRepository\$delegate").apply { isAccessible = true }.get(null)
    configRepository.javaClass.getDeclaredField("_value").apply { isAccessible = true }
        .set(configRepository, EntryPointAccessors.fromApplication(app, AppIEntryPoint::class.java).appConfigRepository)
    val home = AppStart.launch("") as HomeActivity
    HomeTabJobTest.tap(HomeTabJobTest.cards(HomeTabJobTest.homeRows(home)).first { "text: More for you" in AppStart.describe(it) }, title)
    val intent = StandInSession.await { shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == ShortVideoPlayActivity::class.java.name } }
    StandInSession.online(app)
    val player = Robolectric.buildActivity(ShortVideoPlayActivity::class.java, intent).setup()
    // The page settles on the card's episode a moment after its episodes arrive (the list laid out, then the position restored).
    StandInSession.await {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        player.get().supportFragmentManager.fragments.filterIsInstance<ShortVideoFragment>().firstOrNull()?.currentVideo
    }
    return player
}

/** The player's fragment once it shows episode [index]. */
internal fun ActivityController<ShortVideoPlayActivity>.episodeOnScreen(index: Int): ShortVideoFragment = StandInSession.await {
    get().supportFragmentManager.fragments.filterIsInstance<ShortVideoFragment>().firstOrNull()?.takeIf { it.currentVideo?.episodeIndex == index }
}
