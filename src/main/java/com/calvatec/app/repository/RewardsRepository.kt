package com.calvatec.app.repository

import com.calvatec.app.net.RewardsService
import kotlinx.coroutines.flow.Flow
import network.RewardsClientProvider

class RewardsRepository : BaseRepository() {
    private val service: RewardsService by lazy { RewardsClientProvider.provideService() }

    /**
     * A null email is still put into the map, so the key is always present.
     */
    fun bindEmail(email: String?): Flow<Result2> =
        safeApiCall {
            val map = HashMap<String, Any?>()
            map["email"] = email
            service.bindEmail(map)
        }

    fun checkIn(): Flow<Result2> =
        safeApiCall {
            service.checkIn()
        }

    /**
     * As with bindEmail, task_type is sent even when null.
     */
    fun claimTaskRewards(taskType: String?): Flow<Result2> =
        safeApiCall {
            val map = HashMap<String, Any?>()
            map["task_type"] = taskType
            service.claimTaskRewards(map)
        }

    fun getRewardsDetail(): Flow<Result2> =
        safeApiCall {
            service.getRewardsDetail()
        }

    fun tryCompleteTask(taskType: String?): Flow<Result2> =
        safeApiCall {
            val map = HashMap<String, Any?>()
            map["task_type"] = taskType
            service.tryCompleteTask(map)
        }

    fun applyCompleteTaskWithAd(): Flow<Result2> =
        safeApiCall {
            // The call always takes an empty body map.
            val request = HashMap<String, Any>()
            service.applyCompleteTaskWithAd(request)
        }
}
