/*
 * Wraps the app's HTTP endpoints: each public method builds a request map, calls a service that
 * RetrofitHelper creates, and returns an RxJava Observable or Completable. The methods ending in
 * Sync instead block on Retrofit's execute and return null on any failure. The class is a single
 * shared instance, obtained through getInstance. Calls that return a UserBean (login, register,
 * bootstrap, activation, profile, user edits) send it through userDataIntercept, which hands it to
 * every registered IRemoteDataListener. Register a listener before starting such a call if it must
 * see that call's user. Bootstrap and activation calls also mark AppActiveManager active, and they
 * send the device id as the raw id joined to a salted SHA-256 of itself.
 */
package com.valvazo.playhouse.data.repository.datasource;

import network.RetrofitHelper;

import app.data.UserSession;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.EncryptUtils;
import com.valvazo.common.util.AppUtils;
import com.valvazo.common.util.LogUtils;
import com.valvazo.playhouse.data.http.api.AdvertisementApi;
import com.valvazo.playhouse.data.http.api.AppConfigDataApi;
import com.valvazo.playhouse.data.http.api.DramaApi;
import com.valvazo.playhouse.data.http.api.HomeApi;
import com.valvazo.playhouse.data.http.api.InboxApi;
import com.valvazo.playhouse.data.http.api.LoginApi;
import com.valvazo.playhouse.data.http.api.PayApi;
import com.valvazo.playhouse.data.http.api.PreorderApi;
import com.valvazo.playhouse.data.http.api.RewardsApi;
import com.valvazo.playhouse.data.http.api.SearchApi;
import com.valvazo.playhouse.data.http.api.UserDataApi;
import com.valvazo.playhouse.data.http.api.VideoApi;
import com.valvazo.playhouse.data.http.reponse.CommonResult;
import com.valvazo.playhouse.data.http.reponse.SingleDataResponse;
import com.valvazo.playhouse.model.DramaTrailer;
import com.valvazo.playhouse.model.base.BasePagedResult;
import com.valvazo.playhouse.model.entity.AppConfigBean;
import com.valvazo.playhouse.model.entity.CheckThirdBindOtherInfo;
import com.valvazo.playhouse.model.entity.CheckUpdateBean;
import com.valvazo.playhouse.model.entity.Dramas;
import com.valvazo.playhouse.model.entity.EmptyBean;
import com.valvazo.playhouse.model.entity.HomeBean;
import com.valvazo.playhouse.model.entity.HomeNewBean;
import com.valvazo.playhouse.model.entity.HomeNewTitles;
import com.valvazo.playhouse.model.entity.SearchDramaBean;
import com.valvazo.playhouse.model.entity.UnreadSummaryData;
import com.valvazo.playhouse.model.entity.UploadFileBean;
import com.valvazo.playhouse.model.entity.UploadFileUrlBean;
import com.valvazo.playhouse.model.entity.UserBean;
import com.valvazo.playhouse.model.entity.UserCampData;
import com.valvazo.playhouse.model.entity.UserSettingBean;
import com.valvazo.playhouse.model.entity.WatchItemWrap;
import com.valvazo.playhouse.model.entity.pay.BalanceBean;
import com.valvazo.playhouse.model.entity.pay.GoodItemBean;
import com.valvazo.playhouse.model.entity.pay.SkuListBean;
import com.valvazo.playhouse.model.entity.pay.TransactionBean;
import com.valvazo.playhouse.model.entity.pay.VipBean;
import com.valvazo.playhouse.model.entity.preorder.PreorderDramaDetailData;
import com.valvazo.playhouse.model.entity.preorder.PreorderEligibleData;
import com.valvazo.playhouse.model.entity.preorder.PreorderPageData;
import com.valvazo.playhouse.model.entity.preorder.ReserveReminderData;
import com.valvazo.playhouse.model.entity.rewards.RewardsNewBean;
import com.valvazo.playhouse.model.entity.rewards.TaskClaimResponse;
import com.valvazo.playhouse.model.entity.rewards.WatchBean;
import com.valvazo.playhouse.model.entity.vip.VipHistoryBean;
import com.valvazo.playhouse.model.util.AppActiveManager;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.functions.Function;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Response;

/**
 * One shared instance serves the whole app, so the two listener lists below are process-wide.
 * Every request builds a fresh map per call, so calls share no request state.
 */
public class RemoteDataSource {
    private static final String TAG = RemoteDataSource.class.getSimpleName();

    /**
     * Plain ArrayList with no de-duplication or synchronization. Registering the same observer
     * twice makes it get every user update twice, and one unregister call removes only one of the
     * two entries. Entries stay here until they are unregistered.
     */
    private final List<IRemoteDataListener> mDataListenerList = new ArrayList<>();
    /**
     * Only filled and drained through the register/unregister pair below; nothing in this class
     * reads it.
     */
    private final List<IUseIdChangeListener> mUserIdChangeListenerList = new ArrayList<>();



    /**
     * Holder idiom: the JVM creates the instance when this nested class is first loaded, which is
     * the first get() call. That makes creation lazy and done once without explicit locking.
     */
    public static class SingletonHolder {
        private static final RemoteDataSource instance = new RemoteDataSource();

        private SingletonHolder() {
        }

        public static RemoteDataSource get() {
            return instance;
        }
    }

    private RemoteDataSource(){

    }

    /**
     * The only way to get the instance, since the constructor above is private.
     */
    public static RemoteDataSource getInstance() {
        return RemoteDataSource.SingletonHolder.get();
    }

    /**
     * Observers added here get onUserInfoChanged from userDataIntercept for every later successful
     * user-bearing response.
     */
    public void registerDataObserver(IRemoteDataListener observer) {
        mDataListenerList.add(observer);
    }

    public void unRegisterDataObserver(IRemoteDataListener observer) {
        mDataListenerList.remove(observer);
    }

    /**
     * Adds to mUserIdChangeListenerList. Duplicates are kept, just as with data observers.
     */
    public void registerUserIdChangeListener(IUseIdChangeListener listener) {
        mUserIdChangeListenerList.add(listener);
    }

    public void unRegisterUserIdChangeListener(IUseIdChangeListener listener) {
        mUserIdChangeListenerList.remove(listener);
    }

    /**
     * The concatMap runs before handleResult, so registered listeners receive the new UserBean
     * before the subscriber's onNext does. The later UserBean methods follow the same order.
     */
    @NonNull
    public Observable<UserBean> userLogin(String username,String password) {
        Map<String, Object> post = new HashMap<>();
        post.put("userName", "demo_user");
        post.put("password", "PASSWORD_PLACEHOLDER");
        return RetrofitHelper.getInstance().handleResult(RetrofitHelper.getInstance().createService(LoginApi.class).userLogin(post)
                .concatMap(new Function<SingleDataResponse<UserBean>, ObservableSource<SingleDataResponse<UserBean>>>() {
                    @Override
                    public ObservableSource<SingleDataResponse<UserBean>> apply(SingleDataResponse<UserBean> response) {
                        if (response == null) {
                            return Observable.error(new Throwable("Unknown error"));
                        }
                        userDataIntercept(false,response);
                        return Observable.just(response);
                    }
                }));
    }

    /**
     * Third-party login: posts deviceId, the numeric provider type and the provider token to
     * userThirdlogin, then notifies user listeners on success.
     */
    @NonNull
    public Observable<UserBean> accountLogin(int type, String token,String deviceId) {
        Map<String, Object> post = new HashMap<>();
        post.put("deviceId", deviceId);
        post.put("type", type);
        post.put("token", token);
        return RetrofitHelper.getInstance().handleResult(RetrofitHelper.getInstance().createService(LoginApi.class).userThirdlogin(post)
                .concatMap(new Function<SingleDataResponse<UserBean>, ObservableSource<SingleDataResponse<UserBean>>>() {
                    @Override
                    public ObservableSource<SingleDataResponse<UserBean>> apply(SingleDataResponse<UserBean> response) {
                        if (response == null) {
                            return Observable.error(new Throwable("Unknown error"));
                        }
                        userDataIntercept(false,response);
                        return Observable.just(response);
                    }
                }));
    }

    /**
     * Pre-login check for a third-party token. Here type is a String rather than the int that
     * accountLogin takes. The result is a CheckThirdBindOtherInfo, not a user, so listeners are
     * not notified.
     */
    @NonNull
    public Observable<CheckThirdBindOtherInfo> accountLoginCheck(String type,String token) {
        Map<String, Object> post = new HashMap<>();
        post.put("type", type);
        post.put("token", token);
        return RetrofitHelper.getInstance().handleResult(RetrofitHelper.getInstance().createService(LoginApi.class).userLoginCheck(post)
                .concatMap(new Function<SingleDataResponse<CheckThirdBindOtherInfo>, ObservableSource<SingleDataResponse<CheckThirdBindOtherInfo>>>() {
                    @Override
                    public ObservableSource<SingleDataResponse<CheckThirdBindOtherInfo>> apply(SingleDataResponse<CheckThirdBindOtherInfo> response) {
                        if (response == null) {
                            return Observable.error(new Throwable("Unknown error"));
                        }
                        return Observable.just(response);
                    }
                }));
    }

    @NonNull
    public Observable<UserBean> passwordLogin(String username,String password,String countryCode) {
        Map<String, Object> post = new HashMap<>();
        post.put("username", username);
        post.put("password", password);
        post.put("countryCode", countryCode);
        // loginType is always 0 for this call. username, password and countryCode pass through
        // unchanged.
        post.put("loginType", 0);
        return RetrofitHelper.getInstance().handleResult(RetrofitHelper.getInstance().createService(LoginApi.class).passwordLogin(post)
                .concatMap(new Function<SingleDataResponse<UserBean>, ObservableSource<SingleDataResponse<UserBean>>>() {
                    @Override
                    public ObservableSource<SingleDataResponse<UserBean>> apply(SingleDataResponse<UserBean> response) {
                        if (response == null) {
                            return Observable.error(new Throwable("Unknown error"));
                        }
                        userDataIntercept(false,response);
                        return Observable.just(response);
                    }
                }));
    }

    /**
     * All ten fields go into the body as given, including nulls, because HashMap accepts null
     * values. A successful registration notifies user listeners the same way a login does.
     */
    @NonNull
    public Observable<UserBean> registerAccount(String countryCode, String code, String password, String gender, String birthday, String username, String headUrl, String nickName, String registerType, String email) {
        Map<String, Object> post = new HashMap<>();
        post.put("countryCode", countryCode);
        post.put("code", code);
        post.put("password", password);
        post.put("gender", gender);
        post.put("birthday", birthday);
        post.put("username", username);
        post.put("headUrl", headUrl);
        post.put("nickName", nickName);
        post.put("registerType", registerType);
        post.put("email", email);
        return RetrofitHelper.getInstance().handleResult(RetrofitHelper.getInstance().createService(LoginApi.class).registerAccount(post)
                .concatMap(new Function<SingleDataResponse<UserBean>, ObservableSource<SingleDataResponse<UserBean>>>() {
                    @Override
                    public ObservableSource<SingleDataResponse<UserBean>> apply(SingleDataResponse<UserBean> response) {
                        if (response == null) {
                            return Observable.error(new Throwable("Unknown error"));
                        }
                        userDataIntercept(false,response);
                        return Observable.just(response);
                    }
                }));
    }

    /**
     * Completes or errors through toCompletable. Nothing here clears local state or notifies
     * listeners; callers handle that themselves.
     */
    @NonNull
    public Completable signOut() {
        return RetrofitHelper.getInstance().toCompletable(RetrofitHelper.getInstance().createService(LoginApi.class).signOut().concatMap(new Function<CommonResult, ObservableSource<CommonResult>>() {
                    @Override
                    public ObservableSource<CommonResult> apply(CommonResult response) {
                        if (response == null) {
                            return Observable.error(new Throwable("error in sign out"));
                        }
                        return Observable.just(response);
                    }
                }));
    }

    @NonNull
    public Completable deleteAccount() {
        Map<String, Object> post = new HashMap<>();
        // This sends the raw unique device id from AppUtils, not the id plus salted hash that the
        // bootstrap and activation calls send.
        post.put("device_id", AppUtils.getUniqueDeviceId());

        return RetrofitHelper.getInstance().toCompletable(RetrofitHelper.getInstance().createService(LoginApi.class).deleteAccount(post).concatMap(new Function<CommonResult, ObservableSource<CommonResult>>() {
                    @Override
                    public ObservableSource<CommonResult> apply(CommonResult response) {
                        if (response == null) {
                            return Observable.error(new Throwable("error in delete account"));
                        }
                        return Observable.just(response);
                    }
                }));
    }

    /**
     * Sends an empty body.
     */
    @NonNull
    public Observable<HomeBean> getHome() {
        Map<String, Object> post = new HashMap<>();
        return RetrofitHelper.getInstance().handleResult(
                RetrofitHelper.getInstance().createService(HomeApi.class).getHome(post));
    }

    /**
     * Takes no request body; the service method has no parameters.
     */
    @NonNull
    public Observable<UserSettingBean> getUserSetting() {
        return RetrofitHelper.getInstance().handleResult(
                        RetrofitHelper.getInstance().createService(UserDataApi.class).getUserSetting());
    }

    @NonNull
    public Observable<HomeNewTitles> getHomeTitles() {
        return RetrofitHelper.getInstance().handleResult(
                RetrofitHelper.getInstance().createService(HomeApi.class).getHomeTitles());
    }

    /**
     * The title is sent unchanged; getHomeTitles is the call that returns the titles.
     */
    @NonNull
    public Observable<HomeNewBean> getNewHome(String title) {
        Map<String, Object> post = new HashMap<>();
        post.put("title", title);
        return RetrofitHelper.getInstance().handleResult(
                RetrofitHelper.getInstance().createService(HomeApi.class).getNewHome(post));
    }

    /**
     * Request key is drama_id in snake_case.
     */
    @NonNull
    public Observable<DramaTrailer> getPreviewVideoInfo(String dramaId) {
        Map<String, Object> post = new HashMap<>();
        post.put("drama_id", dramaId);
        return RetrofitHelper.getInstance().handleResult(
                RetrofitHelper.getInstance().createService(DramaApi.class).getPreviewVideoInfo(post));
    }

    /**
     * The caller's map is passed straight through, so its keys must already match what the server
     * expects.
     */
    @NonNull
    public Observable<Dramas> addUserCamp(Map<String, String> post) {
        return RetrofitHelper.getInstance().handleResult(
                RetrofitHelper.getInstance().createService(LoginApi.class).addUserCamp(post));
    }

    /**
     * The caller supplies the whole request map; nothing is added here.
     */
    @NonNull
    public Observable<UserCampData> campActivate(Map<String, Object> post) {
        return RetrofitHelper.getInstance().handleResult(
                RetrofitHelper.getInstance().createService(LoginApi.class).campActivate(post));
    }

    /**
     * Unlike the other calls, this passes a fixed absolute config URL to the service method
     * instead of building a request body.
     */
    @NonNull
    public Observable<AppConfigBean> getAppConfigData() {
        return RetrofitHelper.getInstance().handleResult(
                RetrofitHelper.getInstance().createService(AppConfigDataApi.class).getAppConfig("https://cdn.app.example/mobile/cfgs/android.json"));
    }

    /**
     * Paging parameters sit inside a nested list_request object. For example allSeries("", 20)
     * sends {"list_request":{"page_token":"","page_size":20}}; the same shape recurs in
     * getHistory, mylist and payRenewalLogQuery.
     */
    @NonNull
    public Observable<BasePagedResult<Dramas>> allSeries(String pageToken, int pageSize) {
        Map<String, Object> params = new HashMap<>();
        Map<String, Object> list_request = new HashMap<>();
        list_request.put("page_token", pageToken);
        list_request.put("page_size", pageSize);
        params.put("list_request", list_request);
        return RetrofitHelper.getInstance().handleResult(
                RetrofitHelper.getInstance().createService(VideoApi.class).allSeries(params));
    }

    /**
     * Same paged body shape as allSeries, sent to DramaApi.getHistory.
     */
    @NonNull
    public Observable<BasePagedResult<Dramas>> getHistory(String pageToken, int pageSize) {
        Map<String, Object> params = new HashMap<>();
        Map<String, Object> list_request = new HashMap<>();
        list_request.put("page_token", pageToken);
        list_request.put("page_size", pageSize);
        params.put("list_request", list_request);
        return RetrofitHelper.getInstance().handleResult(
                RetrofitHelper.getInstance().createService(DramaApi.class).getHistory(params));
    }

    /**
     * dramaId goes out as object_id, so objectType decides what kind of object is added.
     */
    @NonNull
    public Observable<EmptyBean> addList(String dramaId, String objectType) {
        Map<String, Object> post = new HashMap<>();
        post.put("object_id", dramaId);
        post.put("object_type", objectType);
        return RetrofitHelper.getInstance().handleResult(
                RetrofitHelper.getInstance().createService(DramaApi.class).addList(post));
    }

    /**
     * Same body as addList, sent to the removal endpoint.
     */
    @NonNull
    public Observable<EmptyBean> removeAddList(String dramaId, String objectType) {
        Map<String, Object> post = new HashMap<>();
        post.put("object_id", dramaId);
        post.put("object_type", objectType);
        return RetrofitHelper.getInstance().handleResult(
                RetrofitHelper.getInstance().createService(DramaApi.class).removeAddList(post));
    }

    /**
     * fileType goes out as scenario and fileName as content_type; the caller must pass values that
     * fit those keys.
     */
    @NonNull
    public Observable<UploadFileUrlBean> requestUploadFileUrl(String fileType, String fileName) {
        Map<String, Object> post = new HashMap<>();
        post.put("scenario", fileType);
        post.put("content_type", fileName);
        return RetrofitHelper.getInstance().handleResult(RetrofitHelper.getInstance().createService(UserDataApi.class).requestUploadFileUrl(post).concatMap(new Function<SingleDataResponse<UploadFileUrlBean>, ObservableSource<SingleDataResponse<UploadFileUrlBean>>>() {
                    @Override
                    public ObservableSource<SingleDataResponse<UploadFileUrlBean>> apply(SingleDataResponse<UploadFileUrlBean> response) {
                        if (response == null) {
                            return Observable.error(new Throwable("Unknown error"));
                        }
                        return Observable.just(response);
                    }
                }));
    }

    /**
     * Blocking twin of requestUploadFileUrl. Call it off the Android main thread, since a network
     * call there throws NetworkOnMainThreadException. It returns null on a non-2xx status, an
     * empty body, or any exception (printed, not rethrown).
     */
    public UploadFileUrlBean requestUploadFileUrlSync(String fileType, String fileName) {
        try {
            Map<String, Object> post = new HashMap<>();
            post.put("scenario", fileType);
            post.put("content_type", fileName);
            Response<SingleDataResponse<UploadFileUrlBean>> response =
                    RetrofitHelper.getInstance().createService(UserDataApi.class).requestUploadFileUrlSync(post).execute();
            // A 2xx response with no body falls through to the null return below instead of
            // throwing.
            if (response.isSuccessful() && response.body() != null) {
                return response.body().getData();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Sends an empty body. The concatMap only passes the response through.
     */
    @NonNull
    public Observable<CheckUpdateBean> checkUpdate() {
        Map<String, Object> post = new HashMap<>();
        return RetrofitHelper.getInstance().handleResult(RetrofitHelper.getInstance().createService(UserDataApi.class).checkUpdate(post).concatMap(new Function<SingleDataResponse<CheckUpdateBean>, ObservableSource<SingleDataResponse<CheckUpdateBean>>>() {
                    @Override
                    public ObservableSource<SingleDataResponse<CheckUpdateBean>> apply(SingleDataResponse<CheckUpdateBean> response) {
                        if (response == null) {
                            return Observable.error(new Throwable("Unknown error"));
                        }
                        return Observable.just(response);
                    }
                }));
    }

    /**
     * Sends an empty body to PayApi.vipDetail.
     */
    @NonNull
    public Observable<VipBean> vipDetail() {
        Map<String, Object> post = new HashMap<>();
        return RetrofitHelper.getInstance().handleResult(
                RetrofitHelper.getInstance().createService(PayApi.class).vipDetail(post));
    }

    /**
     * The caller's map is sent as is. The updated user from the response is pushed to listeners
     * before the subscriber gets it.
     */
    @NonNull
    public Observable<UserBean> modifyUserInfo(Map<String, Object> dataMap) {
        return RetrofitHelper.getInstance().handleResult(RetrofitHelper.getInstance().createService(UserDataApi.class).modifyUserInfo(dataMap)
                .concatMap(new Function<SingleDataResponse<UserBean>, ObservableSource<SingleDataResponse<UserBean>>>() {
                    @Override
                    public ObservableSource<SingleDataResponse<UserBean>> apply(SingleDataResponse<UserBean> response) {
                        if (response == null) {
                            return Observable.error(new Throwable("Unknown error"));
                        }
                        userDataIntercept(false,response);
                        return Observable.just(response);
                    }
                }));
    }

    /**
     * isVideo is a boxed Boolean, so passing null throws NullPointerException when the if unboxes
     * it. Pay way and platform are fixed strings.
     */
    @NonNull
    public Observable<SkuListBean> queryRechargeConfigList(Boolean isVideo) {
        Map<String, Object> post = new HashMap<>();
        List<String> type_list = new ArrayList<>() ;
        post.put("pay_ways", "PAY_WAY_GOOGLE");
        post.put("pay_platforms", "PAY_PLATFORM_ANDROID_APP");
        // true asks for the coin goods type only. false asks for the three continuous VIP types,
        // weekly, monthly and yearly, all in one goods_types list.
        if(isVideo){
            type_list.add("GOODS_TYPE_COIN");
        }else {
            type_list.add("GOODS_TYPE_VIP_CONTINUOUS_WEEKLY");
            type_list.add("GOODS_TYPE_VIP_CONTINUOUS_MONTHLY");
            type_list.add("GOODS_TYPE_VIP_CONTINUOUS_YEARLY");
        }
        post.put("goods_types", type_list);
        return RetrofitHelper.getInstance().handleResult(
                RetrofitHelper.getInstance().createService(PayApi.class).queryRechargeConfigList(post));
    }

    /**
     * extraInfo must be non-null and mutable, because two keys are written into the caller's own
     * map before it is attached as extra_info.
     */
    @NonNull
    public Observable<GoodItemBean> createRechargeOrder(String goodsId, String fromScene, Map<String, Object> extraInfo) {
        Map<String, Object> post = new HashMap<>();
        post.put("goods_id", goodsId);
        post.put("from_scene", fromScene);
        // Both flags are always written, overwriting any earlier values. For example fromScene
        // "PAY_ORDER_FROM_SCENE_TOP_UP_UNLOCK_ALL" gives support_unlock_all=true and
        // support_low_price_booking=false; any other scene that matches neither constant sets both
        // to false.
        extraInfo.put("support_unlock_all", "PAY_ORDER_FROM_SCENE_TOP_UP_UNLOCK_ALL".equals(fromScene));
        extraInfo.put("support_low_price_booking", "PAY_ORDER_FROM_SCENE_TOP_UP_LOW_PRICE_BOOKING".equals(fromScene));
        post.put("extra_info",extraInfo);
        return RetrofitHelper.getInstance().handleResult(
                RetrofitHelper.getInstance().createService(PayApi.class).createRechargeOrder(post));
    }

    /**
     * Sends a fresh empty map as the body.
     */
    @NonNull
    public Observable<BalanceBean> queryUserBalance() {
        return RetrofitHelper.getInstance().handleResult(
                RetrofitHelper.getInstance().createService(PayApi.class).queryBalance(new HashMap<>()));
    }

    /**
     * Same nested list_request body as allSeries, but the page items are WatchItemWrap.
     */
    @NonNull
    public Observable<BasePagedResult<WatchItemWrap>> mylist(String pageToken, int pageSize) {
        Map<String, Object> params = new HashMap<>();
        Map<String, Object> list_request = new HashMap<>();
        list_request.put("page_token", pageToken);
        list_request.put("page_size", pageSize);
        params.put("list_request", list_request);
        return RetrofitHelper.getInstance().handleResult(
                RetrofitHelper.getInstance().createService(DramaApi.class).mylist(params));
    }

    /**
     * Builds an optional-fields body: each of type, web2app data, device_id and af_id is added
     * only when present and non-empty, so omitted inputs leave no key at all. Keys here are
     * snake_case (device_id, af_id), unlike the camelCase deviceId and afId that bootstrapSync
     * sends.
     */
    @NonNull
    public Observable<UserBean> bootstrap(String deviceId, String af_id, Map<String, Object> web2app_user_data_info, String type) {
        Map<String, Object> post = new HashMap<>();
        // TextUtils.isEmpty treats both null and "" as empty, so either leaves type out.
        if (!TextUtils.isEmpty(type)) {
            post.put("type", type);
        }


        // A null or empty map leaves the landing-page key out entirely.
        if (web2app_user_data_info != null && !web2app_user_data_info.isEmpty()) {
            post.put("web2app_landing_page_user_data_info", web2app_user_data_info); // Has web landing page data
        }

        if (deviceId != null && !TextUtils.isEmpty(deviceId)) {
            // The device id is sent together with a salted hash of itself
            String data = deviceId + "#" + (AppUtils.isDebug() ? AppUtils.getKeyEnv() : "DEVICE_ID_SALT_PLACEHOLDER");
            // encryptSHA256ToString returns hex, lowercased here. The key part comes from
            // AppUtils.getKeyEnv() in debug builds and from the fixed string in release builds, so
            // the same device id hashes differently in the two builds.
            String user_id = EncryptUtils.encryptSHA256ToString(data).toLowerCase();
            // Sent as the raw id, a dot, then the 64-character hex digest. For example id "abc"
            // becomes "abc." followed by the lowercase SHA-256 of "abc#" plus the key string.
            post.put("device_id", deviceId + "." + user_id);
        }
        // The redundant null check and isEmpty both reject null, so af_id is sent only when it is
        // non-empty.
        if (af_id != null && !TextUtils.isEmpty(af_id)) {
            post.put("af_id", af_id);
        }
        // On every non-null response the concatMap marks the app active before notifying
        // listeners, so listeners already see the active flag set.
        return RetrofitHelper.getInstance().handleResult(RetrofitHelper.getInstance().createService(LoginApi.class).bootstrap(post).concatMap(new Function<SingleDataResponse<UserBean>, ObservableSource<SingleDataResponse<UserBean>>>() {
                    @Override
                    public ObservableSource<SingleDataResponse<UserBean>> apply(SingleDataResponse<UserBean> response) {
                        if (response == null) {
                            return Observable.error(new Throwable("Unknown error"));
                        }
                        Log.v("User_Changed", "bootstrap1");
                        AppActiveManager.INSTANCE.setActive(true);
                        userDataIntercept(false,response);
                        return Observable.just(response);
                    }
                }));
    }

    /**
     * Blocking version of bootstrap with the same optional-field rules but camelCase deviceId and
     * afId keys. It returns the user only when the status is 2xx and both body and data are
     * non-null; otherwise, including on any exception, it returns null.
     */
    public UserBean bootstrapSync(String deviceId, String af_id, Map<String, Object> web2app_user_data_info, String type) {
        Map<String, Object> post = new HashMap<>();
        if (!TextUtils.isEmpty(type)) {
            post.put("type", type);
        }


        if (web2app_user_data_info != null && !web2app_user_data_info.isEmpty()) {
            post.put("web2app_landing_page_user_data_info", web2app_user_data_info); // Has web landing page data
        }

        // Same salted-hash device id as in bootstrap, sent under the camelCase deviceId key.
        if (deviceId != null && !TextUtils.isEmpty(deviceId)) {
            String data = deviceId + "#" + (AppUtils.isDebug() ? AppUtils.getKeyEnv() : "DEVICE_ID_SALT_PLACEHOLDER");
            String user_id = EncryptUtils.encryptSHA256ToString(data).toLowerCase();
            post.put("deviceId", deviceId + "." + user_id);
        }
        if (af_id != null && !TextUtils.isEmpty(af_id)) {
            post.put("afId", af_id);
        }
        // Any exception, from the network or from the listeners called in userDataIntercept, is
        // printed and turned into a null return.
        try {
            Response<SingleDataResponse<UserBean>> response =
                    RetrofitHelper.getInstance().createService(LoginApi.class).bootstrapSync(post).execute();
            if (response.isSuccessful()) {
                SingleDataResponse<UserBean> body = response.body();
                // A missing body or missing data skips both the active flag and the listener
                // notification, so listeners are told only about a real user.
                if (body != null && body.getData() != null) {
                    AppActiveManager.INSTANCE.setActive(true);
                    userDataIntercept(false, body);
                    return body.getData();
                }
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Blocking activation call. It sends only the web2app data and the hashed device id, with no
     * type or af_id. It returns null on non-2xx, empty data or any exception, and marks the app
     * active and notifies listeners only when data is present.
     */
    public UserBean refreshTokenSync(String deviceId, Map<String, Object> web2app_user_data_info) {
        Map<String, Object> post = new HashMap<>();
        if (web2app_user_data_info != null && !web2app_user_data_info.isEmpty()) {
            post.put("web2app_landing_page_user_data_info", web2app_user_data_info); // Has web landing page data
        }
        // Same deviceId + "." + SHA-256 format as the bootstrap calls, using the same
        // debug/release key choice.
        if (deviceId != null && !TextUtils.isEmpty(deviceId)) {
            String data = deviceId + "#" + (AppUtils.isDebug() ? AppUtils.getKeyEnv() : "DEVICE_ID_SALT_PLACEHOLDER");
            String user_id = EncryptUtils.encryptSHA256ToString(data).toLowerCase();
            post.put("deviceId", deviceId + "." + user_id);
        }
        try {
            Response<SingleDataResponse<UserBean>> response =
                    RetrofitHelper.getInstance().createService(LoginApi.class).activateSync(post).execute();
            if (response.isSuccessful()) {
                SingleDataResponse<UserBean> body = response.body();
                if (body != null && body.getData() != null) {
                    AppActiveManager.INSTANCE.setActive(true);
                    userDataIntercept(false, body);
                    return body.getData();
                }
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Reactive twin of refreshTokenSync: same body. The concatMap sets the active flag and then
     * notifies listeners for each non-null response.
     */
    @NonNull
    public Observable<UserBean> refreshToken(String deviceId, Map<String, Object> web2app_user_data_info) {
        Map<String, Object> post = new HashMap<>();
        if (web2app_user_data_info != null && !web2app_user_data_info.isEmpty()) {
            post.put("web2app_landing_page_user_data_info", web2app_user_data_info); // Has web landing page data
        }
        if (deviceId != null && !TextUtils.isEmpty(deviceId)) {
            String data = deviceId + "#" + (AppUtils.isDebug() ? AppUtils.getKeyEnv() : "DEVICE_ID_SALT_PLACEHOLDER");
            String user_id = EncryptUtils.encryptSHA256ToString(data).toLowerCase();
            post.put("deviceId", deviceId + "." + user_id);
        }
        return RetrofitHelper.getInstance().handleResult(RetrofitHelper.getInstance().createService(LoginApi.class).activate(post).concatMap(new Function<SingleDataResponse<UserBean>, ObservableSource<SingleDataResponse<UserBean>>>() {
                    @Override
                    public ObservableSource<SingleDataResponse<UserBean>> apply(SingleDataResponse<UserBean> response) {
                        if (response == null) {
                            return Observable.error(new Throwable("Unknown error"));
                        }
                        Log.v("User_Changed", "refreshToken1");
                        AppActiveManager.INSTANCE.setActive(true);
                        userDataIntercept(false,response);
                        return Observable.just(response);
                    }
                }));
    }

    /**
     * Third-party activation with an empty body. Unlike refreshToken it does not touch
     * AppActiveManager; it only forwards the user to listeners.
     */
    @NonNull
    public Observable<UserBean> refreshThirdToken() {
        Map<String, Object> post = new HashMap<>();
        return RetrofitHelper.getInstance().handleResult(RetrofitHelper.getInstance().createService(LoginApi.class).thirdActivate(post).concatMap(new Function<SingleDataResponse<UserBean>, ObservableSource<SingleDataResponse<UserBean>>>() {
                    @Override
                    public ObservableSource<SingleDataResponse<UserBean>> apply(SingleDataResponse<UserBean> response) {
                        if (response == null) {
                            return Observable.error(new Throwable("Unknown error"));
                        }
                        Log.v("User_Changed", "refreshToken1");
                        userDataIntercept(false,response);
                        return Observable.just(response);
                    }
                }));
    }

    /**
     * Blocking version of refreshThirdToken. It returns null on non-2xx, missing body or data, or
     * any exception, and notifies listeners only when data is present.
     */
    public UserBean refreshThirdTokenSync() {
        Map<String, Object> post = new HashMap<>();
        try {
            Response<SingleDataResponse<UserBean>> response =
                    RetrofitHelper.getInstance().createService(LoginApi.class).thirdActivateSync(post).execute();
            if (response.isSuccessful()) {
                SingleDataResponse<UserBean> body = response.body();
                if (body != null && body.getData() != null) {
                    userDataIntercept(false, body);
                    return body.getData();
                }
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Blocking upload of a local file to the given URL. processTime, imgWidth and imgHeight do not
     * reach the request.
     */
    public UploadFileBean uploadFileSync(String url, String processTime, String realPath, int imgWidth, int imgHeight) {
        File file = new File(realPath);
        // The whole file is read into memory, with the buffer sized from file.length() cast to
        // int. If reading fails, the error is logged and null is returned without uploading.
        byte[] b = new byte[(int) file.length()];

        try (FileInputStream fis = new FileInputStream(file)) {
            fis.read(b);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

        try {
            // The bytes are sent as image/jpeg. The reactive uploadFile sends image/png.
            RequestBody body = RequestBody.create(MediaType.get("image/jpeg"), b);
            Response<SingleDataResponse<UploadFileBean>> response =
                    RetrofitHelper.getInstance().createServiceWithUrl(url, UserDataApi.class).uploadFileSync(url, body).execute();
            // Upload failures return null with the exception discarded, unlike the file-read
            // failure above, which at least prints its trace.
            if (response.isSuccessful() && response.body() != null) {
                return response.body().getData();
            }
        } catch (Exception e) {

        }

        return null;
    }
    /**
     * The file is read on the calling thread as soon as this method runs, before anyone
     * subscribes, so calling it on the main thread does disk I/O there. A read failure comes back
     * as an Observable that errors with that IOException.
     */
    public Observable<UploadFileBean> uploadFile(String url, String processTime, String realPath, int imgWidth, int imgHeight) {
        File file = new File(realPath);
        byte[] b = new byte[(int) file.length()];

        // The whole file is read into one array sized by file.length(), so memory use grows with
        // the image size.
        try (FileInputStream fis = new FileInputStream(file)) {
            fis.read(b);
        } catch (IOException e) {
            e.printStackTrace();
            return Observable.error(e);
        }

        // Content type is fixed to image/png whatever the file actually is.
        RequestBody body = RequestBody.create(MediaType.get("image/png"), b);

        // The service is created against the given URL, and the same URL is passed again to the
        // upload method itself.
        return RetrofitHelper.getInstance().handleResult(
                RetrofitHelper.getInstance().createServiceWithUrl(url, UserDataApi.class).uploadFile(url, body));
    }

    /**
     * The caller's map is sent unchanged to InboxApi.
     */
    @NonNull
    public Observable<UnreadSummaryData> markReadUnreadSummary(Map<String, Object> dataMap) {
        return RetrofitHelper.getInstance().handleResult(
                RetrofitHelper.getInstance().createService(InboxApi.class).markReadUnreadSummary(dataMap));
    }
    //拉取小红点接口
    @NonNull
    public Observable<UnreadSummaryData> readUnreadSummary() {
        // Takes no request body and returns the unread summary data.
        return RetrofitHelper.getInstance().handleResult(
                RetrofitHelper.getInstance().createService(InboxApi.class).readUnreadSummary());
    }
    /**
     * The result is mapped to a Completable, so only success or failure is reported; no payload
     * comes back.
     */
    @NonNull
    public Completable historydelete(String drama_id) {
        Map<String, Object> params = new HashMap<>();
        params.put("drama_id", drama_id);
        return RetrofitHelper.getInstance().toCompletable(
                RetrofitHelper.getInstance().createService(DramaApi.class).historydelete(params));
    }

    /**
     * Same object_id/object_type pair that addList and removeAddList use, reported as a
     * Completable.
     */
    @NonNull
    public Completable mylistdelete(String object_id,String object_type) {
        Map<String, Object> params = new HashMap<>();
        params.put("object_id", object_id);
        params.put("object_type", object_type);
        return RetrofitHelper.getInstance().toCompletable(
                RetrofitHelper.getInstance().createService(DramaApi.class).mylistdelete(params));
    }

    /**
     * No request body; the reply is a RewardsNewBean, the same type getRewardsDetail returns.
     */
    @NonNull
    public Observable<RewardsNewBean> checkedIn() {
        return RetrofitHelper.getInstance().handleResult(
                RetrofitHelper.getInstance().createService(RewardsApi.class).checkedIn());
    }

    /**
     * No request body; reads the same RewardsNewBean type that checkedIn returns.
     */
    @NonNull
    public Observable<RewardsNewBean> getRewardsDetail() {
        return RetrofitHelper.getInstance().handleResult(
                RetrofitHelper.getInstance().createService(RewardsApi.class).getRewardsDetail());
    }
    /**
     * Sends an empty body; finishWatch is the matching call that takes the ad id.
     */
    @NonNull
    public Observable<WatchBean> startWatch() {
        Map<String, Object> post = new HashMap<>();
        return RetrofitHelper.getInstance().handleResult(
                RetrofitHelper.getInstance().createService(RewardsApi.class).startWatch(post));
    }
    /**
     * The key adId is camelCase, unlike the snake_case keys in the other reward calls.
     */
    @NonNull
    public Observable<WatchBean> finishWatch(String adId) {
        Map<String, Object> post = new HashMap<>();
        post.put("adId",adId);
        return RetrofitHelper.getInstance().handleResult(
                RetrofitHelper.getInstance().createService(RewardsApi.class).finishWatch(post));
    }

    /**
     * task_type is sent as given; the reply is a TaskClaimResponse.
     */
    @NonNull
    public Observable<TaskClaimResponse> taskFinish(String task_type) {
        Map<String, Object> params = new HashMap<>();
        params.put("task_type", task_type);
        return RetrofitHelper.getInstance().handleResult(
                RetrofitHelper.getInstance().createService(RewardsApi.class).taskFinish(params));
    }
    /**
     * Same one-key body as taskFinish, but the reply carries no data (EmptyBean).
     */
    @NonNull
    public Observable<EmptyBean> taskClick(String task_type) {
        Map<String, Object> params = new HashMap<>();
        params.put("task_type", task_type);
        return RetrofitHelper.getInstance().handleResult(
                RetrofitHelper.getInstance().createService(RewardsApi.class).taskClick(params));
    }

    /**
     * Goes through RewardsApi, not UserDataApi, and returns no data.
     */
    @NonNull
    public Observable<EmptyBean> bindEmail(String email) {
        Map<String, Object> params = new HashMap<>();
        params.put("email", email);
        return RetrofitHelper.getInstance().handleResult(
                RetrofitHelper.getInstance().createService(RewardsApi.class).bindEmail(params));
    }

    /**
     * Nested list_request body like allSeries; the reply is a VipHistoryBean.
     */
    @NonNull
    public Observable<VipHistoryBean> payRenewalLogQuery(String pageToken, int pageSize) {
        Map<String, Object> params = new HashMap<>();
        Map<String, Object> list_request = new HashMap<>();
        list_request.put("page_token", pageToken);
        list_request.put("page_size", pageSize);
        params.put("list_request", list_request);
        return RetrofitHelper.getInstance().handleResult(
                RetrofitHelper.getInstance().createService(PayApi.class).payRenewalLogQuery(params));
    }

    /**
     * The user id comes from LocalDataSource when this method is called, not when the Observable
     * is subscribed.
     */
    @NonNull
    public Observable<UserBean> getProfile() {
        Map<String, Object> params = new HashMap<>();
        // If no user is stored locally, whatever getUserId returns is still sent as user_id.
        params.put("user_id", LocalDataSource.getInstance().getUserId());
        return RetrofitHelper.getInstance().handleResult(RetrofitHelper.getInstance().createService(UserDataApi.class).getProfile(params).concatMap(new Function<SingleDataResponse<UserBean>, ObservableSource<SingleDataResponse<UserBean>>>() {
                    @Override
                    public ObservableSource<SingleDataResponse<UserBean>> apply(SingleDataResponse<UserBean> response) {
                        if (response == null) {
                            return Observable.error(new Throwable("Unknown error"));
                        }
                        // The session's current token overwrites the token on the fetched profile,
                        // so the UserBean handed to listeners and subscribers carries the session
                        // token. If there is no current user or no result, the profile is left as
                        // it came.
                        UserBean userBean = UserSession.getInstance().getCurrentUser();
                        if (userBean != null && response.getResult() != null) {
                            response.getResult().setToken(userBean.getToken());
                        }
                        userDataIntercept(false,response);
                        return Observable.just(response);
                    }
                }));
    }

    /**
     * Note the order: page_size is put before page_token here, which does not matter for a HashMap
     * body.
     */
    @NonNull
    public Observable<TransactionBean> queryTransactionHistory(String pageToken, int pageSize, int is_recharge) {
        Map<String, Object> params = new HashMap<>();
        Map<String, Object> list_request = new HashMap<>();
        list_request.put("page_size", pageSize);
        list_request.put("page_token", pageToken);
        params.put("list_request", list_request);
        // is_recharge 0 sends true; any other value, such as 1 or -1, sends false.
        params.put("is_recharge", is_recharge == 0 ?true :false);
        return RetrofitHelper.getInstance().handleResult(
                RetrofitHelper.getInstance().createService(PayApi.class).queryTransactionHistory(params));
    }

    /**
     * searchHint, searchHot, searchComplete, searchDrama and searchCategoryDrama all pass the
     * caller's map straight through and all return SearchDramaBean.
     */
    @NonNull
    public Observable<SearchDramaBean> searchHint(Map<String, Object> dataMap) {
        return RetrofitHelper.getInstance().handleResult(
                RetrofitHelper.getInstance().createService(SearchApi.class).searchHint(dataMap));
    }

    @NonNull
    public Observable<SearchDramaBean> searchHot(Map<String, Object> dataMap) {
        return RetrofitHelper.getInstance().handleResult(
                RetrofitHelper.getInstance().createService(SearchApi.class).searchHot(dataMap));
    }

    @NonNull
    public Observable<SearchDramaBean> searchComplete(Map<String, Object> dataMap) {
        return RetrofitHelper.getInstance().handleResult(
                RetrofitHelper.getInstance().createService(SearchApi.class).searchComplete(dataMap));
    }

    @NonNull
    public Observable<SearchDramaBean> searchDrama(Map<String, Object> dataMap) {
        return RetrofitHelper.getInstance().handleResult(
                RetrofitHelper.getInstance().createService(SearchApi.class).searchDrama(dataMap));
    }

    @NonNull
    public Observable<SearchDramaBean> searchCategoryDrama(Map<String, Object> dataMap) {
        return RetrofitHelper.getInstance().handleResult(
                RetrofitHelper.getInstance().createService(SearchApi.class).searchCategoryDrama(dataMap));
    }

    /**
     * The caller's single settings map is wrapped into a one-element list. For example {"k":"v"}
     * becomes {"settings":[{"k":"v"}]}.
     */
    @NonNull
    public Observable<EmptyBean> updateUserSetting(Map<String, String> settings) {
        Map<String, Object> params = new HashMap<>();
        List<Map<String, String>> settingList = new ArrayList<>();
        settingList.add(settings);
        params.put("settings", settingList);
        return RetrofitHelper.getInstance().handleResult(
                RetrofitHelper.getInstance().createService(UserDataApi.class).updateUserSetting(params));
    }

    /**
     * Skips handleResult, so the subscriber gets the raw CommonResult and must check it itself.
     */
    @NonNull
    public Observable<CommonResult> reportAdRevenue(Map<String, Object> params) {
        return RetrofitHelper.getInstance().createService(AdvertisementApi.class).reportAdRevenue(params);
    }

    /**
     * The token type is always the Firebase push type; completion only shows that the call
     * succeeded.
     */
    @NonNull
    public Completable postGooglePushToken(String push_token) {
        Map<String, Object> params = new HashMap<>();
        params.put("token", push_token);
        params.put("token_type", "PUSH_TOKEN_TYPE_FIREBASE");
        return RetrofitHelper.getInstance().toCompletable(
                RetrofitHelper.getInstance().createService(UserDataApi.class).postGooglePushToken(params));
    }

    /**
     * suggestion and contact_info are always sent, even when null. extra_info and payload are
     * added only when they have content.
     */
    @NonNull
    public Observable<UserBean> submitFeedback(String suggestion, String contactInfo, String communityVideoId, Map<String, Object> payload) {
        Map<String, Object> params = new HashMap<>();
        params.put("suggestion", suggestion);
        params.put("contact_info", contactInfo);
        // A null payload becomes an empty map, which the check further down then leaves out of the
        // request.
        if (payload == null) {
            payload = new HashMap<>();
        }
        // The video id is sent as a JSON string, not a nested object. For example "v1" becomes the
        // string {"community_video_id":"v1"}. If building the JSON throws, the exception is
        // swallowed and extra_info is simply left out.
        if (communityVideoId != null && !communityVideoId.isEmpty()) {
            try {
                JSONObject extraInfo = new JSONObject();
                extraInfo.put("community_video_id", communityVideoId);
                params.put("extra_info", extraInfo.toString());
            } catch (Exception e) {
            }
        }
        // Only a non-empty payload map is attached, under the key payload.
        if (!payload.isEmpty()) {
            params.put("payload", payload);
        }
        return RetrofitHelper.getInstance().handleResult(
                RetrofitHelper.getInstance().createService(UserDataApi.class).submitFeedback(params));
    }

    /**
     * Shared step for every user-bearing response. isCache is false in every call shown here.
     */
    private void userDataIntercept(boolean isCache, SingleDataResponse<UserBean> response) {
        // Listeners are called only when there is a result, the response reports success and at
        // least one listener is registered; any other case does nothing without error.
        if (response.getResult() != null && response.isSuccess() && mDataListenerList.size() > 0) {
            LogUtils.d(TAG, "userDataIntercept");
            Log.v("User_Changed", "userDataIntercept");
            // Iterates by index over the live list on the calling thread. A listener that throws
            // stops the remaining listeners and propagates out to the caller's stream or sync
            // method.
            for (int i = 0; i < mDataListenerList.size(); i++) {
                mDataListenerList.get(i).onUserInfoChanged(isCache, response.getResult());
            }
        }
    }

    /**
     * Convenience overload that passes null for oldSku, so no old_purchase_token is sent.
     */
    @NonNull
    public Observable<GoodItemBean> submitRechargeResult(String goodsId, String sku,
                                                            String orderId) {
        return submitRechargeResult(goodsId, sku, orderId, null);
    }

    /**
     * The sku argument goes out as purchase_token and orderId as order_no. goodsId is not added to
     * the body.
     */
    @NonNull
    public Observable<GoodItemBean> submitRechargeResult(String goodsId, String sku,
                                                            String orderId, String oldSku) {
        Map<String, Object> post = new HashMap<>();
        post.put("order_no", orderId);
        post.put("purchase_token", sku);
        // old_purchase_token is added only for a non-null, non-empty oldSku.
        if (oldSku != null && !oldSku.isEmpty()) {
            post.put("old_purchase_token", oldSku);
        }
        // The result is a GoodItemBean, not a user, so no listeners are notified.
        return RetrofitHelper.getInstance().handleResult(RetrofitHelper.getInstance().createService(PayApi.class).submitRechargeResult(post).concatMap(new Function<SingleDataResponse<GoodItemBean>, ObservableSource<SingleDataResponse<GoodItemBean>>>() {
                    @Override
                    public ObservableSource<SingleDataResponse<GoodItemBean>> apply(SingleDataResponse<GoodItemBean> response) {
                        if (response == null) {
                            return Observable.error(new Throwable("Unknown error"));
                        }
                        return Observable.just(response);
                    }
                }));
    }

    /**
     * A null or empty source leaves the key out, so the body can be empty.
     */
    @NonNull
    public Observable<PreorderPageData> getPreorderPage(String source) {
        Map<String, Object> post = new HashMap<>();
        // TextUtils.isEmpty covers both null and "".
        if (!TextUtils.isEmpty(source)) {
            post.put("source", source);
        }
        return RetrofitHelper.getInstance().handleResult(
                RetrofitHelper.getInstance().createService(PreorderApi.class).getPreorderPage(post));
    }

    /**
     * drama_id is always sent, even if null; source is optional, as in getPreorderPage.
     */
    @NonNull
    public Observable<PreorderDramaDetailData> getPreorderDramaDetail(String dramaId, String source) {
        Map<String, Object> post = new HashMap<>();
        post.put("drama_id", dramaId);
        if (!TextUtils.isEmpty(source)) {
            post.put("source", source);
        }
        return RetrofitHelper.getInstance().handleResult(
                RetrofitHelper.getInstance().createService(PreorderApi.class).getPreorderDramaDetail(post));
    }

    /**
     * Only drama_id is sent; the reply says whether the drama is eligible for preorder.
     */
    @NonNull
    public Observable<PreorderEligibleData> checkPreorderDramaEligible(String dramaId) {
        Map<String, Object> post = new HashMap<>();
        post.put("drama_id", dramaId);
        return RetrofitHelper.getInstance().handleResult(
                RetrofitHelper.getInstance().createService(PreorderApi.class).checkPreorderDramaEligible(post));
    }

    /**
     * Same drama_id plus optional source body as getPreorderDramaDetail, sent to the reminder
     * endpoint.
     */
    @NonNull
    public Observable<ReserveReminderData> reservePreorderReminder(String dramaId, String source) {
        Map<String, Object> post = new HashMap<>();
        post.put("drama_id", dramaId);
        if (!TextUtils.isEmpty(source)) {
            post.put("source", source);
        }
        return RetrofitHelper.getInstance().handleResult(
                RetrofitHelper.getInstance().createService(PreorderApi.class).reservePreorderReminder(post));
    }
}
