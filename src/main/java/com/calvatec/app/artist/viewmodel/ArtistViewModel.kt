package com.calvatec.app.artist.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valvazo.playhouse.model.entity.ArtistBrief
import com.valvazo.playhouse.model.entity.ArtistIdRequest
import com.valvazo.playhouse.model.entity.ArtistPageRequest
import com.valvazo.playhouse.model.entity.ArtistVoteRequest
import com.valvazo.playhouse.model.entity.Dramas
import com.calvatec.app.net.ArtistService
import com.calvatec.app.shortvideo.ShortVideoResponse
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import network.RetrofitHelper
import unnamed.RetrofitClient

/**
 * The artist page: the artist's profile and dramas from ArtistService, following and voting.
 * A failed request leaves the shown state as it was and sends its message to [events].
 */
class ArtistViewModel : ViewModel() {

    enum class Status { LOADING, SUCCESS, ERROR }

    private val service: ArtistService =
        RetrofitClient.instance.create(ArtistService::class.java, RetrofitHelper.getInstance().getBaseUrl())

    private var artistId = ""

    private val _status = MutableStateFlow(Status.LOADING)
    val status: StateFlow<Status> = _status.asStateFlow()

    private val _artist = MutableStateFlow<ArtistBrief?>(null)
    val artist: StateFlow<ArtistBrief?> = _artist.asStateFlow()

    private val _dramas = MutableStateFlow<List<Dramas>>(emptyList())
    val dramas: StateFlow<List<Dramas>> = _dramas.asStateFlow()

    private val _followPending = MutableStateFlow(false)
    val followPending: StateFlow<Boolean> = _followPending.asStateFlow()

    private val _events = MutableSharedFlow<String>(extraBufferCapacity = 1)
    val events: SharedFlow<String> = _events.asSharedFlow()

    fun load(id: String) {
        artistId = id
        _status.value = Status.LOADING
        viewModelScope.launch {
            val detail = call { service.getArtist(ArtistIdRequest(id)) }?.artist
            if (detail == null) {
                _status.value = Status.ERROR
                return@launch
            }
            _artist.value = detail
            _status.value = Status.SUCCESS
            call { service.listDramas(ArtistPageRequest(id, 1, PAGE_SIZE)) }?.let { _dramas.value = it.dramas }
        }
    }

    /** Follows or unfollows; a tap while the previous change is running does nothing. */
    fun toggleFollow() {
        val current = _artist.value ?: return
        if (_followPending.value) return
        _followPending.value = true
        viewModelScope.launch {
            val request = ArtistIdRequest(artistId)
            val result = call { if (current.followed) service.unfollow(request) else service.follow(request) }
            if (result != null) {
                _artist.value = _artist.value?.copy(followed = result.followed, fansCount = result.fansCount, fansDisplay = result.fansDisplay)
            }
            _followPending.value = false
        }
    }

    /** Casts [count] votes; the server accepts at most the day's remaining quota, then the profile is read again. */
    fun vote(count: Int) {
        viewModelScope.launch {
            val result = call { service.vote(ArtistVoteRequest(artistId, count)) } ?: return@launch
            if (result.quotaExhausted && result.acceptedCount == 0) {
                _events.emit(QUOTA_EXHAUSTED)
                return@launch
            }
            call { service.getArtist(ArtistIdRequest(artistId)) }?.artist?.let { _artist.value = it }
        }
    }

    private suspend fun <T> call(request: suspend () -> ShortVideoResponse<T>): T? {
        return try {
            val response = request()
            if (response.isSuccess()) response.data else {
                _events.emit(response.message.orEmpty())
                null
            }
        } catch (e: Exception) {
            _events.emit(e.message.orEmpty())
            null
        }
    }

    companion object {
        private const val PAGE_SIZE = 20
        const val QUOTA_EXHAUSTED = "quota_exhausted"
    }
}
