/*
 * Declares the app's data-access contract for account, home, rewards, watch lists, search, upload,
 * settings, payment and VIP requests. Each request returns an RxJava Observable or Completable,
 * and a few have synchronous twins that return the bean directly. Callers depend only on this
 * interface, so threading and transport stay behind the implementation. Rewards and VIP calls emit
 * beans such as RewardsNewBean, TaskClaimResponse, WatchBean and VipHistoryBean. Besides requests,
 * it keeps a listener registry: subscribeData adds an IDataChangedListener and unsubscribeData
 * removes it.
 */
package com.valvazo.playhouse.model.proxy;

import androidx.annotation.WorkerThread;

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

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Observable;

import java.util.Map;

public interface DaleelDataSourceProxy {
    // 设备初始化接口
    Observable<UserBean> bootstrap(String userId, String uuid, Map<String, Object> extraParams, String userMode);
    
    // 设备初始化接口同步方法
    @WorkerThread
    UserBean bootstrapSync(String userId, String uuid, Map<String, Object> extraParams, String userMode);


    /**
     * Takes a loose map, so the compiler does not check key names or value types. The result is
     * the updated UserBean.
     */
    Observable<UserBean> modifyUserInfo(Map<String, Object> extraParams);

    Observable<HomeNewTitles> getHomeTitles();

    Observable<UserBean> getCurrentUser();

    Observable<UserBean> getProfile();

    Observable<HomeBean> getHome();


    Observable<HomeNewBean> getNewHome(String tabId);
    /**
     * Ten positional String parameters: swapping two of them still compiles, so the argument order
     * must match the declaration exactly.
     */
    Observable<UserBean> registerAccount(String accountType, String account, String confirmAccount, String password, String identityCode, String userName, String birthday, String gender, String referralCode, String extraInfo);

    /**
     * The login type is an int here but a String in accountLoginCheck, so callers must convert
     * between the two forms.
     */
    Observable<UserBean> accountLogin(int type, String session,String code);
    Observable<CheckThirdBindOtherInfo> accountLoginCheck(String type, String session);
    Observable<UserBean> passwordLogin(String country, String email, String password);

    Observable<UserBean> userLogin(String googleIdToken, String googleAccessToken);

    /**
     * The asynchronous and synchronous refresh calls take identical parameters. The Sync variant
     * returns the UserBean directly and must run off the main thread.
     */
    Observable<UserBean> refreshToken(String appId, Map<String, Object> paramMap);

    @WorkerThread
    UserBean refreshTokenSync(String appId, Map<String, Object> paramMap);

    Observable<UserBean> refreshThirdToken();

    @WorkerThread
    UserBean refreshThirdTokenSync();

    /**
     * A Completable signals only completion or an error and carries no value.
     */
    Completable signOut();

    Completable deleteAccount();

    Completable postGooglePushToken(String token);

    Observable<Dramas> addUserCamp(Map<String, String> paramMap);

    Observable<UserCampData> campActivate(Map<String, Object> params);

    /**
     * Check-in and getRewardsDetail both emit RewardsNewBean, so the same parsing and UI binding
     * can handle either result.
     */
    Observable<RewardsNewBean> checkedIn();

    Observable<RewardsNewBean> getRewardsDetail();

    /**
     * Clicking a task emits only an EmptyBean. Finishing it emits a TaskClaimResponse holding the
     * bonus amount and the target task.
     */
    Observable<EmptyBean> taskClick(String taskId);

    Observable<TaskClaimResponse> taskFinish(String taskId);

    /**
     * startWatch emits a WatchBean that carries an order id, and finishWatch takes an order id
     * string.
     */
    Observable<WatchBean> startWatch();
    Observable<WatchBean> finishWatch(String orderId);

    /**
     * Adding takes a record id and an episode id, while removing takes a list id and a list-drama
     * id, so the two calls are not symmetric.
     */
    Observable<EmptyBean> addList(String recordId, String episodeId);

    Observable<EmptyBean> removeAddList(String listId, String addListDramaId);
    /**
     * Paged by a cursor string plus a page size, and returns a BasePagedResult. mylist follows the
     * same pattern.
     */
    Observable<BasePagedResult<Dramas>> getHistory(String pageInfo, int pageSize);
    /**
     * The deletes return Completable, so success is signalled only by completion.
     */
    Completable historydelete(String listId);
    Observable<BasePagedResult<WatchItemWrap>> mylist(String pageInfo, int pageSize);
    Completable mylistdelete(String listId, String recordId);



    /** 获取发布的手机版本测试版本信息 */
    Observable<CheckUpdateBean> checkUpdate();

    /** 获取App配置文件数据 */
    Observable<AppConfigBean> getAppConfigData();

    /**
     * 获取预约页面配置。
     */
    Observable<PreorderPageData> getPreorderPage(String pageId);

    /**
     * 查询剧目预约资格。
     */
    Observable<PreorderEligibleData> checkPreorderDramaEligible(String dramaSeriesId);

    /**
     * 获取剧目预约详情页数据。
     */
    Observable<PreorderDramaDetailData> getPreorderDramaDetail(String dramaSeriesId, String source);

    /**
     * 预约提醒。
     */
    Observable<ReserveReminderData> reservePreorderReminder(String dramaSeriesId, String episodeId);

    /** 搜索 */
    Observable<SearchDramaBean> searchHot(Map<String, Object> extraParams);

    /** 搜索 */
    Observable<SearchDramaBean> searchHint(Map<String, Object> extraParams);

    /** 搜索 */
    Observable<SearchDramaBean> searchComplete(Map<String, Object> extraParams);

    /** 搜索 */
    Observable<SearchDramaBean> searchDrama(Map<String, Object> extraParams);

    /** 剧集目录页 */
    Observable<BasePagedResult<Dramas>> allSeries(String nextPageInfo, int pageSize);

    /** 剧集目录页 */
    Observable<SearchDramaBean> searchCategoryDrama(Map<String, Object> extraParams);

    /** 文件上传 */
    Observable<UploadFileBean> uploadFile(String fileName, String fileMd5, String bizIdentity,int type, int cgCount);
    /** 请求上传链接 */
    Observable<UploadFileUrlBean> requestUploadFileUrl(String fileName, String fileType);

    /** 文件上传 同步返回 */
    UploadFileBean uploadFileSync(String fileName, String fileMd5, String bizIdentity, int type, int cgCount);
    /** 请求上传链接 同步返回 */
    @WorkerThread
    UploadFileUrlBean requestUploadFileUrlSync(String fileName, String fileType);

    Observable<UserSettingBean> getUserSetting();
    /**
     * Unlike the Object-valued maps elsewhere, this map takes String values only.
     */
    Observable<EmptyBean> updateUserSetting(Map<String ,String > extraParams);
    /** 意见反馈 */
    Observable<UserBean> submitFeedback(String category, String description, String contact, Map<String, Object> tag);

    Observable<DramaTrailer> getPreviewVideoInfo(String seriesId);

    // ==== 充值与支付相关 ====
    /**
     * 查询可用的充值/VIP SKU 列表
     */
    Observable<SkuListBean> queryRechargeConfigList(Boolean withVipInfo);

    /**
     * 查询用户余额
     */
    Observable<BalanceBean> queryUserBalance();

    /**
     * 查询用户消费/充值交易记录（支持分页）
     */
    Observable<TransactionBean> queryTransactionHistory(String pageInfo, int pageNum, int pageSize);

    /**
     * 发起充值订单
     */
    Observable<GoodItemBean> createRechargeOrder(String orderId, String secondPayType, Map<String, Object> extraInfo);

    /**
     * 提交充值（凭证/回执）给后端确认
     */
    Observable<GoodItemBean> submitRechargeResult(String payOrderId, String payReceipt, String subscriptionProductInfo, String purchaseIds);

    /**
     * An overload without purchaseIds, chosen by argument count. It emits the same GoodItemBean.
     */
    Observable<GoodItemBean> submitRechargeResult(String payOrderId, String payReceipt, String subscriptionProductInfo);

    Observable<VipBean> vipDetail();


    /**
     * Reading the unread summary and marking it read both emit UnreadSummaryData. The mark call
     * takes a parameter map.
     */
    Observable<UnreadSummaryData> readUnReadSummary();

    Observable<UnreadSummaryData> markReadUnReadSummary(Map<String, Object> maporderid);


    /**
     * 绑定邮箱
     */
    Observable<EmptyBean> bindEmail(String skuId);

    /** 日志流水 */
    Observable<VipHistoryBean> payRenewalLogQuery(String appId, int pageSize);

    /** 获取数据回调 */
    void subscribeData(IDataChangedListener listener);

    /** 取消数据回调 */
    void unsubscribeData(IDataChangedListener listener);
}
