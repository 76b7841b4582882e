/*
 * Declares Retrofit endpoints for drama content: trailer info, paged watch history, and the watch
 * list with add and delete calls. Each method POSTs a map body and returns a cold Observable, so
 * no request is sent until something subscribes, and each new subscription sends the request
 * again.
 */
package com.valvazo.playhouse.data.http.api;

import com.valvazo.playhouse.data.http.reponse.CommonResult;
import com.valvazo.playhouse.data.http.reponse.SingleDataResponse;
import com.valvazo.playhouse.model.DramaTrailer;
import com.valvazo.playhouse.model.base.BasePagedResult;
import com.valvazo.playhouse.model.entity.Dramas;
import com.valvazo.playhouse.model.entity.EmptyBean;
import com.valvazo.playhouse.model.entity.WatchItemWrap;

import io.reactivex.rxjava3.core.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface DramaApi extends BaseApi {

    /**
     * 获取预览视频播放信息
     */
    @POST("/v1/content/drama/get_drama_trailer_info")
    Observable<SingleDataResponse<DramaTrailer>> getPreviewVideoInfo(@Body Map<String, Object> data);

    /**
     * BasePagedResult wraps one page of Dramas; the paging keys in the map are defined by the
     * server, not checked here.
     */
    @POST("/v1/content/drama/list_watch_history")
    Observable<SingleDataResponse<BasePagedResult<Dramas>>> getHistory(@Body Map<String,Object> data);

    /**
     * Watch list entries come back wrapped as WatchItemWrap, whereas history returns Dramas
     * directly.
     */
    @POST("/v1/content/object/list_watch_list")
    Observable<SingleDataResponse<BasePagedResult<WatchItemWrap>>> mylist(@Body Map<String,Object> data);

    @POST("/v1/content/object/delete_watch_list")
    Observable<CommonResult> mylistdelete(@Body Map<String,Object> data);


    /**
     * Same endpoint as mylistdelete; only the parsed response type differs, SingleDataResponse of
     * EmptyBean instead of CommonResult.
     */
    @POST("/v1/content/object/delete_watch_list")
    Observable<SingleDataResponse<EmptyBean>> removeAddList(@Body Map<String,Object> data);

    @POST("/v1/content/drama/delete_watch_history")
    Observable<CommonResult> historydelete(@Body Map<String,Object> data);
    @POST("/v1/content/object/add_watch_list")
    Observable<SingleDataResponse<EmptyBean>> addList(@Body Map<String,Object> data);


}
