/*
 * Holds the current page scene, starting at UNSET; scene reads a snapshot, sceneFlow lets
 * observers react, and setScene replaces it.
 */
package app.state

import com.calvatec.app.di.PageSceneType
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class PageSceneState {
    private val _scene = MutableStateFlow(PageSceneType.UNSET)
    val sceneFlow = _scene.asStateFlow()
    val scene: PageSceneType get() = _scene.value

    fun setScene(scene: PageSceneType) {
        this._scene.value = scene
    }
}
