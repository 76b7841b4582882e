/*
 * Declares the suspend calls for the game task center: listing tasks, claiming task rewards,
 * sending an online heartbeat, listing and acknowledging task notifications, and reading and
 * performing check-in. Every call takes a single request DTO as its body and returns a
 * SingleDataResponse wrapping a typed result DTO. The interface holds no state and imposes no call
 * order itself, so any sequencing between these calls is left to callers.
 */
package com.valvazo.playhouse.data.http.api

import com.valvazo.playhouse.data.http.dto.game.taskcenter.AckGameTaskNotificationRequestDto
import com.valvazo.playhouse.data.http.dto.game.taskcenter.CheckInRequestDto
import com.valvazo.playhouse.data.http.dto.game.taskcenter.CheckInResponseDto
import com.valvazo.playhouse.data.http.dto.game.taskcenter.ClaimGameTaskRewardRequestDto
import com.valvazo.playhouse.data.http.dto.game.taskcenter.ClaimGameTaskRewardResponseDto
import com.valvazo.playhouse.data.http.dto.game.taskcenter.GetGameCheckInInfoRequestDto
import com.valvazo.playhouse.data.http.dto.game.taskcenter.GetGameCheckInInfoResponseDto
import com.valvazo.playhouse.data.http.dto.game.taskcenter.ListGameTaskNotificationsResponseDto
import com.valvazo.playhouse.data.http.dto.game.taskcenter.ListGameTasksRequestDto
import com.valvazo.playhouse.data.http.dto.game.taskcenter.ListGameTasksResponseDto
import com.valvazo.playhouse.data.http.dto.game.taskcenter.ProtoEmptyRequestDto
import com.valvazo.playhouse.data.http.dto.game.taskcenter.ReportGameOnlineHeartbeatRequestDto
import com.valvazo.playhouse.data.http.reponse.SingleDataResponse
import unnamed.ApiService as BaseApi
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Extends BaseApi and declares only abstract suspend functions, so every call must be made from a
 * coroutine or another suspend function.
 */
interface GameTaskCenterApi : BaseApi {

    @POST("v1/game/task_center/tasks/list")
    suspend fun listTasks(
        @Body request: ListGameTasksRequestDto
    ): SingleDataResponse<ListGameTasksResponseDto>

    @POST("v1/game/task_center/tasks/reward/claim")
    suspend fun claimTaskReward(
        @Body request: ClaimGameTaskRewardRequestDto
    ): SingleDataResponse<ClaimGameTaskRewardResponseDto>

    /**
     * The heartbeat's result type is ProtoEmptyRequestDto, the same type that
     * listTaskNotifications sends as its request body.
     */
    @POST("v1/game/task_center/online/heartbeat")
    suspend fun reportOnlineHeartbeat(
        @Body request: ReportGameOnlineHeartbeatRequestDto
    ): SingleDataResponse<ProtoEmptyRequestDto>

    @POST("v1/game/task_center/notifications/list")
    suspend fun listTaskNotifications(
        @Body request: ProtoEmptyRequestDto
    ): SingleDataResponse<ListGameTaskNotificationsResponseDto>

    /**
     * The acknowledgement also returns ProtoEmptyRequestDto as its data type, matching the
     * heartbeat's result type rather than a dedicated response DTO.
     */
    @POST("v1/game/task_center/notifications/ack")
    suspend fun ackTaskNotification(
        @Body request: AckGameTaskNotificationRequestDto
    ): SingleDataResponse<ProtoEmptyRequestDto>

    @POST("v1/game/task_center/check_in/get")
    suspend fun getCheckInInfo(
        @Body request: GetGameCheckInInfoRequestDto
    ): SingleDataResponse<GetGameCheckInInfoResponseDto>

    @POST("v1/game/task_center/check_in")
    suspend fun checkIn(
        @Body request: CheckInRequestDto
    ): SingleDataResponse<CheckInResponseDto>
}
