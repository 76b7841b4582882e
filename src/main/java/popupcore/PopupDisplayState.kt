/*
 * The popup on screen (null when none) and the popup types already shown in this run.
 */
package popupcore

import com.valvazo.playhouse.model.entity.popup.PopupEnumType
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class PopupDisplayState {
    private val _currentPopup = MutableStateFlow<PopupEnumType?>(null)
    val currentPopup: StateFlow<PopupEnumType?> = _currentPopup.asStateFlow()
    private val shownTypes = mutableSetOf<PopupEnumType>()

    fun showPopup(type: PopupEnumType) {
        markShown(type)
        _currentPopup.value = type
    }

    fun display(type: PopupEnumType) {
        showPopup(type)
    }

    fun markShown(type: PopupEnumType) {
        shownTypes.add(type)
    }
}
