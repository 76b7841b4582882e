/*
 * Declares Retrofit suspend calls for the rewards page: loading details, daily check-in,
 * completing and claiming tasks, reporting a finished ad view and verifying an email. The paths
 * start with "/", so Retrofit resolves them against the root of the base URL's host and ignores
 * any path that the base URL carries.
 */
package com.calvatec.app.net

import com.valvazo.playhouse.data.http.api.BaseApi
import com.valvazo.playhouse.model.entity.EmptyBean
import com.valvazo.playhouse.model.entity.rewards.RewardsNewBean
import com.valvazo.playhouse.model.entity.rewards.TaskClaimResponse
import com.valvazo.playhouse.model.entity.rewards.WatchBean
import com.calvatec.app.shortvideo.ShortVideoResponse

import retrofit2.http.Body
import retrofit2.http.POST

interface RewardsService : BaseApi {

    @POST("/rewards/ad/finish-watch")
    suspend fun finishWatch(@Body params: HashMap<String, Any>): ShortVideoResponse<WatchBean>

    @POST("/v1/users/auth/verify_email")
    suspend fun bindEmail(@Body params: HashMap<String, Any?>): ShortVideoResponse<EmptyBean>

    @POST("/v2/rewards/task/apply_complete_task_with_ad")
    suspend fun applyCompleteTaskWithAd(@Body params: HashMap<String, Any>): ShortVideoResponse<WatchBean>

    @POST("/v1/rewards/task/try_check_in")
    suspend fun checkIn(): ShortVideoResponse<RewardsNewBean>

    @POST("/v2/rewards/task/get_page_detail")
    suspend fun getRewardsDetail(): ShortVideoResponse<RewardsNewBean>

    @POST("/v2/rewards/task/claim_task_rewards")
    suspend fun claimTaskRewards(@Body params: HashMap<String, Any?>): ShortVideoResponse<TaskClaimResponse>

    @POST("/v2/rewards/task/try_complete_task")
    suspend fun tryCompleteTask(@Body params: HashMap<String, Any?>): ShortVideoResponse<EmptyBean>
}
