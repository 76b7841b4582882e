/*
 * Forwards each data request to the RemoteDataSource singleton and returns its Observable,
 * Completable or plain value unchanged. Listener registration goes to the UserSession singleton
 * instead. getCurrentUser is the one method with its own logic. It first uses the user held in
 * UserSession, then falls back to LocalDataSource, and it runs a blocking bootstrap when the local
 * read fails. It ends by replacing the local user with the result of a token refresh.
 */
package app.data;

import android.util.Log;

import com.valvazo.common.util.AppUtils;
import com.valvazo.playhouse.data.repository.datasource.LocalDataSource;
import com.valvazo.playhouse.data.repository.datasource.RemoteDataSource;
import com.valvazo.playhouse.model.entity.UploadFileBean;
import com.valvazo.playhouse.model.entity.UploadFileUrlBean;
import com.valvazo.playhouse.model.entity.UserBean;
import com.valvazo.playhouse.model.proxy.DaleelDataSourceProxy;
import com.valvazo.playhouse.model.proxy.IDataChangedListener;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;

import tracking.TrackingManager;

public class RemoteDataProxy implements DaleelDataSourceProxy {

    /**
     * The JVM initializes this holder class only on first access and only once, so every caller
     * gets the same proxy without any locking.
     */
    private static class InstanceHolder {
        private static final RemoteDataProxy instance = new RemoteDataProxy();

        public static RemoteDataProxy getInstance() {
            return instance;
        }

    }

    public static RemoteDataProxy getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Asynchronous bootstrap: the returned Observable is handed back as is, so nothing is sent
     * until the caller subscribes.
     */
    @Override
    public Observable bootstrap(String devId, String clientType, Map params, String requestId) {
        return RemoteDataSource.getInstance().bootstrap(devId, clientType, params, requestId);
    }

    /**
     * Synchronous counterpart of bootstrap that returns the UserBean directly, so the calling
     * thread waits for the result.
     */
    @Override
    public UserBean bootstrapSync(String devId, String clientType, Map params, String requestId) {
        return RemoteDataSource.getInstance().bootstrapSync(devId, clientType, params, requestId);
    }

    @Override
    public Observable registerAccount(String account, String password, String nickname, String storeName, String invitationCode, String birthday, String sex, String requestId, String email, String avatarId) {
        return RemoteDataSource.getInstance().registerAccount(account, password, nickname, storeName, invitationCode, birthday, sex, requestId, email, avatarId);
    }

    @Override
    public Observable accountLogin(int loginType, String account, String password) {
        return RemoteDataSource.getInstance().accountLogin(loginType, account, password);
    }

    @Override
    public Observable getProfile() {
        return RemoteDataSource.getInstance().getProfile();
    }

    @Override
    public Observable accountLoginCheck(String account, String password) {
        return RemoteDataSource.getInstance().accountLoginCheck(account, password);
    }

    /**
     * The first argument is named requestId here; getCurrentUser passes the device id in that
     * position with null params.
     */
    @Override
    public Observable refreshToken(String requestId, Map params) {
        return RemoteDataSource.getInstance().refreshToken(requestId, params);
    }

    /**
     * Synchronous form of refreshToken that returns the UserBean itself instead of an Observable.
     */
    @Override
    public UserBean refreshTokenSync(String requestId, Map params) {
        return RemoteDataSource.getInstance().refreshTokenSync(requestId, params);
    }

    @Override
    public Observable refreshThirdToken() {
        return RemoteDataSource.getInstance().refreshThirdToken();
    }

    @Override
    public UserBean refreshThirdTokenSync() {
        return RemoteDataSource.getInstance().refreshThirdTokenSync();
    }

    /**
     * The width and height are passed through unchanged alongside the suffix and type.
     */
    @Override
    public Observable uploadFile(String thumbUrl, String fileSuffix, String fileType, int width, int height) {
        return RemoteDataSource.getInstance().uploadFile(thumbUrl, fileSuffix, fileType, width, height);
    }

    @Override
    public UploadFileBean uploadFileSync(String thumbUrl, String fileSuffix, String fileType, int width, int height) {
        return RemoteDataSource.getInstance().uploadFileSync(thumbUrl, fileSuffix, fileType, width, height);
    }

    /**
     * Only the suffix and type are sent here, unlike uploadFile, which also passes a thumbnail url
     * and dimensions.
     */
    @Override
    public Observable requestUploadFileUrl(String fileSuffix, String fileType) {
        return RemoteDataSource.getInstance().requestUploadFileUrl(fileSuffix, fileType);
    }

    @Override
    public UploadFileUrlBean requestUploadFileUrlSync(String fileSuffix, String fileType) {
        return RemoteDataSource.getInstance().requestUploadFileUrlSync(fileSuffix, fileType);
    }

    @Override
    public Observable modifyUserInfo(Map params) {
        return RemoteDataSource.getInstance().modifyUserInfo(params);
    }
    @Override
    public Observable bindEmail(String email) {
        return RemoteDataSource.getInstance().bindEmail(email);
    }
    @Override
    public Observable getHomeTitles() {
        return RemoteDataSource.getInstance().getHomeTitles();
    }

    @Override
    public Observable getNewHome(String mainNavigationId) {
        return RemoteDataSource.getInstance().getNewHome(mainNavigationId);
    }

    @Override
    public Observable getHome() {
        return RemoteDataSource.getInstance().getHome();
    }

    @Override
    public Observable getPreviewVideoInfo(String videoId) {
        return RemoteDataSource.getInstance().getPreviewVideoInfo(videoId);
    }

    /**
     * Completable because only success or failure matters; no value is emitted.
     */
    @Override
    public Completable signOut() {
        return RemoteDataSource.getInstance().signOut();
    }

    @Override
    public Completable deleteAccount() {
        return RemoteDataSource.getInstance().deleteAccount();
    }
    @Override
    public Observable getUserSetting() {
        return RemoteDataSource.getInstance().getUserSetting();
    }

    @Override
    public Observable updateUserSetting(Map params) {
        return RemoteDataSource.getInstance().updateUserSetting(params);
    }

    @Override
    public Observable submitFeedback(String reportId, String type, String content, Map params) {
        return RemoteDataSource.getInstance().submitFeedback(reportId, type, content, params);
    }
    @Override
    public Observable getAppConfigData() {
        return RemoteDataSource.getInstance().getAppConfigData();
    }

    @Override
    public Observable checkedIn(){
        return RemoteDataSource.getInstance().checkedIn();
    }

    @Override
    public Observable getPreorderPage(String mainNavigationId) {
        return RemoteDataSource.getInstance().getPreorderPage(mainNavigationId);
    }

    @Override
    public Observable reservePreorderReminder(String videoId, String episodeType) {
        return RemoteDataSource.getInstance().reservePreorderReminder(videoId, episodeType);
    }

    @Override
    public Observable getPreorderDramaDetail(String videoId, String episodeType) {
        return RemoteDataSource.getInstance().getPreorderDramaDetail(videoId, episodeType);
    }

    @Override
    public Observable checkPreorderDramaEligible(String goodsId) {
        return RemoteDataSource.getInstance().checkPreorderDramaEligible(goodsId);
    }

    /**
     * The listener goes into UserSession's list, which calls it on the main looper after each user
     * update. Adding the same listener twice means it is called twice per change.
     */
    @Override
    public void subscribeData(IDataChangedListener listener) {
        UserSession.getInstance().addListener(listener);
    }

    /**
     * Removes only one occurrence from UserSession's list, so a listener that was added twice
     * stays registered once.
     */
    @Override
    public void unsubscribeData(IDataChangedListener listener) {
        UserSession.getInstance().removeListener(listener);
    }

    @Override
    public Observable allSeries(String type, int isUnique) {
        return RemoteDataSource.getInstance().allSeries(type, isUnique);
    }

    @Override
    public Observable getRewardsDetail() {
        return RemoteDataSource.getInstance().getRewardsDetail();
    }

    @Override
    public Observable taskClick(String activityCode) {
        return RemoteDataSource.getInstance().taskClick(activityCode);
    }

    @Override
    public Observable taskFinish(String activeCode) {
        return RemoteDataSource.getInstance().taskFinish(activeCode);
    }

    @Override
    public Observable campActivate(Map params) {
        return RemoteDataSource.getInstance().campActivate(params);
    }

    @Override
    public Observable addUserCamp(Map params) {
        return RemoteDataSource.getInstance().addUserCamp(params);
    }

    @Override
    public Completable postGooglePushToken(String pushToken) {
        return RemoteDataSource.getInstance().postGooglePushToken(pushToken);
    }

    /**
     * Returns the cached session user directly. Otherwise it reads the local user and then swaps
     * each emitted local user for the result of a token refresh.
     */
    @Override
    public Observable getCurrentUser() {
        // UserSession may itself load and parse the stored user from preferences here before it
        // returns.
        UserBean bean = UserSession.getInstance().getCurrentUser();
        // A user already in memory is emitted once and completes, with no local read and no
        // network call.
        if (bean != null){
            return Observable.just(bean);
        }
        // doOnError only adds a side effect, so the subscriber still gets the local read error
        // once the bootstrap below has finished.
        return LocalDataSource.getInstance().getCurrentUser().doOnError(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                // blockingSubscribe holds the thread that delivered the error until the bootstrap
                // finishes. Its emitted value is discarded by the empty consumer.
                Log.v("User_Changed","getCurrentUser0");
                //读取本地用户失败时重新初始化
                RemoteDataSource.getInstance().bootstrap(AppUtils.getUniqueDeviceId(), TrackingManager.getInstance().getClientType(AppUtils.getAppContext()), new HashMap<>(), null)
                        .blockingSubscribe(new Consumer<Object>() {
                            @Override
                            public void accept(Object o) {
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable e) {
                                // A bootstrap failure is only logged and never rethrown, so the
                                // subscriber sees the original local error and not this one.
                                Log.v("User_Changed", "getCurrentUser bootstrap failed", e);
                            }
                        });
            }
        }).concatMap(new Function<UserBean, ObservableSource<UserBean>>() {
            // concatMap runs one refresh per emitted local user, in order, and does not start the
            // next until the previous one has completed.
            @Override
            public ObservableSource<UserBean> apply(UserBean userBean) {
                Log.v("User_Changed","getCurrentUser1");
                // The local userBean is not used. The device id is passed as the first argument
                // with null params, and the stream emits whatever refreshToken returns.
                return RemoteDataSource.getInstance().refreshToken(AppUtils.getUniqueDeviceId(),null);
            }
        });

    }

    @Override
    public Completable historydelete(String vedioId) {
        return RemoteDataSource.getInstance().historydelete(vedioId);
    }

    @Override
    public Observable getHistory(String type, int isUnique) {
        return RemoteDataSource.getInstance().getHistory(type, isUnique);
    }

    @Override
    public Observable startWatch() {
        return RemoteDataSource.getInstance().startWatch();
    }

    @Override
    public Observable finishWatch(String displayId) {
        return RemoteDataSource.getInstance().finishWatch(displayId);
    }

    /**
     * Forwards to markReadUnreadSummary, whose spelling differs from this method's name.
     */
    @Override
    public Observable markReadUnReadSummary(Map params) {
        return RemoteDataSource.getInstance().markReadUnreadSummary(params);
    }

    @Override
    public Observable readUnReadSummary() {
        return RemoteDataSource.getInstance().readUnreadSummary();
    }

    @Override
    public Observable mylist(String type, int isUnique) {
        return RemoteDataSource.getInstance().mylist(type, isUnique);
    }

    @Override
    public Completable mylistdelete(String videoIds, String type) {
        return RemoteDataSource.getInstance().mylistdelete(videoIds, type);
    }

    @Override
    public Observable searchComplete(Map params) {
        return RemoteDataSource.getInstance().searchComplete(params);
    }

    @Override
    public Observable searchHot(Map params) {
        return RemoteDataSource.getInstance().searchHot(params);
    }

    @Override
    public Observable searchHint(Map params) {
        return RemoteDataSource.getInstance().searchHint(params);
    }

    @Override
    public Observable searchDrama(Map params) {
        return RemoteDataSource.getInstance().searchDrama(params);
    }
    @Override
    public Observable searchCategoryDrama(Map params) {
        return RemoteDataSource.getInstance().searchCategoryDrama(params);
    }

    @Override
    public Observable addList(String videoId, String type) {
        return RemoteDataSource.getInstance().addList(videoId, type);
    }

    @Override
    public Observable removeAddList(String videoId, String type) {
        return RemoteDataSource.getInstance().removeAddList(videoId, type);
    }

    @Override
    public Observable payRenewalLogQuery(String renewTime, int renewState) {
        return RemoteDataSource.getInstance().payRenewalLogQuery(renewTime, renewState);
    }

    @Override
    public Observable userLogin(String mobile, String password) {
        return RemoteDataSource.getInstance().userLogin(mobile, password);
    }
    @Override
    public Observable passwordLogin(String mobile, String password, String recaptchaToken) {
        return RemoteDataSource.getInstance().passwordLogin(mobile, password, recaptchaToken);
    }

    @Override
    public Observable checkUpdate() {
        return RemoteDataSource.getInstance().checkUpdate();
    }

    @Override
    public Observable vipDetail() {
        return RemoteDataSource.getInstance().vipDetail();
    }

    @Override
    public Observable queryUserBalance() {
        return RemoteDataSource.getInstance().queryUserBalance();
    }

    @Override
    public Observable queryRechargeConfigList(Boolean isSubs) {
        return RemoteDataSource.getInstance().queryRechargeConfigList(isSubs);
    }

    @Override
    public Observable createRechargeOrder(String goodsId, String amount, Map params) {
        return RemoteDataSource.getInstance().createRechargeOrder(goodsId, amount, params);
    }

    @Override
    public Observable submitRechargeResult(String orderId, String transactionId, String payResult) {
        return RemoteDataSource.getInstance().submitRechargeResult(orderId, transactionId, payResult);
    }

    /**
     * Overload of the call above that also passes originalTransactionId.
     */
    @Override
    public Observable submitRechargeResult(String orderId, String transactionId, String payResult, String originalTransactionId) {
        return RemoteDataSource.getInstance().submitRechargeResult(orderId, transactionId, payResult, originalTransactionId);
    }

    @Override
    public Observable queryTransactionHistory(String transCategory, int isUnique, int orderAmount) {
        return RemoteDataSource.getInstance().queryTransactionHistory(transCategory, isUnique, orderAmount);
    }

    public Observable reportAdRevenue(Map params) {
        return RemoteDataSource.getInstance().reportAdRevenue(params);
    }


}
