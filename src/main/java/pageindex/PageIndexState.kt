/*
 * The index of the home page on screen; HomeViewModel sets it as tabs change and the home popups
 * read it.
 */
package pageindex

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class PageIndexState {
    private val _state = MutableStateFlow(0)
    val state: StateFlow<Int> = _state.asStateFlow()

    fun index(position: Int) {
        _state.value = position
    }
}
