/*
 * Declares user and device calls: update check, feedback, upload URL request, file upload, profile
 * read and write, settings, and push token registration. Uploads PUT a RequestBody to a full URL
 * supplied by the caller through @Url. The upload URL request and the upload each have a Call twin
 * for synchronous execution. getUserSetting sends no body.
 */
package com.valvazo.playhouse.data.http.api;

import com.valvazo.playhouse.data.http.reponse.CommonResult;
import com.valvazo.playhouse.data.http.reponse.SingleDataResponse;
import com.valvazo.playhouse.model.entity.CheckUpdateBean;
import com.valvazo.playhouse.model.entity.EmptyBean;
import com.valvazo.playhouse.model.entity.UploadFileBean;
import com.valvazo.playhouse.model.entity.UploadFileUrlBean;
import com.valvazo.playhouse.model.entity.UserBean;
import com.valvazo.playhouse.model.entity.UserSettingBean;

import io.reactivex.rxjava3.core.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Url;

/**
 * Unlike the other paths here, the two pre-sign URL paths have no leading slash, so Retrofit
 * resolves them against the base URL's path instead of the host root; with a base URL ending in
 * /api/, they resolve under /api/v1/resource/.
 */
public interface UserDataApi extends BaseApi {

    /**
     * 校验是否需要升级
     */
    @POST("/client/version")
    Observable<SingleDataResponse<CheckUpdateBean>> checkUpdate(@Body Map<String, Object> data);

    /**
     * 上传反馈属性
     */
    @POST("/v1/feedback/submit")
    Observable<SingleDataResponse<UserBean>> submitFeedback(@Body Map<String, Object> data);

    /**
     * 获取上传文件地址
     */
    @POST("v1/resource/get_put_object_pre_sign_url")
    Observable<SingleDataResponse<UploadFileUrlBean>> requestUploadFileUrl(@Body Map<String, Object> data);

    /**
     * 获取上传文件地址
     */
    @POST("v1/resource/get_put_object_pre_sign_url")
    Call<SingleDataResponse<UploadFileUrlBean>> requestUploadFileUrlSync(@Body Map<String, Object> data);

    /**
     * 上传文件
     */
    @PUT
    Observable<SingleDataResponse<UploadFileBean>> uploadFile(@Url String url, @Body RequestBody file);

    /**
     * 上传文件
     */
    @PUT
    Call<SingleDataResponse<UploadFileBean>> uploadFileSync(@Url String url, @Body RequestBody file);

    /**
     * 更新用户信息
     */
    @POST("/v1/users/profile/update_profile")
    Observable<SingleDataResponse<UserBean>> modifyUserInfo(@Body Map<String, Object> data);

    /**
     * 获取用户信息
     */
    @POST("/v1/users/profile/get_user_info")
    Observable<SingleDataResponse<UserBean>> getProfile(@Body Map<String, Object> data);

    /**
     * 获取用户设置
     */
    @POST("/v1/users/settings/get")
    Observable<SingleDataResponse<UserSettingBean>> getUserSetting();

    /**
     * 用户更新设置
     */
    @POST("/v1/users/settings/update")
    Observable<SingleDataResponse<EmptyBean>> updateUserSetting(@Body Map<String, Object> data);

    /**
     * Registers the device push token; the reply is parsed only as CommonResult.
     */
    @POST("/v1/push/register_push_token")
    Observable<CommonResult> postGooglePushToken(@Body Map<String, Object> data);
}
