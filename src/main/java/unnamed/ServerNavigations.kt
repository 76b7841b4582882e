package unnamed

import com.valvazo.playhouse.data.http.dto.game.taskcenter.GameTaskNavigationDto

/** Where a server answer sends the player: a game target (chapter, shop...), an app route or a web page. */
data class ServerNavigationTarget(
    val target: String,
    val chapterId: String? = null,
    val route: String? = null,
    val url: String? = null,
)

/** A navigation ready to run: the target and the route the host opens for it (null: the game shows it). */
data class ServerNavigation(
    val target: ServerNavigationTarget,
    val route: String?,
)

object ServerNavigations {
    fun fromTarget(target: ServerNavigationTarget): ServerNavigation =
        ServerNavigation(target, target.route?.takeIf { it.isNotBlank() } ?: target.url?.takeIf { it.isNotBlank() })
}

object ServerTaskTargets {
    fun toNavigationTarget(navigation: GameTaskNavigationDto): ServerNavigationTarget = ServerNavigationTarget(
        navigation.target,
        navigation.chapterId.takeIf { it != "0" && it.isNotBlank() },
        navigation.route,
        navigation.url,
    )
}
