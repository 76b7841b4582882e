/*
 * Declares preorder endpoints: the preorder page, one drama's preorder detail, reserving a
 * reminder, and checking whether a drama is eligible. Each POSTs a map body and returns an
 * Observable of SingleDataResponse with its own data type, so callers unwrap the payload the same
 * way for all four.
 */
package com.valvazo.playhouse.data.http.api;

import com.valvazo.playhouse.data.http.reponse.SingleDataResponse;
import com.valvazo.playhouse.model.entity.preorder.PreorderDramaDetailData;
import com.valvazo.playhouse.model.entity.preorder.PreorderEligibleData;
import com.valvazo.playhouse.model.entity.preorder.PreorderPageData;
import com.valvazo.playhouse.model.entity.preorder.ReserveReminderData;

import io.reactivex.rxjava3.core.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface PreorderApi extends BaseApi {

    @POST("/v1/content/preorder/get_page")
    Observable<SingleDataResponse<PreorderPageData>> getPreorderPage(@Body Map<String, Object> data);

    @POST("/v1/content/preorder/get_drama_detail")
    Observable<SingleDataResponse<PreorderDramaDetailData>> getPreorderDramaDetail(@Body Map<String, Object> data);

    /**
     * This call changes server state, and each subscription to the returned Observable sends the
     * request again.
     */
    @POST("/v1/content/preorder/reserve_reminder")
    Observable<SingleDataResponse<ReserveReminderData>> reservePreorderReminder(@Body Map<String, Object> data);

    @POST("/v1/content/preorder/check_drama_eligible")
    Observable<SingleDataResponse<PreorderEligibleData>> checkPreorderDramaEligible(@Body Map<String, Object> data);
}
