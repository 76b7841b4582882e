/*
 * A content route (shortdrama:///content/...) that the home screen opens once it is ready.
 */
package unnamed

import com.calvatec.app.home.usecase.HomeContentNavigationSource
import com.valvazo.playhouse.model.entity.UserCampData

data class DramaNavigation(
    val url: String,
    val route: String,
    val campData: UserCampData?,
    val source: HomeContentNavigationSource
)
