/*
 * A drama link (detail, episode, continue-play) that the home screen opens once it is ready,
 * with the play-next tracking values as they were when the link arrived.
 */
package unnamed

import com.calvatec.app.home.usecase.HomeContentNavigationSource
import com.valvazo.playhouse.model.entity.UserCampData

data class DramaNavigationEvent(
    val originalUrl: String,
    val targetUrl: String,
    val campData: UserCampData?,
    val source: HomeContentNavigationSource,
    val dramaId: String?,
    val entrySource: String?,
    val scene: String?,
    val sceneId: String?,
    val pushSource: String?
)
