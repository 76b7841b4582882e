package com.calvatec.app.repository

import com.calvatec.app.net.RewardsService
import com.calvatec.app.rewards.sync.CredentialContext
import com.calvatec.app.rewards.sync.RewardsQuery
import com.google.gson.Gson
import com.valvazo.playhouse.model.entity.rewards.RewardsNewBean
import com.valvazo.playhouse.model.entity.rewards.TaskType
import kotlinx.coroutines.flow.Flow
import network.RewardsClientProvider
import storage.PreferenceStore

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

    /**
     * Brings the cached page of [query] for [credentials] up to date and returns its revision (the
     * time it was fetched). A page already fetched on the same rewards day is kept unless
     * [forceRefresh]; a failed answer throws its error.
     */
    suspend fun syncRewards(query: RewardsQuery, forceRefresh: Boolean, credentials: CredentialContext): Long {
        val key = "rewards_cache_${credentials.templateKey}_${query.name}"
        val cachedRevision = PreferenceStore.getLong("${key}_revision", 0L)
        val now = System.currentTimeMillis()
        if (!forceRefresh && cachedRevision > 0 && credentials.rewardsDate(cachedRevision) == credentials.rewardsDate(now)) {
            return cachedRevision
        }
        val result = parseResponse(service.getRewardsDetail())
        if (result is Result2.Error) throw result.throwable
        PreferenceStore.putString(key, Gson().toJson((result as Result2.Success).data))
        PreferenceStore.putLong("${key}_revision", now)
        return now
    }

    /** The cached page of [query] for [credentials], or null before its first sync. */
    fun cachedRewards(query: RewardsQuery, credentials: CredentialContext): RewardsNewBean? {
        val json = PreferenceStore.getString("rewards_cache_${credentials.templateKey}_${query.name}", "")
        return if (json.isEmpty()) null else Gson().fromJson(json, RewardsNewBean::class.java)
    }

    /** Hides the task [taskType] on page [pageId] for the rewards day [date] of [credentials]. */
    fun dismissTask(taskType: TaskType, pageId: String, credentials: CredentialContext, date: String) {
        val key = "rewards_dismissed_${credentials.templateKey}_${date}_$pageId"
        val dismissed = PreferenceStore.getStringList(key).orEmpty()
        if (taskType.value !in dismissed) PreferenceStore.putStringList(key, dismissed + taskType.value)
    }
}
