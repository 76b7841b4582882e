package com.calvatec.app.community.viewmodel

import kotlinx.coroutines.flow.FlowCollector

/**
 * Posts each emitted flag to the view model's local flag LiveData.
 */
class LocalFlagObserver(private val model: CommunityFeedViewModel) : FlowCollector<Boolean?> {

    override suspend fun emit(value: Boolean?) {
        // A null flag throws NullPointerException here and ends collection, so the upstream flow
        // must only emit non-null values.
        postFlag(value!!)
    }

    suspend fun postFlag(flag: Boolean) {
        model.localFlagLiveData.postValue(flag)
    }
}
