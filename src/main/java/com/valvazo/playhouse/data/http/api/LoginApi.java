/*
 * Declares authentication calls: bootstrap, token refresh, device activation, campaign
 * attribution, password and third-party login, registration, logout and account deletion.
 * Bootstrap, refresh and device activation each appear twice on the same path, once returning an
 * Observable for reactive callers and once a Retrofit Call for code that must run the request
 * itself. Most bodies are Map<String, Object>, and addUserCamp takes Map<String, String>, so field
 * names are agreed with the server rather than checked at compile time.
 */
package com.valvazo.playhouse.data.http.api;

import com.valvazo.playhouse.data.http.reponse.CommonResult;
import com.valvazo.playhouse.data.http.reponse.SingleDataResponse;
import com.valvazo.playhouse.model.entity.CheckThirdBindOtherInfo;
import com.valvazo.playhouse.model.entity.Dramas;
import com.valvazo.playhouse.model.entity.UserBean;
import com.valvazo.playhouse.model.entity.UserCampData;

import io.reactivex.rxjava3.core.Observable;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface LoginApi extends BaseApi {

    /**
     * Both bootstrap methods hit the same path and parse UserBean; this one suits callers that
     * subscribe on an RxJava scheduler.
     */
    @POST("/v1/users/auth/bootstrap")
    Observable<SingleDataResponse<UserBean>> bootstrap(@Body Map<String,Object> data);

    /**
     * Calling execute() on this Call blocks the calling thread, so on Android it must not run on
     * the main thread.
     */
    @POST("/v1/users/auth/bootstrap")
    Call<SingleDataResponse<UserBean>> bootstrapSync(@Body Map<String,Object> data);

    /**
     * 第三方激活登录
     */
    @POST("/v1/users/auth/refresh_token")
    Observable<SingleDataResponse<UserBean>> thirdActivate(@Body Map<String, Object> data);

    /**
     * 第三方激活登录
     */
    @POST("/v1/users/auth/refresh_token")
    Call<SingleDataResponse<UserBean>> thirdActivateSync(@Body Map<String, Object> data);


    /**
     * 传设备号激活登录
     */
    @POST("/v1/users/auth/device_activate")
    Observable<SingleDataResponse<UserBean>> activate(@Body Map<String, Object> data);

    /**
     * 传设备号激活登录
     */
    @POST("/v1/users/auth/device_activate")
    Call<SingleDataResponse<UserBean>> activateSync(@Body Map<String, Object> data);

    /**
     * Sends the map to the campaign attribution path and parses the reply as UserCampData.
     */
    @POST("/v1/users/ad_placement/try_attribute_user_camp")
    Observable<SingleDataResponse<UserCampData>> campActivate(@Body Map<String, Object> data);

    /**
     * 添加广告平台
     */
    @POST("/v1/users/ad_placement/add_user_camp")
    Observable<SingleDataResponse<Dramas>> addUserCamp(@Body Map<String, String> data);

    /**
     * 账号密码登录
     */
    @POST("/user/daleel-login")
    Observable<SingleDataResponse<UserBean>> passwordLogin(@Body Map<String, Object> data);

    /**
     * 第三方登录方式检测接口
     */
    @POST("/v1/users/auth/check_third_party_bind_with_other_user")
    Observable<SingleDataResponse<CheckThirdBindOtherInfo>> userLoginCheck(@Body Map<String, Object> data);

    /**
     * 登录操作接口
     */
    @POST("/v1/users/auth/login_with_third_party")
    Observable<SingleDataResponse<UserBean>> userThirdlogin(@Body Map<String, Object> data);

    /**
     * 登录操作接口
     */
    @POST("/user/user-login")
    Observable<SingleDataResponse<UserBean>> userLogin(@Body Map<String, Object> data);

    /**
     * 注册账户
     */
    @POST("/user/register")
    Observable<SingleDataResponse<UserBean>> registerAccount(@Body Map<String, Object> data);

    /**
     * 登出操作接口
     */
    @POST("/account/logout")
    Observable<CommonResult> signOut();


    /**
     * 注销用户
     */
    @POST("/v1/users/auth/delete_account")
    Observable<CommonResult> deleteAccount(@Body Map<String, Object> data);

}
