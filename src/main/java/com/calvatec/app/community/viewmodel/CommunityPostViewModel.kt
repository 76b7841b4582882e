/*
 * Holds the state of a video post composer and publishes the post. Picking a video checks its
 * metadata on the IO dispatcher, and only then stores the URI and a cover frame. Title and content
 * edits are clipped to fixed lengths, and suggested tags toggle in a set. submit reads all of
 * these flows, calls the repository and moves uiState from Loading to Success or Failure. Messages
 * for the user go out through events.
 */
package com.calvatec.app.community.viewmodel

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.viewModelScope
import com.valvazo.common.baseview.BaseViewModel
import com.valvazo.common.util.LogUtils
import com.valvazo.playhouse.data.community.repository.CommunityLocalRepository
import com.calvatec.app.R
import app.community.HashtagParser
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import app.video.entity.PublishedVideo

class CommunityPostViewModel : BaseViewModel() {

    /**
     * Starts as Idle. submit sets Loading and then Success or Failure, and only resetUiState
     * returns it to Idle.
     */
    sealed class UiState {
        object Idle : UiState()
        object Loading : UiState()
        data class Success(val entity: PublishedVideo) : UiState()
        data class Failure(val cause: Throwable) : UiState()
    }

    private val _videoUri = MutableStateFlow<Uri?>(null)
    val videoUri: StateFlow<Uri?> = _videoUri.asStateFlow()

    private val _title = MutableStateFlow("")
    val title: StateFlow<String> = _title.asStateFlow()

    private val _content = MutableStateFlow(TextFieldValue())
    val content: StateFlow<TextFieldValue> = _content.asStateFlow()

    private val _hashtags = MutableStateFlow<Set<String>>(emptySet())
    val hashtags: StateFlow<Set<String>> = _hashtags.asStateFlow()

    private val _uiState = MutableStateFlow<UiState>(UiState.Idle)
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    private val _coverFrame = MutableStateFlow<Bitmap?>(null)
    val coverFrame: StateFlow<Bitmap?> = _coverFrame.asStateFlow()

    /**
     * This flow has no replay or buffer, so a message emitted while no collector is subscribed is
     * dropped.
     */
    private val _events = MutableSharedFlow<String>()
    val events: SharedFlow<String> = _events.asSharedFlow()

    /**
     * Each entry starts with '#', and submit strips that prefix before sending the selected
     * topics.
     */
    val suggestedHashtags = listOf(
        "#Sherlock \u00d7 John", "#Sam \u00d7 Dean", "#Shane \u00d7 Ilya",
        "#Mike \u00d7 Will", "#Nick \u00d7 Charlie", "#Mark \u00d7 Eduardo", "#Sherlock", "#Supernatural",
        "#Stranger Things", "#Heartstopper", "#Red, White & Royal Blue"
    )

    /**
     * Nothing is stored unless every check passes. A failed read or an over-long video keeps the
     * previous URI and cover and only emits a message.
     */
    fun onVideoPicked(uri: Uri, appContext: Context) {
        viewModelScope.launch(Dispatchers.IO) {
            val retriever = MediaMetadataRetriever()
            try {
                retriever.setDataSource(appContext, uri)
                val rotation = retriever
                    .extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION)
                    ?.toIntOrNull() ?: 0
                var width = retriever
                    .extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)
                    ?.toIntOrNull() ?: 0
                var height = retriever
                    .extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)
                    ?.toIntOrNull() ?: 0
                val durationMs = retriever
                    .extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                    ?.toLongOrNull() ?: 0L
                // swap width/height for rotated videos
                if (rotation == 90 || rotation == 270) {
                    val tmp = width
                    width = height
                    height = tmp
                }
                // Missing or unparsable metadata reads as 0, so such a video fails this check.
                val valid = width > 0 && height > 0 && durationMs > 0
                if (!valid) {
                    _events.emit(appContext.getString(R.string.community_publish_toast_read_fail))
                    return@launch
                }
                // A video of exactly 180000 ms is rejected, while one of 179999 ms is accepted.
                if (durationMs >= 180_000L) {
                    _events.emit(appContext.getString(R.string.community_publish_toast_duration))
                    return@launch
                }
                // This takes the sync frame nearest to time 0, and the result may be null.
                val frame = retriever.getFrameAtTime(0L, MediaMetadataRetriever.OPTION_CLOSEST_SYNC)
                _videoUri.value = uri
                _coverFrame.value = frame
            } catch (e: Exception) {
                LogUtils.appDebugInfo(TAG, "extract cover failed: ${e.message}")
                _events.emit(appContext.getString(R.string.community_publish_toast_read_fail))
            } finally {
                // release runs after early returns as well. A failure while releasing is swallowed
                // so it cannot replace the outcome.
                runCatching { retriever.release() }
            }
        }
    }

    fun onHashtagClicked(tag: String) {
        // Clicking the same tag twice removes it again.
        _hashtags.value = if (tag in _hashtags.value) _hashtags.value - tag else _hashtags.value + tag
    }

    /**
     * The current selection is replaced by '#' and the cursor is placed after it. For example,
     * "abc" with 1..3 selected becomes "a#" with the cursor at 2. If the result would exceed the
     * limit, nothing changes.
     */
    fun insertHashtagSymbol() {
        val tfv = _content.value
        val sel = tfv.selection
        val start = sel.min
        val end = sel.max
        val newText = buildString {
            append(tfv.text.substring(0, start))
            append("#")
            append(tfv.text.substring(end))
        }
        if (newText.length > MAX_CONTENT_LENGTH) return
        _content.value = TextFieldValue(newText, TextRange(start + 1))
    }

    fun onContentChanged(tfv: TextFieldValue) {
        if (tfv.text.length > MAX_CONTENT_LENGTH) {
            // Pasting 600 characters keeps only the first 500. Selection and composition are
            // copied from the incoming value.
            _content.value = tfv.copy(text = tfv.text.substring(0, MAX_CONTENT_LENGTH))
        } else {
            _content.value = tfv
        }
    }

    fun onTitleChanged(input: String) {
        _title.value = if (input.length > MAX_TITLE_LENGTH) input.substring(0, MAX_TITLE_LENGTH) else input
    }

    fun submit(repository: CommunityLocalRepository) {
        // Without a picked video this call does nothing. Loading is set on the calling thread
        // before the launch, so a second tap is ignored at once.
        val uri = _videoUri.value ?: return
        if (_uiState.value is UiState.Loading) return
        _uiState.value = UiState.Loading
        viewModelScope.launch(Dispatchers.IO) {
            val start = System.currentTimeMillis()
            val tfv = _content.value
            // Tags parsed from the text go out as hashtags, and the selected chips go out as
            // hashtagsJson. For example, {"#Sherlock","#Heartstopper"} becomes
            // "Sherlock,Heartstopper", and an empty list becomes null.
            val parsed = HashtagParser.extractTagNames(tfv.text)
            val topics = _hashtags.value.map { it.removePrefix("#") }

            val result = repository.publishVideo(
                videoUri = uri,
                title = _title.value.ifBlank { null },
                content = tfv.text.ifBlank { null },
                hashtags = parsed.joinToString(",").ifEmpty { null },
                coverFrame = _coverFrame.value,
                hashtagsJson = topics.joinToString(",").ifEmpty { null }
            )

            // Keep the loading state visible for at least 1.5s.
            val elapsed = System.currentTimeMillis() - start
            // If the publish took 400 ms, the wait is 1100 ms. If it took 2000 ms, the wait is 0
            // and there is no delay.
            val remainingForAssert = (1_500L - elapsed).coerceAtLeast(0)
            if (remainingForAssert > 0) delay(remainingForAssert)

            _uiState.value = result.fold(
                onSuccess = { UiState.Success(it) },
                onFailure = { UiState.Failure(it) }
            )
        }
    }

    fun resetUiState() {
        _uiState.value = UiState.Idle
    }

    /**
     * Title, content, tags and uiState are left unchanged.
     */
    fun clearSelectedMedia() {
        _videoUri.value = null
        _coverFrame.value = null
    }

    companion object {
        private const val MAX_CONTENT_LENGTH = 500
        private const val MAX_TITLE_LENGTH = 50
        private const val TAG = "CommunityPostViewModel"
    }
}
