package com.valvazo.playhouse.data.http.api;

import com.valvazo.playhouse.data.http.reponse.CommonResult;
import com.valvazo.playhouse.data.http.reponse.SingleDataResponse;
import com.valvazo.playhouse.model.entity.CheckUpdateBean;
import com.valvazo.playhouse.model.entity.EmptyBean;
import com.valvazo.playhouse.model.entity.UploadFileBean;
import com.valvazo.playhouse.model.entity.UploadFileUrlBean;
import com.valvazo.playhouse.model.entity.UserBean;
import com.valvazo.playhouse.model.entity.UserSettingBean;

import j7.n;

import java.util.Map;

import okhttp3.l;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Url;

/**
 * User profile, settings, feedback, upload and push registration endpoints.
 */
public interface UserDataApi extends BaseApi {

    /**
     * 校验是否需要升级
     */
    @POST("/client/version")
    n<SingleDataResponse<CheckUpdateBean>> checkUpdate(@Body Map<String, Object> data);

    /**
     * 上传反馈属性
     */
    @POST("/v1/feedback/submit")
    n<SingleDataResponse<UserBean>> submitFeedback(@Body Map<String, Object> data);

    /**
     * 获取上传文件地址
     */
    @POST("v1/resource/get_put_object_pre_sign_url")
    n<SingleDataResponse<UploadFileUrlBean>> requestUploadFileUrl(@Body Map<String, Object> data);

    /**
     * 获取上传文件地址
     */
    @POST("v1/resource/get_put_object_pre_sign_url")
    Call<SingleDataResponse<UploadFileUrlBean>> requestUploadFileUrlSync(@Body Map<String, Object> data);

    /**
     * 上传文件
     */
    @PUT
    n<SingleDataResponse<UploadFileBean>> uploadFile(@Url String url, @Body l file);

    /**
     * 上传文件
     */
    @PUT
    Call<SingleDataResponse<UploadFileBean>> uploadFileSync(@Url String url, @Body l file);

    /**
     * 更新用户信息
     */
    @POST("/v1/users/profile/update_profile")
    n<SingleDataResponse<UserBean>> modifyUserInfo(@Body Map<String, Object> data);

    /**
     * 获取用户信息
     */
    @POST("/v1/users/profile/get_user_info")
    n<SingleDataResponse<UserBean>> getProfile(@Body Map<String, Object> data);

    /**
     * 获取用户设置
     */
    @POST("/v1/users/settings/get")
    n<SingleDataResponse<UserSettingBean>> getUserSetting();

    /**
     * 用户更新设置
     */
    @POST("/v1/users/settings/update")
    n<SingleDataResponse<EmptyBean>> updateUserSetting(@Body Map<String, Object> data);

    /**
     * Registers the device push token with the server.
     */
    @POST("/v1/push/register_push_token")
    n<CommonResult> postGooglePushToken(@Body Map<String, Object> data);
}
