/*
 * A popup use case: its type and the flow of its result (null or NoPopup when it does not show).
 * As a PopupCandidate it takes its type's priority and evaluates to its result.
 */
package popupcore

import candidate.PopupCandidate
import com.calvatec.app.popup.PopupRequest
import com.valvazo.playhouse.model.entity.popup.PopupEnumType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

interface PopupUseCase : PopupCandidate {
    val popupType: PopupEnumType

    fun resultFlow(): Flow<PopupRequest?>

    override val type: PopupEnumType get() = popupType

    override val priority: Int get() = popupType.priority

    override fun evaluate(): Flow<PopupRequest> = resultFlow().map { it ?: PopupRequest.NoPopup }
}
