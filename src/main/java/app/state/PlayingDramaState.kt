/*
 * Keeps the playing drama id (empty at start) and current video (null at start) in state flows.
 * Setters replace the values, and collectors see each distinct change.
 */
package app.state

import com.calvatec.playervideo.lib.VideoEntity
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class PlayingDramaState {
    private val _dramaId = MutableStateFlow("")
    private val _video = MutableStateFlow<VideoEntity?>(null)
    val dramaId = _dramaId.asStateFlow()
    val videoFlow = _video.asStateFlow()
    val video: VideoEntity? get() = _video.value

    fun setDramaId(id: String) {
        _dramaId.value = id
    }

    fun setVideo(video: VideoEntity?) {
        _video.value = video
    }
}
