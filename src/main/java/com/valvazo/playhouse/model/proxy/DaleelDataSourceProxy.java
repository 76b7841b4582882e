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

import j7.a_2;
import j7.n;

import java.util.Map;

public interface DaleelDataSourceProxy {
    // 设备初始化接口
    n<UserBean> bootstrap(String userId, String uuid, Map<String, Object> extraParams, String userMode);
    
    // 设备初始化接口同步方法
    @WorkerThread
    UserBean bootstrapSync(String userId, String uuid, Map<String, Object> extraParams, String userMode);


    /**
     * extraParams is the set of user fields to change.
     */
    n<UserBean> modifyUserInfo(Map<String, Object> extraParams);

    n<HomeNewTitles> getHomeTitles();

    n<UserBean> getCurrentUser();

    n<UserBean> getProfile();

    n<HomeBean> getHome();


    n<HomeNewBean> getNewHome(String tabId);
    n<UserBean> registerAccount(String accountType, String account, String confirmAccount, String password, String identityCode, String userName, String birthday, String gender, String referralCode, String extraInfo);

    /**
     * type is an int here but a String in accountLoginCheck, so callers pass the login type in two
     * forms.
     */
    n<UserBean> accountLogin(int type, String session,String code);
    /**
     * Checks whether a third-party session is already bound to another account before logging in.
     */
    n<CheckThirdBindOtherInfo> accountLoginCheck(String type, String session);
    n<UserBean> passwordLogin(String country, String email, String password);

    n<UserBean> userLogin(String googleIdToken, String googleAccessToken);

    /**
     * appId and paramMap make up the refresh request; refreshTokenSync is its blocking twin.
     */
    n<UserBean> refreshToken(String appId, Map<String, Object> paramMap);

    @WorkerThread
    UserBean refreshTokenSync(String appId, Map<String, Object> paramMap);

    /**
     * The async and blocking variants must stay in step, since callers choose by thread.
     */
    n<UserBean> refreshThirdToken();

    @WorkerThread
    UserBean refreshThirdTokenSync();

    /**
     * Completes without a body.
     */
    a_2 signOut();

    a_2 deleteAccount();

    a_2 postGooglePushToken(String token);

    n<Dramas> addUserCamp(Map<String, String> paramMap);

    n<UserCampData> campActivate(Map<String, Object> params);

    /**
     * Returns the whole refreshed rewards state, not just the check-in result, so callers can
     * redraw everything from it.
     */
    n<RewardsNewBean> checkedIn();

    n<RewardsNewBean> getRewardsDetail();

    /**
     * Reports that a task was clicked; claiming is a separate call to taskFinish.
     */
    n<EmptyBean> taskClick(String taskId);

    /**
     * Response carries the granted bonus and the updated task.
     */
    n<TaskClaimResponse> taskFinish(String taskId);

    /**
     * Starts an ad watch and hands back an order id; finishWatch takes that id to close the same
     * watch.
     */
    n<WatchBean> startWatch();
    n<WatchBean> finishWatch(String orderId);

    n<EmptyBean> addList(String recordId, String episodeId);

    n<EmptyBean> removeAddList(String listId, String addListDramaId);
    /**
     * pageInfo is the cursor returned with the previous page.
     */
    n<BasePagedResult<Dramas>> getHistory(String pageInfo, int pageSize);
    a_2 historydelete(String listId);
    n<BasePagedResult<WatchItemWrap>> mylist(String pageInfo, int pageSize);
    a_2 mylistdelete(String listId, String recordId);



    /** 获取发布的手机版本测试版本信息 */
    n<CheckUpdateBean> checkUpdate();

    /** 获取App配置文件数据 */
    n<AppConfigBean> getAppConfigData();

    /**
     * 获取预约页面配置。
     */
    n<PreorderPageData> getPreorderPage(String pageId);

    /**
     * 查询剧目预约资格。
     */
    n<PreorderEligibleData> checkPreorderDramaEligible(String dramaSeriesId);

    /**
     * 获取剧目预约详情页数据。
     */
    n<PreorderDramaDetailData> getPreorderDramaDetail(String dramaSeriesId, String source);

    /**
     * 预约提醒。
     */
    n<ReserveReminderData> reservePreorderReminder(String dramaSeriesId, String episodeId);

    /** 搜索 */
    n<SearchDramaBean> searchHot(Map<String, Object> extraParams);

    /** 搜索 */
    n<SearchDramaBean> searchHint(Map<String, Object> extraParams);

    /** 搜索 */
    n<SearchDramaBean> searchComplete(Map<String, Object> extraParams);

    /** 搜索 */
    n<SearchDramaBean> searchDrama(Map<String, Object> extraParams);

    /** 剧集目录页 */
    n<BasePagedResult<Dramas>> allSeries(String nextPageInfo, int pageSize);

    /** 剧集目录页 */
    n<SearchDramaBean> searchCategoryDrama(Map<String, Object> extraParams);

    /** 文件上传 */
    n<UploadFileBean> uploadFile(String fileName, String fileMd5, String bizIdentity,int type, int cgCount);
    /** 请求上传链接 */
    n<UploadFileUrlBean> requestUploadFileUrl(String fileName, String fileType);

    /** 文件上传 同步返回 */
    UploadFileBean uploadFileSync(String fileName, String fileMd5, String bizIdentity, int type, int cgCount);
    /** 请求上传链接 同步返回 */
    @WorkerThread
    UploadFileUrlBean requestUploadFileUrlSync(String fileName, String fileType);

    n<UserSettingBean> getUserSetting();
    n<EmptyBean> updateUserSetting(Map<String ,String > extraParams);
    /** 意见反馈 */
    n<UserBean> submitFeedback(String category, String description, String contact, Map<String, Object> tag);

    n<DramaTrailer> getPreviewVideoInfo(String seriesId);

    // ==== 充值与支付相关 ====
    /**
     * 查询可用的充值/VIP SKU 列表
     */
    n<SkuListBean> queryRechargeConfigList(Boolean withVipInfo);

    /**
     * 查询用户余额
     */
    n<BalanceBean> queryUserBalance();

    /**
     * 查询用户消费/充值交易记录（支持分页）
     */
    n<TransactionBean> queryTransactionHistory(String pageInfo, int pageNum, int pageSize);

    /**
     * 发起充值订单
     */
    n<GoodItemBean> createRechargeOrder(String orderId, String secondPayType, Map<String, Object> extraInfo);

    /**
     * 提交充值（凭证/回执）给后端确认
     */
    n<GoodItemBean> submitRechargeResult(String payOrderId, String payReceipt, String subscriptionProductInfo, String purchaseIds);

    /**
     * Overload without purchaseIds.
     */
    n<GoodItemBean> submitRechargeResult(String payOrderId, String payReceipt, String subscriptionProductInfo);

    n<VipBean> vipDetail();


    n<UnreadSummaryData> readUnReadSummary();

    n<UnreadSummaryData> markReadUnReadSummary(Map<String, Object> maporderid);


    /**
     * 绑定邮箱
     */
    n<EmptyBean> bindEmail(String skuId);

    /** 日志流水 */
    n<VipHistoryBean> payRenewalLogQuery(String appId, int pageSize);

    /** 获取数据回调 */
    void subscribeData(IDataChangedListener listener);

    /** 取消数据回调 */
    void unsubscribeData(IDataChangedListener listener);
}
