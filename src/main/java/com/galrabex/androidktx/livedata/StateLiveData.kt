package com.galrabex.androidktx.livedata

import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * LiveData of a request's result together with the request's state (loading, success, empty,
 * error and its message/code). launchAndSmartPost runs a request block and posts its result:
 * a value goes to the observers, null or an empty collection makes the state Empty, an exception
 * makes it Error (the observers get null).
 */
open class StateLiveData<T> : MutableLiveData<T>() {
    enum class State { Idle, Loading, Success, Error, Empty }

    val state = MutableLiveData(State.Idle)
    var errMsg: String? = null
        private set
    var errCode: String? = null
        private set

    /** The observers get null, and read errMsg/errCode for the failure. */
    @JvmOverloads
    fun postError(msg: String?, code: String? = null) {
        errMsg = msg
        errCode = code
        state.postValue(State.Error)
        @Suppress("UNCHECKED_CAST")
        postValue(null as T)
    }

    fun smartPost(data: T?) {
        if (data == null || (data is Collection<*> && data.isEmpty())) {
            state.postValue(State.Empty)
        } else {
            state.postValue(State.Success)
        }
        if (data != null) postValue(data)
    }

    fun launchAndSmartPost(showLoading: Boolean = true, block: suspend CoroutineScope.() -> T?): Job =
        scope.launch {
            if (showLoading) state.postValue(State.Loading)
            try {
                smartPost(block())
            } catch (e: Exception) {
                e.printStackTrace()
                postError(e.message)
            }
        }

    private companion object {
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    }
}
