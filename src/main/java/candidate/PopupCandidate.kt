/*
 * One popup that PopupPriorityResolver weighs against the others: its type, its priority (lower is
 * checked first) and the flow that decides whether it shows.
 */
package candidate

import com.calvatec.app.popup.PopupRequest
import com.valvazo.playhouse.model.entity.popup.PopupEnumType
import kotlinx.coroutines.flow.Flow

interface PopupCandidate {
    val type: PopupEnumType
    val priority: Int
    fun evaluate(): Flow<PopupRequest>
}
