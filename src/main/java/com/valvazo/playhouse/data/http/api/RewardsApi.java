/*
 * Declares rewards task calls: load the task page, claim task rewards, try to complete a task,
 * check in, start and finish an ad-linked task, and verify an email. getRewardsDetail and
 * checkedIn take no @Body, so they send an empty POST.
 */
package com.valvazo.playhouse.data.http.api;

import com.valvazo.playhouse.data.http.reponse.SingleDataResponse;
import com.valvazo.playhouse.model.entity.EmptyBean;
import com.valvazo.playhouse.model.entity.rewards.RewardsNewBean;
import com.valvazo.playhouse.model.entity.rewards.TaskClaimResponse;
import com.valvazo.playhouse.model.entity.rewards.WatchBean;

import io.reactivex.rxjava3.core.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface RewardsApi extends BaseApi {
    @POST("/v2/rewards/task/get_page_detail")
    Observable<SingleDataResponse<RewardsNewBean>> getRewardsDetail();

    @POST("/v2/rewards/task/claim_task_rewards")
    Observable<SingleDataResponse<TaskClaimResponse>> taskFinish(@Body Map<String, Object> data);


    @POST("/v2/rewards/task/try_complete_task")
    Observable<SingleDataResponse<EmptyBean>> taskClick(@Body Map<String, Object> data);


    /**
     * Uses a v1 path while the task page uses v2, yet both parse into RewardsNewBean.
     */
    @POST("/v1/rewards/task/try_check_in")
    Observable<SingleDataResponse<RewardsNewBean>> checkedIn();

    @POST("/v2/rewards/task/apply_complete_task_with_ad")
    Observable<SingleDataResponse<WatchBean>> startWatch(@Body Map<String, Object> data);

    /**
     * startWatch and finishWatch both parse WatchBean, but this one sits under an unversioned path
     * rather than the v2 task path.
     */
    @POST("/rewards/ad/finish-watch")
    Observable<SingleDataResponse<WatchBean>> finishWatch(@Body Map<String, Object> data);

    @POST("/v1/users/auth/verify_email")
    Observable<SingleDataResponse<EmptyBean>> bindEmail(@Body Map<String, Object> data);
}
