/*
 * Wraps the Google Play Billing client for one-time purchases and subscriptions, plus side queries
 * for prices, billing country and an owned subscription token, and reports each step as an
 * analytics event. A lazily created shared instance holds one BillingClient at a time in
 * mBillingClient. start, startSubscribe, requestBillingCountry and querySkuDetails each build a
 * new client, swap it in under BILLING_CLIENT_LOCK and end the one it replaced, so starting any of
 * them cuts off whatever was running on the old client. A purchase goes connect, query product
 * details, launch the billing flow, then result in the PurchasesUpdatedListener given to that
 * client, and cancel or error end in release. checkOldPurchase and checkOldKnowledge reuse
 * whichever client is current to consume or acknowledge leftover purchases, and fields such as
 * mOrderId, mGoodsConfigId and mPayType describe the current operation and go into every event
 * built by sendPayEventFull.
 */
package com.calvatec.app.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingConfig;
import com.android.billingclient.api.BillingConfigResponseListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.GetBillingConfigParams;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryProductDetailsResult;
import com.android.billingclient.api.QueryPurchasesParams;
import com.google.common.collect.ImmutableList;
import com.valvazo.common.util.AppUtils;
import com.valvazo.common.util.ThreadPoolManger;
import com.valvazo.playhouse.data.repository.datasource.LocalDataSource;
import com.valvazo.playhouse.model.Value2;
import com.valvazo.playhouse.model.entity.pay.PayPricingPhase;
import com.valvazo.playhouse.model.entity.pay.PricingPhaseItem;
import app.billing.BillingResultCallback;
import app.billing.ResultListener;
import app.billing.StatusListener;
import pay.LanlatiaManager;
import com.galrabex.androidktx.util.SentryManager;
import toast.ToastUtil;
import analytics.EventTracker2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * Mutable singleton: every flow writes the same order, product, listener and client fields, so
 * they describe only one purchase or query at a time and each new call overwrites what the
 * previous one set.
 */
public class GooglePayUtils {
    /**
     * The one client the utility currently owns. It is volatile so readers such as
     * mRetryConnectRunnable and checkOldPurchase see the latest swap without taking the lock;
     * writers replace it only inside BILLING_CLIENT_LOCK and then end the client they took out.
     */
    private static volatile BillingClient mBillingClient;
    /**
     * Guards the read-and-replace of mBillingClient so two concurrent swaps cannot both take the
     * same previous client; endConnection on the old client runs after the lock is released.
     */
    private static final Object BILLING_CLIENT_LOCK = new Object();
    /**
     * Created on the first getInstance call; all callers share this one object and its fields.
     */
    private static GooglePayUtils mInstance;
    private final String TAG = GooglePayUtils.class.getSimpleName();
    /**
     * Purchase listeners kept for the clients built by start, startSubscribe and querySkuDetails.
     * Each builder also receives the listener directly, so clearing these fields in removeListener
     * does not detach it from a client already built.
     */
    private PurchasesUpdatedListener mPurchasesUpdatedListener;
    private PurchasesUpdatedListener mSubPurchasesUpdatedListener;
    private PurchasesUpdatedListener mQueryPurchasesUpdateListener;
    /**
     * State listener of the current purchase flow; mRetryConnectRunnable reconnects with whatever
     * is stored here, and a null value after removeListener stops retries.
     */
    private BillingClientStateListener mClientStateListener;
    private BillingClientStateListener mQuerySkuClientStateListener;
    /**
     * Listener of the one-time flow that consumePurchase reports to; unlike the listener captured
     * inside start, it is read when the callback arrives and removeListener can clear it.
     */
    private StatusListener mGooglePayResultLister;
    /**
     * Subscription listener read by knowledgePurchase when an acknowledgement finishes.
     */
    private ResultListener mGoogleSubscribeResultListener;
    /**
     * Kind of the current operation as written to the pay_type event property: "inapp", "subs",
     * "country" or "query"; release sets it back to null.
     */
    private String mPayType;
    private String mOrderId;
    private String mGoodsConfigId;
    /**
     * Offer id requested by the caller; startBuyAction and startBuySubscribe look for it among the
     * product's offers and, when found, launch with that offer's token.
     */
    private String itemOfferId;
    /**
     * Base plan id that startBuySubscribe compares with each subscription offer's base plan.
     */
    private String itemConfigId;
    /**
     * Purchase token of a subscription being replaced; when non-empty, startBuySubscribe adds
     * subscription update parameters to the flow.
     */
    private String oldPurchaseToken;
    /**
     * When true, isHasOffer returns false for every offer, so the offer loop in startBuySubscribe
     * never stops early on a discounted offer.
     */
    private boolean isUseOriginPrice = false;
    /**
     * Every event name is this prefix followed by the suffix passed to the sendPayEvent helpers.
     */
    private static final String PAY_EVENT_PREFIX = "dev_google_pay_";
    /**
     * Main-thread handler for the reconnect retry, the billing-country timeout and the delivery of
     * old-token results.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Posted one second after a purchase flow's client reports a disconnect.
     */
    private final Runnable mRetryConnectRunnable = new Runnable() {
        @Override
        public void run() {
            // Reads both fields once so a concurrent release or swap cannot null them between the
            // check and the call; if a swap happened meanwhile, the newest client reconnects with
            // the newest listener.
            final BillingClient billingClient = mBillingClient;
            final BillingClientStateListener listener = mClientStateListener;
            if (billingClient == null || listener == null) return;
            // Reconnects only when the client reports connection state 0; in any other state the
            // retry does nothing.
            if (billingClient.getConnectionState() == 0) {
                Log.d(TAG, "mRetryConnectRunnable retry connect ....");
                billingClient.startConnection(listener);
            }
        }
    };

    /**
     * Shorthand overloads that pass null for the arguments of sendPayEventFull they do not use.
     */
    private void sendPayEvent(final String suffix) {
        sendPayEventFull(suffix, null, null, null, null, null);
    }

    private void sendPayEvent(final String suffix, final BillingResult billingResult) {
        sendPayEventFull(suffix, billingResult, null, null, null, null);
    }

    private void sendPayEvent(final String suffix, final BillingResult billingResult, final String scene, final String debugMessage, final Throwable throwable) {
        sendPayEventFull(suffix, billingResult, scene, debugMessage, throwable, null);
    }

    private void sendPayEventExtras(final String suffix, final BillingResult billingResult, final String scene, final String debugMessage, final Throwable throwable, final Object... extras) {
        sendPayEventFull(suffix, billingResult, scene, debugMessage, throwable, extras);
    }

    private void sendPayEventScene(final String suffix, final String scene) {
        sendPayEventFull(suffix, null, scene, null, null, null);
    }

    /**
     * Builds one analytics event from the current operation fields plus the optional result,
     * scene, message, stack trace and extra key/value pairs, then hands it to EventTracker2.
     */
    private void sendPayEventFull(final String suffix, final BillingResult billingResult, final String scene, final String debugMessage, final Throwable throwable, final Object[] extras) {
        try {
            final JSONObject properties = new JSONObject();
            properties.put("order_id", mOrderId == null ? "" : mOrderId);
            properties.put("goods_id", mGoodsConfigId == null ? "" : mGoodsConfigId);
            properties.put("item_config_id", itemConfigId == null ? "" : itemConfigId);
            properties.put("offer_id", itemOfferId == null ? "" : itemOfferId);
            properties.put("pay_type", mPayType == null ? "" : mPayType);
            // Prefers the id cached when the operation began, so all events of one flow share a
            // user id; after release clears the cache, the id is read again from LocalDataSource.
            properties.put("user_id", mUserIdCache != null ? mUserIdCache : safeGetUserId());
            if (billingResult != null) {
                properties.put("response_code", billingResult.getResponseCode());
                String dm = billingResult.getDebugMessage();
                // Debug message, error message and stack trace are each cut to at most 2000
                // characters, so a 2500-character message keeps its first 2000.
                if (dm != null && dm.length() > 2000) dm = dm.substring(0, 2000);
                properties.put("debug_message", dm == null ? "" : dm);
            }
            if (scene != null) {
                properties.put("scene", scene);
            }
            if (debugMessage != null) {
                properties.put("error_msg", debugMessage.length() > 2000 ? debugMessage.substring(0, 2000) : debugMessage);
            }
            if (throwable != null) {
                String stack = Log.getStackTraceString(throwable);
                if (stack != null && stack.length() > 2000) stack = stack.substring(0, 2000);
                properties.put("stack", stack);
            }
            if (extras != null) {
                // extras are read as key, value pairs: an odd trailing element is ignored and a
                // null key skips its pair. For ("product_id", "p1", "count") only product_id=p1 is
                // added.
                for (int i = 0; i + 1 < extras.length; i += 2) {
                    final Object key = extras[i];
                    final Object val = extras[i + 1];
                    if (key != null) {
                        // A null value is stored as an empty string.
                        properties.put(String.valueOf(key), val == null ? "" : val);
                    }
                }
            }
            EventTracker2.getInstance().track(PAY_EVENT_PREFIX + suffix, properties);
        } catch (Throwable t) {
            Log.w(TAG, "sendPayEvent failed: " + suffix, t);
        }
    }

    /**
     * Returns the stored user id, or an empty string when it is null or the lookup throws.
     */
    private static String safeGetUserId() {
        try {
            String uid = LocalDataSource.getInstance().getUserId();
            return uid == null ? "" : uid;
        } catch (Throwable t) {
            return "";
        }
    }

    /**
     * Reports only the first product id of a purchase; a null purchase, an empty list, a null
     * first entry or an exception all give an empty string.
     */
    private String productIdOf(final Purchase purchase) {
        if (purchase == null) return "";
        try {
            List<String> products = purchase.getProducts();
            if (products == null || products.isEmpty() || products.get(0) == null) return "";
            return products.get(0);
        } catch (Throwable t) {
            return "";
        }
    }

    /**
     * Turns a purchase state into a readable label for events; any value outside 0 to 2 becomes
     * UNKNOWN_ followed by the number, such as UNKNOWN_5.
     */
    private static String purchaseStateName(final int state) {
        switch (state) {
            case 0: return "UNSPECIFIED_STATE";
            case 1: return "PURCHASED";
            case 2: return "PENDING";
            default: return "UNKNOWN_" + state;
        }
    }

    /**
     * 通知后台的userId
     */
    private String mUserIdCache;


    /**
     * Creates the shared instance on first use and returns the same object afterwards.
     */
    public static GooglePayUtils getInstance() {
        if (null == mInstance) {
            mInstance = new GooglePayUtils();
        }
        return mInstance;
    }


    /**
     * Subscribes with no offer id and no subscription to replace.
     */
    public GooglePayUtils startSubscribe(final Activity activity, final String prodId, final String itemConfigId, final String orderId, final boolean isUseOriginPrice, final ResultListener googleSubscribeResultListener) {
        return startSubscribe(activity, prodId, itemConfigId, null, orderId, isUseOriginPrice, googleSubscribeResultListener);
    }


    /**
     * Variant for replacing an existing subscription identified by oldPurchaseToken.
     */
    public GooglePayUtils startSubscribe(final Activity activity, final String prodId, final String itemConfigId, final String itemOfferId, final String orderId, final boolean isUseOriginPrice, final String oldPurchaseToken, final ResultListener googleSubscribeResultListener) {
        GooglePayUtils utils = startSubscribe(activity, prodId, itemConfigId, itemOfferId, orderId, isUseOriginPrice, googleSubscribeResultListener);
        // Must come after the inner call, because that call resets oldPurchaseToken to null; the
        // value is read only when startBuySubscribe runs after the connection and product query
        // callbacks.
        this.oldPurchaseToken = oldPurchaseToken;
        return utils;
    }


    /**
     * Begins a subscription purchase: records the order fields, builds a fresh client with the
     * subscription purchase listener, swaps it in as the shared client and starts connecting. On a
     * successful connection checkSubscribeDetails queries the product and launches the flow.
     * Returns this at once; results arrive through googleSubscribeResultListener.
     */
    public GooglePayUtils startSubscribe(final Activity activity, final String prodId, final String itemConfigId, final String itemOfferId, final String orderId, final boolean isUseOriginPrice, final ResultListener googleSubscribeResultListener) {
        Log.d(TAG, "init.... goodsId = " + prodId + ", orderId = " + this.itemConfigId);
        // Held weakly so a connection callback that arrives after the screen is gone does not keep
        // the Activity alive.
        final WeakReference<Activity> activityRef = new WeakReference<>(activity);
        this.mOrderId = orderId;
        this.isUseOriginPrice = isUseOriginPrice;
        this.itemConfigId = itemConfigId;
        this.itemOfferId = itemOfferId;
        // Clears any token left by an earlier upgrade so a plain subscription does not carry it;
        // the eight-argument overload sets it again afterwards.
        this.oldPurchaseToken = null;
        mGoogleSubscribeResultListener = googleSubscribeResultListener;
        mGoodsConfigId = prodId;
        mPayType = "subs";
        // Caches the user id so every event of this flow reports the same id.
        mUserIdCache = safeGetUserId();
        sendPayEvent("start_subs_begin");
        // Receives purchase results for this client. On OK each purchase in the list is handled
        // separately; cancel and any other code report onError and release the shared client.
        mSubPurchasesUpdatedListener = new PurchasesUpdatedListener() {
            @Override
            public void onPurchasesUpdated(@NonNull final BillingResult billingResult, @Nullable final List<Purchase> purchases) {

                switch (billingResult.getResponseCode()) {
                    case BillingClient.BillingResponseCode.OK: {
                        // A successful update with no purchase list only emits an event; the
                        // caller gets no callback.
                        if (purchases == null) {
                            sendPayEvent("purchase_list_null_subs", billingResult);
                            return;
                        }
                        for (final Purchase purchase : purchases) {
                            // Only purchased entries reach onComplete, with Play's own order id;
                            // pending or unspecified entries emit an event only. Nothing here
                            // acknowledges the purchase.
                            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                                Log.d(TAG, "onPurchasesUpdated: PurchaseState.PURCHASED ..... consumePurchase purchase: " + purchase);
                                sendPayEventExtras("purchase_success_subs", billingResult, "purchase_updated_subs", null, null, "product_id", productIdOf(purchase), "purchase_state", purchaseStateName(purchase.getPurchaseState()));
                                if (googleSubscribeResultListener != null) {
                                    googleSubscribeResultListener.onComplete(purchase.getOrderId(), purchase.getOriginalJson());
                                }
                            } else {
                                sendPayEventExtras("purchase_non_purchased_subs", billingResult, "purchase_updated_subs", null, null, "product_id", productIdOf(purchase), "purchase_state", purchaseStateName(purchase.getPurchaseState()));
                            }
                        }
                    }
                    break;
                    case BillingClient.BillingResponseCode.USER_CANCELED:
                        Log.e(TAG, "onPurchasesUpdated: User canceled ............");
                        sendPayEvent("purchase_canceled_subs", billingResult, "purchase_updated_subs", null, null);
                        if (googleSubscribeResultListener != null) {
                            googleSubscribeResultListener.onError(billingResult.getResponseCode(), billingResult.getDebugMessage());
                        }
                        // Releasing clears the shared client and the flow fields, so a later retry
                        // or old-purchase check finds no client.
                        release();
                        break;
                    default:
                        Log.e(TAG, "onPurchasesUpdated: 错误 response code: " + billingResult.getResponseCode() + ", debugMessage=" + billingResult.getDebugMessage());
                        sendPayEvent("purchase_failed_subs", billingResult, "purchase_updated_subs", billingResult.getDebugMessage(), null);
                        if (googleSubscribeResultListener != null) {
                            googleSubscribeResultListener.onError(billingResult.getResponseCode(), billingResult.getDebugMessage());
                        }
                        release();
                }
            }
        };
        // This client enables pending purchases for one-time products and prepaid plans.
        final BillingClient billingClient = BillingClient.newBuilder(AppUtils.getAppContext())
                .setListener(mSubPurchasesUpdatedListener)
                .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().enablePrepaidPlans().build())
                .build();
        {
            // Swaps in the new client under the lock, then ends the previous one outside it; a
            // failing endConnection is logged and reported but does not stop the new flow.
            final BillingClient previousClient;
            synchronized (BILLING_CLIENT_LOCK) {
                previousClient = mBillingClient;
                mBillingClient = billingClient;
            }
            if (previousClient != null) {
                try {
                    previousClient.endConnection();
                } catch (Throwable t) {
                    Log.w(TAG, "endConnection failed", t);
                    sendPayEvent("end_connection_failed_subs", null, "end_connection_subs_start", t.getMessage(), t);
                }
            }
        }
        // Only an OK setup goes on to the product query; a failed setup emits an event but does
        // not call the listener.
        mClientStateListener = new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(@NonNull final BillingResult billingResult) {
                switch (billingResult.getResponseCode()) {
                    case BillingClient.BillingResponseCode.OK:
                        Log.d(TAG, "连接成功 onBillingSetupFinished .....");
                        sendPayEvent("connect_success_subs", billingResult);
                        // The Activity is resolved only now, when the connection is ready, so the
                        // weak reference reflects whether the screen still exists at this point.
                        checkSubscribeDetails(billingClient, activityRef.get(), prodId, googleSubscribeResultListener);
                        break;
                    default:
                        Log.e(TAG, "onBillingSetupFinished 连接失败: billingResult = " + billingResult.getDebugMessage());
                        sendPayEvent("connect_failed_subs", billingResult, "billing_setup", billingResult.getDebugMessage(), null);
                        break;
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                Log.e(TAG, "onBillingServiceDisconnected ....");
                sendPayEvent("connect_disconnected_subs");
                // Schedules mRetryConnectRunnable one second later; it reconnects whatever client
                // and listener are current then, which need not be this flow's.
                mHandler.postDelayed(mRetryConnectRunnable, 1000L);
            }
        };
        // Returns before the connection completes; everything after this happens in the listener
        // callbacks.
        billingClient.startConnection(mClientStateListener);
        return this;
    }


    /**
     * One-time purchase with no offer id.
     */
    public GooglePayUtils start(final Activity activity, final String prodId, final String orderId, final StatusListener googlePayResultLister) {
        return start(activity, prodId, null, orderId, googlePayResultLister);
    }


    /**
     * Begins a one-time purchase the same way as startSubscribe, but with product type inapp,
     * StatusListener callbacks and a client that enables pending purchases for one-time products
     * only.
     */
    public GooglePayUtils start(final Activity activity, final String prodId, final String offerId, final String orderId, final StatusListener googlePayResultLister) {
        Log.d(TAG, "init.... goodsId = " + prodId + ", orderId = " + orderId);
        final WeakReference<Activity> activityRef = new WeakReference<>(activity);
        this.mOrderId = orderId;
        this.itemOfferId = offerId;
        mGooglePayResultLister = googlePayResultLister;
        mGoodsConfigId = prodId;
        mPayType = "inapp";
        mUserIdCache = safeGetUserId();
        sendPayEvent("start_inapp_begin");
        // Success reports mOrderId as read when the update arrives; cancel goes to onWarning
        // rather than onFailure, and both cancel and other errors release the client.
        mPurchasesUpdatedListener = new PurchasesUpdatedListener() {
            @Override
            public void onPurchasesUpdated(@NonNull final BillingResult billingResult, @Nullable final List<Purchase> purchases) {

                switch (billingResult.getResponseCode()) {
                    case BillingClient.BillingResponseCode.OK: {
                        if (purchases == null) {
                            sendPayEvent("purchase_list_null", billingResult);
                            return;
                        }
                        for (final Purchase purchase : purchases) {
                            // As in the subscription listener, purchased entries are reported here
                            // but not consumed.
                            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                                Log.d(TAG, "onPurchasesUpdated: PurchaseState.PURCHASED ..... consumePurchase purchase: " + purchase);
                                sendPayEventExtras("purchase_success", billingResult, "purchase_updated_inapp", null, null, "product_id", productIdOf(purchase), "purchase_state", purchaseStateName(purchase.getPurchaseState()));
                                if (googlePayResultLister != null) {
                                    // mOrderId is the field, so a later start call that changed it
                                    // changes what is reported here.
                                    googlePayResultLister.onSuccess(mOrderId, purchase.getOriginalJson());
                                }
                            } else {
                                sendPayEventExtras("purchase_non_purchased", billingResult, "purchase_updated_inapp", null, null, "product_id", productIdOf(purchase), "purchase_state", purchaseStateName(purchase.getPurchaseState()));
                            }
                        }
                    }

                    break;
                    case BillingClient.BillingResponseCode.USER_CANCELED:
                        Log.e(TAG, "onPurchasesUpdated: User canceled ............");
                        sendPayEvent("purchase_canceled", billingResult, "purchase_updated_inapp", null, null);
                        if (googlePayResultLister != null) {
                            googlePayResultLister.onWarning(billingResult.getResponseCode(), billingResult.getDebugMessage());
                        }
                        release();
                        break;
                    default:
                        Log.e(TAG, "onPurchasesUpdated: 错误 response code: " + billingResult.getResponseCode() + ", debugMessage=" + billingResult.getDebugMessage());
                        sendPayEvent("purchase_failed", billingResult, "purchase_updated_inapp", billingResult.getDebugMessage(), null);
                        if (googlePayResultLister != null) {
                            googlePayResultLister.onFailure(billingResult.getResponseCode(), billingResult.getDebugMessage());
                        }
                        release();
                }
            }
        };
        final BillingClient billingClient = BillingClient.newBuilder(AppUtils.getAppContext())
                .setListener(mPurchasesUpdatedListener)
                .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
                .build();
        {
            final BillingClient previousClient;
            synchronized (BILLING_CLIENT_LOCK) {
                previousClient = mBillingClient;
                mBillingClient = billingClient;
            }
            if (previousClient != null) {
                try {
                    previousClient.endConnection();
                } catch (Throwable t) {
                    Log.w(TAG, "endConnection failed", t);
                    sendPayEvent("end_connection_failed_inapp", null, "end_connection_inapp_start", t.getMessage(), t);
                }
            }
        }
        mClientStateListener = new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(@NonNull final BillingResult billingResult) {
                switch (billingResult.getResponseCode()) {
                    case BillingClient.BillingResponseCode.OK:
                        Log.d(TAG, "连接成功 onBillingSetupFinished .....");
                        sendPayEvent("connect_success_inapp", billingResult);
                        checkProductDetails(billingClient, activityRef.get(), prodId, googlePayResultLister);
                        break;
                    default:
                        // Only the one-time flow shows a toast on a failed setup; the listener
                        // still gets no call.
                        ToastUtil.showError("code:" + billingResult.getResponseCode() + " message:" + billingResult.getDebugMessage());
                        Log.e(TAG, "onBillingSetupFinished 连接失败: billingResult = " + billingResult.getDebugMessage());
                        sendPayEvent("connect_failed_inapp", billingResult, "billing_setup", billingResult.getDebugMessage(), null);
                        break;
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                Log.e(TAG, "onBillingServiceDisconnected ....");
                sendPayEvent("connect_disconnected_inapp");
                mHandler.postDelayed(mRetryConnectRunnable, 1000L);

            }
        };
        billingClient.startConnection(mClientStateListener);
        return this;
    }


    /**
     * Detaches and ends the shared client and clears the user, product, pay type, offer and
     * old-token fields. mOrderId, itemConfigId, isUseOriginPrice and the listeners keep their
     * values; with no client, the retry runnable and the old-purchase checks do nothing until
     * another flow sets one.
     */
    public void release() {
        final BillingClient previousClient;
        synchronized (BILLING_CLIENT_LOCK) {
            previousClient = mBillingClient;
            mBillingClient = null;
        }
        mUserIdCache = null;
        mGoodsConfigId = null;
        mPayType = null;
        itemOfferId = null;
        oldPurchaseToken = null;
        if (previousClient != null) {
            try {
                previousClient.endConnection();
            } catch (Throwable t) {
                Log.w(TAG, "endConnection failed", t);
                sendPayEvent("end_connection_failed_release", null, "end_connection_release", t.getMessage(), t);
            }
        }
    }

    /**
     * 判断商品是否存在
     */
    private void checkProductDetails(final BillingClient billingClient, final Activity activity, final String goodsId, final StatusListener googlePayResultLister) {
        // Queries details for the single one-time product goodsId and, when Play returns at least
        // one, launches the purchase for the first entry; a failed query or an empty list goes to
        // onFailure.
        Log.d(TAG, "checkProductDetails... 要购买的商品id goodsId = " + goodsId);
        final List<QueryProductDetailsParams.Product> products = new ArrayList<>();
        products.add(QueryProductDetailsParams.Product.newBuilder().setProductId(goodsId)
                .setProductType("inapp")
                .build());

        final QueryProductDetailsParams productDetailsParams = QueryProductDetailsParams.newBuilder().setProductList(products).build();

        // A null client fails at once with code -1 and the message "billing client not ready", the
        // same pair the other null-client checks that call a listener use.
        if (billingClient == null) {
            Log.e(TAG, "checkProductDetails: billing client is null");
            sendPayEvent("query_product_client_null", null, "query_product", "billing client not ready", null);
            if (googlePayResultLister != null) {
                googlePayResultLister.onFailure(-1, "billing client not ready");
            }
            return;
        }

        billingClient.queryProductDetailsAsync(productDetailsParams, new ProductDetailsResponseListener() {
            @Override
            public void onProductDetailsResponse(@NonNull final BillingResult billingResult, @NonNull final QueryProductDetailsResult productDetailsResult) {
                // The list is read before the response code is checked and is used only on
                // success.
                List<ProductDetails> productDetails = productDetailsResult.getProductDetailsList();

                if (billingResult.getResponseCode() == 0) {
                    Log.d(TAG, "google查询商品成功: code = " + billingResult.getResponseCode() + ", message = " + billingResult.getDebugMessage());
                } else {
                    Log.e(TAG, "google查询商品失败: code = " + billingResult.getResponseCode() + ", message =  " + billingResult.getDebugMessage());
                    sendPayEvent("query_product_failed", billingResult, "query_product", billingResult.getDebugMessage(), null);
                    if (googlePayResultLister != null) {
                        googlePayResultLister.onFailure(billingResult.getResponseCode(), billingResult.getDebugMessage());
                    }
                    return;
                }


                // Error found while querying google goods.
                if (productDetails.isEmpty()) {
                    Log.e(TAG, "google查询商品数量 size = 0: code = " + billingResult.getResponseCode() + ", message =  " + billingResult.getDebugMessage());
                    sendPayEvent("query_product_empty", billingResult, "query_product", "goods list is empty", null);
                    if (googlePayResultLister != null) {
                        // An empty list is reported with the query's own response code, which
                        // passed the success check above, together with a fixed message.
                        googlePayResultLister.onFailure(billingResult.getResponseCode(), "Error: Google goods list is empty");
                    }
                    return;
                } else {
                    sendPayEventExtras("query_product_success", billingResult, "query_product", null, null, "product_count", String.valueOf(productDetails.size()));
                    for (ProductDetails product : productDetails) {
                        Log.d(TAG, "遍历商品查询结果 productDetails --- " + product.toString());
                    }
                }
                // Only the first returned product is bought; the query asked for one id, and any
                // further entries are only logged.
                startBuyAction(billingClient, activity, productDetails.get(0), googlePayResultLister);
            }
        });
    }

    /**
     * 判断订阅商品是否存在
     */
    private void checkSubscribeDetails(final BillingClient billingClient, final Activity activity, final String prodId, final ResultListener listener) {
        // Subscription counterpart of checkProductDetails: the same query with product type subs,
        // errors go to onError, and the first result goes to startBuySubscribe.
        Log.d(TAG, "checkProductDetails... 要购买的商品id goodsId = " + prodId);
        final List<QueryProductDetailsParams.Product> products = new ArrayList<>();
        products.add(QueryProductDetailsParams.Product.newBuilder().setProductId(prodId)
                .setProductType("subs")
                .build());

        final QueryProductDetailsParams productDetailsParams = QueryProductDetailsParams.newBuilder().setProductList(products).build();

        if (billingClient == null) {
            Log.e(TAG, "checkSubscribeDetails: billing client is null");
            sendPayEvent("query_subs_client_null", null, "query_subs", "billing client not ready", null);
            if (listener != null) {
                listener.onError(-1, "billing client not ready");
            }
            return;
        }

        billingClient.queryProductDetailsAsync(productDetailsParams, new ProductDetailsResponseListener() {
            @Override
            public void onProductDetailsResponse(@NonNull final BillingResult billingResult, @NonNull final QueryProductDetailsResult productDetailsResult) {
                List<ProductDetails> productDetails = productDetailsResult.getProductDetailsList();

                if (billingResult.getResponseCode() == 0) {
                    Log.d(TAG, "google查询商品成功: code = " + billingResult.getResponseCode() + ", message = " + billingResult.getDebugMessage());
                } else {
                    Log.e(TAG, "google查询商品失败: code = " + billingResult.getResponseCode() + ", message =  " + billingResult.getDebugMessage());
                    sendPayEvent("query_subs_failed", billingResult, "query_subs", billingResult.getDebugMessage(), null);
                    if (listener != null) {
                        listener.onError(billingResult.getResponseCode(), billingResult.getDebugMessage());
                    }
                    return;
                }


                // Error found while querying google goods.
                if (productDetails.isEmpty()) {
                    Log.e(TAG, "google查询商品数量 size = 0: code = " + billingResult.getResponseCode() + ", message =  " + billingResult.getDebugMessage());
                    sendPayEvent("query_subs_empty", billingResult, "query_subs", "goods list is empty", null);
                    if (listener != null) {
                        listener.onError(billingResult.getResponseCode(), "Error: Google goods list is empty");
                    }
                    return;
                } else {
                    sendPayEventExtras("query_subs_success", billingResult, "query_subs", null, null, "product_count", String.valueOf(productDetails.size()));
                    for (ProductDetails product : productDetails) {
                        Log.d(TAG, "遍历商品查询结果 productDetails --- " + product.toString());
                    }
                }
                startBuySubscribe(billingClient, activity, productDetails.get(0), listener);
            }
        });
    }

    /**
     * 拉起商品页面
     */
    private void startBuyAction(final BillingClient billingClient, final Activity activity, final ProductDetails productDetails, final StatusListener googlePayResultLister) {
        // Launches the one-time billing flow; a null Activity only emits an event and the listener
        // hears nothing.
        if (activity == null) {
            sendPayEventScene("launch_flow_activity_null_inapp", "launch_flow_inapp");
            return;
        }
        Log.d(TAG, "startBuyAction productDetails = " + productDetails.toString());
        // Stays empty unless itemOfferId matches an offer id in the product's one-time offer list;
        // an empty token means no offer token is put on the parameters.
        String targetOfferToken = "";
        if (!TextUtils.isEmpty(itemOfferId)) {
            List<ProductDetails.OneTimePurchaseOfferDetails> oneTimePurchaseOfferDetailsList = productDetails.getOneTimePurchaseOfferDetailsList();
            if (oneTimePurchaseOfferDetailsList != null) {
                for (ProductDetails.OneTimePurchaseOfferDetails offer : oneTimePurchaseOfferDetailsList) {
                    if (itemOfferId.equals(offer.getOfferId())) {
                        targetOfferToken = offer.getOfferToken();
                        break;
                    }
                }
            }
            // Hit or miss is reported only when an offer id was requested.
            sendPayEventScene(!TextUtils.isEmpty(targetOfferToken) ? "launch_flow_offer_id_hit_inapp"
                    : "launch_flow_offer_id_miss_inapp", "launch_flow_inapp");
        }
        BillingFlowParams.ProductDetailsParams.Builder billingParamsBuilder = BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(productDetails);
        if (!TextUtils.isEmpty(targetOfferToken)) {
            billingParamsBuilder.setOfferToken(targetOfferToken);
        }
        final List<BillingFlowParams.ProductDetailsParams> productList = ImmutableList.of(
                billingParamsBuilder.build()
        );
        final String currentUserId = LocalDataSource.getInstance().getUserId();
        BillingFlowParams billingParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(productList)
                .setObfuscatedAccountId(currentUserId)
                .setObfuscatedProfileId(mOrderId)
                .build();
        // Checked just before launching, after the parameters are built; a finishing or destroyed
        // Activity emits an event and returns without a listener call.
        if (activity.isFinishing() || activity.isDestroyed()) {
            sendPayEventScene("launch_flow_activity_invalid_inapp", "launch_flow_inapp");
            return;
        }
        if (billingClient == null) {
            Log.e(TAG, "startBuyAction: billing client is null");
            sendPayEvent("launch_flow_client_null_inapp", null, "launch_flow_inapp", "billing client not ready", null);
            if (googlePayResultLister != null) {
                googlePayResultLister.onFailure(-1, "billing client not ready");
            }
            return;
        }
        // OK here means the purchase screen was launched; the actual outcome arrives later in the
        // listener set by start.
        final BillingResult billingResult = billingClient.launchBillingFlow(activity, billingParams);
        if (billingResult.getResponseCode() == 0) {
            Log.d(TAG, "startBuyAction 启动购买成功");
            sendPayEvent("launch_flow_success_inapp", billingResult, "launch_flow_inapp", null, null);
        } else {
            Log.e(TAG, "startBuyAction 启动购买失败");
            sendPayEvent("launch_flow_failed_inapp", billingResult, "launch_flow_inapp", billingResult.getDebugMessage(), null);
            if (googlePayResultLister != null) {
                googlePayResultLister.onFailure(billingResult.getResponseCode(), billingResult.getDebugMessage());
            }
        }
        // An empty user id does not block the purchase; it is reported to Sentry and as an event
        // after the launch.
        if (TextUtils.isEmpty(currentUserId)) {
            SentryManager.INSTANCE.info(TAG, "GooglePayUtils startBuyAction userId is empty");
            sendPayEventScene("launch_flow_user_id_empty_inapp", "launch_flow_inapp");
        }
    }

    /**
     * 拉起商品页面
     */
    private void startBuySubscribe(final BillingClient billingClient, final Activity activity, final ProductDetails productDetails, final ResultListener listener) {

        // Chooses an offer token for the subscription and launches the flow, adding replacement
        // parameters when oldPurchaseToken is set.
        Log.d(TAG, "startBuyAction productDetails = " + productDetails.toString());

        //订阅的信息
        String offerToken = "";
        // Token of the last offer the first loop visited; used only when no other token was
        // chosen.
        String originOfferToken = "";

        boolean targetOfferHit = false;
        // Walks the offers in Play's order. offerToken takes the token of each offer whose base
        // plan equals itemConfigId, so a later match overwrites an earlier one, and the loop stops
        // once isHasOffer accepts the current offer. Example: offers A (plan m, one mode 1 phase)
        // and B (plan m, phases mode 3 then 1), itemConfigId m, isUseOriginPrice false: A sets the
        // token but is rejected, B sets it and is accepted, so B's token is used.
        for (ProductDetails.SubscriptionOfferDetails offerDetails : productDetails.getSubscriptionOfferDetails()) {
            originOfferToken = offerDetails.getOfferToken();

            // 判断传过来的ConfigId是哪个
            if (offerDetails.getBasePlanId().equals(itemConfigId)) {
                offerToken = offerDetails.getOfferToken();
            }

            // isHasOffer checks the current offer's phases with the token chosen so far, so once a
            // match exists, a later offer on another base plan with a discount phase also stops
            // the loop.
            if (isHasOffer(offerDetails, offerToken)) {
                break;
            }
        }

        // An explicit offer id overrides the earlier choice, but only an offer on the itemConfigId
        // base plan with exactly that offer id counts.
        if (!TextUtils.isEmpty(itemOfferId)) {
            for (ProductDetails.SubscriptionOfferDetails offerDetails : productDetails.getSubscriptionOfferDetails()) {
                if (offerDetails.getBasePlanId().equals(itemConfigId) && itemOfferId.equals(offerDetails.getOfferId())) {
                    offerToken = offerDetails.getOfferToken();
                    targetOfferHit = true;
                    break;
                }
            }
            sendPayEventScene(targetOfferHit ? "launch_flow_offer_id_hit_subs" : "launch_flow_offer_id_miss_subs",
                    "launch_flow_subs");
        }

        // With no token chosen, falls back to the last offer visited by the first loop; when no
        // base plan matched, that is the last offer in the list.
        if (TextUtils.isEmpty(offerToken)) {
            sendPayEventScene("launch_flow_offer_token_fallback_subs", "launch_flow_subs");
            offerToken = originOfferToken;
        }


        final List<BillingFlowParams.ProductDetailsParams> productList = ImmutableList.of(
                BillingFlowParams.ProductDetailsParams.newBuilder()
                        .setProductDetails(productDetails)
                        .setOfferToken(offerToken)
                        .build()
        );
        final String currentUserId = LocalDataSource.getInstance().getUserId();
        BillingFlowParams.Builder builder = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(productList)
                .setObfuscatedAccountId(currentUserId)
                .setObfuscatedProfileId(mOrderId);

        // 如果是升级订阅
        if (!TextUtils.isEmpty(oldPurchaseToken)) {
            // Replaces the subscription identified by oldPurchaseToken, using replacement mode 2.
            builder.setSubscriptionUpdateParams(
                    BillingFlowParams.SubscriptionUpdateParams.newBuilder()
                            .setOldPurchaseToken(oldPurchaseToken)
                            .setSubscriptionReplacementMode(2).build()
            );
            sendPayEventScene("launch_flow_upgrade_old_token_subs", "launch_flow_subs");
        }

        BillingFlowParams billingParams = builder.build();

        // The null check comes after the parameters are built; a null client reports onError with
        // -1.
        if (billingClient == null) {
            Log.e(TAG, "startBuySubscribe: billing client is null");
            sendPayEvent("launch_flow_client_null_subs", null, "launch_flow_subs", "billing client not ready", null);
            if (listener != null) {
                listener.onError(-1, "billing client not ready");
            }
            return;
        }
        final BillingResult billingResult = billingClient.launchBillingFlow(activity, billingParams);

        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            Log.d(TAG, "startBuyAction 启动购买成功");
            sendPayEvent("launch_flow_success_subs", billingResult, "launch_flow_subs", null, null);
        } else {
            Log.e(TAG, "startBuyAction 启动购买失败");
            sendPayEvent("launch_flow_failed_subs", billingResult, "launch_flow_subs", billingResult.getDebugMessage(), null);
            if (listener != null) {
                listener.onError(billingResult.getResponseCode(), billingResult.getDebugMessage());
            }
        }
        // As in startBuyAction, an empty user id is only reported after the launch.
        if (TextUtils.isEmpty(currentUserId)) {
            SentryManager.INSTANCE.info(TAG, "GooglePayUtils startBuySubscribe userId is empty");
            sendPayEventScene("launch_flow_user_id_empty_subs", "launch_flow_subs");
        }
    }

    /**
     * Decides whether an offer counts as a discounted choice. A null offer or empty token gives
     * false. Otherwise, with isUseOriginPrice false it returns true at the first phase of
     * recurrence mode 2 or 3; with it true, a mode 1 phase returns false and mode 2 or 3 phases
     * are passed over, so the result is always false. Example: phases [mode 3, mode 1] give true
     * with isUseOriginPrice false and false with it true.
     */
    private boolean isHasOffer(ProductDetails.SubscriptionOfferDetails offerDetails, String offerToken) {
        if (offerDetails != null && !TextUtils.isEmpty(offerToken)) {
            ProductDetails.PricingPhases pricingPhaseList = offerDetails.getPricingPhases();
            if (pricingPhaseList != null) {
                List<ProductDetails.PricingPhase> pricingPhases = pricingPhaseList.getPricingPhaseList();
                if (pricingPhases != null && pricingPhases.size() > 0) {
                    for (ProductDetails.PricingPhase pd : pricingPhases) {
                        int recurrenceMode = pd.getRecurrenceMode();
                        if (recurrenceMode == 3) {
                            // 限时折扣优惠
                            // 多次付款优惠
                            if (!isUseOriginPrice) {
                                return true;
                            }
                        } else if (recurrenceMode == 2) {
                            // 限时折扣优惠
                            // 多次付款优惠
                            if (!isUseOriginPrice) {
                                return true;
                            }
                        } else if (recurrenceMode == 1) {
                            // 永久有效的周期定价
                            if (isUseOriginPrice) {
                                return false;
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * 获取所有未消费的订单，进行消耗对账
     */
    public void checkOldPurchase() {
        // Consumes leftover one-time purchases on the current shared client; with no client set,
        // nothing is queried and no callback runs.
        Log.d(TAG, "查询未消费的订单 checkOldOrder........");

        // Resets the event fields so the events of this check are not tagged with an earlier
        // product; mOrderId is left unchanged.
        this.mGoodsConfigId = "";
        this.mPayType = "inapp";
        this.mUserIdCache = safeGetUserId();
        sendPayEventScene("check_old_inapp_begin", "check_old_inapp");


        final PurchasesResponseListener purchaseHistoryResponseListener = new PurchasesResponseListener() {
            @Override
            public void onQueryPurchasesResponse(@NonNull final BillingResult billingResult, @NonNull final List<Purchase> list) {
                Log.d(TAG, "查询未消费的订单.... List<Purchase> size = " + list.size());

                // A failed query emits an event only, and an empty successful list does nothing.
                if (billingResult.getResponseCode() == 0) {
                    if (list.size() > 0) {
                        sendPayEventExtras("check_old_inapp_found", billingResult, "check_old_inapp", null, null, "count", String.valueOf(list.size()));
                        for (Purchase purchase : list) {
                            switch (purchase.getPurchaseState()) {
                                case Purchase.PurchaseState.PURCHASED:
                                    // Purchased entries are consumed, and consumePurchase reports
                                    // each result to mGooglePayResultLister; pending and other
                                    // states are only reported as check_old_pending.
                                    Log.d(TAG, "发现未消费 已购买订单...state = PURCHASED, purchase = " + purchase);
                                    // 消耗
                                    consumePurchase(purchase);
                                    break;

                                case Purchase.PurchaseState.PENDING:
                                    Log.d(TAG, "发现未消费 待处理订单...state = PENDING, purchase = " + purchase);
                                    sendPayEventExtras("check_old_pending", billingResult, "check_old_inapp", null, null, "product_id", productIdOf(purchase), "purchase_state", purchaseStateName(purchase.getPurchaseState()));
                                    break;

                                default:
                                    Log.d(TAG, "发现未消费 无状态订单...state = UNSPECIFIED_STATE, purchase = " + purchase);
                                    sendPayEventExtras("check_old_pending", billingResult, "check_old_inapp", null, null, "product_id", productIdOf(purchase), "purchase_state", purchaseStateName(purchase.getPurchaseState()));
                                    break;
                            }
                        }
                    }
                } else {
                    sendPayEvent("check_old_inapp_failed", billingResult, "check_old_inapp", billingResult.getDebugMessage(), null);
                }

            }
        };
        QueryPurchasesParams queryPurchasesParams = QueryPurchasesParams.newBuilder()
                .setProductType(BillingClient.ProductType.INAPP)
                .build();
        // Reads the volatile field once so a concurrent release cannot null it between the check
        // and the use.
        BillingClient queryClient = mBillingClient;
        if (queryClient != null) {
            queryClient.queryPurchasesAsync(queryPurchasesParams, purchaseHistoryResponseListener);
        }
    }

    /**
     * 未完成确认订单
     */
    public void checkOldKnowledge() {
        // Subscription counterpart of checkOldPurchase: queries owned subscriptions on the current
        // client and passes purchased ones to knowledgePurchase.
        Log.d(TAG, "查询未消费的订单 checkOldOrder........");

        this.mGoodsConfigId = "";
        this.mPayType = "subs";
        this.mUserIdCache = safeGetUserId();
        sendPayEventScene("check_old_subs_begin", "check_old_subs");


        final PurchasesResponseListener purchaseHistoryResponseListener = new PurchasesResponseListener() {
            @Override
            public void onQueryPurchasesResponse(@NonNull final BillingResult billingResult, @NonNull final List<Purchase> list) {
                Log.d(TAG, "查询未消费的订单.... List<Purchase> size = " + list.size());
                if (billingResult.getResponseCode() == 0) {
                    if (list.size() > 0) {
                        sendPayEventExtras("check_old_subs_found", billingResult, "check_old_subs", null, null, "count", String.valueOf(list.size()));
                        for (Purchase purchase : list) {
                            switch (purchase.getPurchaseState()) {
                                case Purchase.PurchaseState.PURCHASED:
                                    // knowledgePurchase skips entries that Play already marks as
                                    // acknowledged.
                                    Log.d(TAG, "发现未消费 已购买订单...state = PURCHASED, purchase = " + purchase);
                                    // 确认购买
                                    knowledgePurchase(purchase);
                                    break;

                                case Purchase.PurchaseState.PENDING:
                                    Log.d(TAG, "发现未消费 待处理订单...state = PENDING, purchase = " + purchase);
                                    sendPayEventExtras("check_old_pending", billingResult, "check_old_subs", null, null, "product_id", productIdOf(purchase), "purchase_state", purchaseStateName(purchase.getPurchaseState()));
                                    break;

                                default:
                                    Log.d(TAG, "发现未消费 无状态订单...state = UNSPECIFIED_STATE, purchase = " + purchase);
                                    sendPayEventExtras("check_old_pending", billingResult, "check_old_subs", null, null, "product_id", productIdOf(purchase), "purchase_state", purchaseStateName(purchase.getPurchaseState()));
                                    break;
                            }
                        }
                    }
                } else {
                    sendPayEvent("check_old_subs_failed", billingResult, "check_old_subs", billingResult.getDebugMessage(), null);
                }

            }
        };
        QueryPurchasesParams queryPurchasesParams = QueryPurchasesParams.newBuilder()
                .setProductType(BillingClient.ProductType.SUBS)
                .build();
        BillingClient queryClient = mBillingClient;
        if (queryClient != null) {
            queryClient.queryPurchasesAsync(queryPurchasesParams, purchaseHistoryResponseListener);
        }
    }


    /**
     * 消耗订单
     */
    private void consumePurchase(final Purchase purchase) {
        // Consumes one purchase by its token on the current client. A missing or not-ready client
        // emits an event and gives no listener callback; otherwise the result goes to
        // mGooglePayResultLister.
        Log.d(TAG, "核销 Consume purchase = " + purchase.toString());

        final BillingClient billingClient = mBillingClient;
        if (billingClient != null) {
            if (billingClient.isReady()) {
                Log.d(TAG, "BillingClient.isReady() 开始核销 Consume purchase = " + purchase);
                sendPayEventExtras("consume_begin", null, "consume", null, null, "product_id", productIdOf(purchase));
                final ConsumeParams consumeParams = ConsumeParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken())
                        .build();
                billingClient.consumeAsync(consumeParams, new ConsumeResponseListener() {
                    @Override
                    public void onConsumeResponse(@NonNull final BillingResult billingResult, @NonNull final String s) {
                        if (billingResult.getResponseCode() == 0) {
                            Log.d(TAG, "核销成功 purchase = " + purchase + ", purchaseToken = " + s);
                            sendPayEventExtras("consume_success", billingResult, "consume", null, null, "product_id", productIdOf(purchase));
                            if (mGooglePayResultLister != null) {
                                // Success reports the current mOrderId, which belongs to the
                                // latest start call and not necessarily to this purchase.
                                mGooglePayResultLister.onSuccess(mOrderId, purchase.getOriginalJson());
                            }
                        } else {
                            Log.e(TAG, "核销失败 purchase = " + purchase + ", purchaseToken = " + s);
                            sendPayEventExtras("consume_failed", billingResult, "consume", billingResult.getDebugMessage(), null, "product_id", productIdOf(purchase));
                            if (mGooglePayResultLister != null) {
                                mGooglePayResultLister.onFailure(billingResult.getResponseCode(), billingResult.getDebugMessage());
                            }
                        }
                    }
                });
            } else {
                Log.e(TAG, "consumePurchase: BillingClient not Ready, skip consume");
                sendPayEvent("consume_client_not_ready", null, "consume", "BillingClient not ready", null);
            }
        } else {
            sendPayEvent("consume_client_null", null, "consume", "BillingClient is null", null);
        }
    }

    /**
     * Shared by every acknowledgement: knowledgePurchase sets it false before each request and a
     * successful response sets it true. A failure is forwarded only while it is false, so with
     * purchases A and B acknowledged in one pass, a failure for B that arrives after A succeeded
     * is not reported.
     */
    public boolean isAcknowledged = false;

    /**
     * 确认订单
     */
    private void knowledgePurchase(final Purchase purchase) {
        // Acknowledges one subscription purchase on the current client; a purchase already
        // acknowledged is skipped with no event or callback, and a null client emits an event
        // only.
        Log.d(TAG, "确认购买订阅 Knowledge Purchase = " + purchase.toString());

        final BillingClient billingClient = mBillingClient;
        if (billingClient != null) {
            if (!purchase.isAcknowledged()) {
                isAcknowledged = false;
                Log.d(TAG, "BillingClient.isReady() 开始确认 Consume purchase = " + purchase);
                sendPayEventExtras("ack_begin", null, "acknowledge", null, null, "product_id", productIdOf(purchase));
                final AcknowledgePurchaseParams orderParams = AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken())
                        .build();
                billingClient.acknowledgePurchase(orderParams, new AcknowledgePurchaseResponseListener() {
                    @Override
                    public void onAcknowledgePurchaseResponse(@NonNull final BillingResult billingResult) {
                        if (billingResult.getResponseCode() == 0) {
                            Log.d(TAG, "核销成功 purchase = " + purchase + ", purchaseToken = " + billingResult.toString());
                            sendPayEventExtras("ack_success", billingResult, "acknowledge", null, null, "product_id", productIdOf(purchase));
                            if (mGoogleSubscribeResultListener != null) {
                                // Success reports Play's order id and the purchase JSON through
                                // onComplete.
                                mGoogleSubscribeResultListener.onComplete(purchase.getOrderId(), purchase.getOriginalJson());
                            }
                            isAcknowledged = true;
                        } else {
                            if (!isAcknowledged) {
                                Log.e(TAG, "核销失败 purchase = " + purchase + ", purchaseToken = " + billingResult.toString());
                                sendPayEventExtras("ack_failed", billingResult, "acknowledge", billingResult.getDebugMessage(), null, "product_id", productIdOf(purchase));
                                if (mGoogleSubscribeResultListener != null) {
                                    mGoogleSubscribeResultListener.onError(billingResult.getResponseCode(), billingResult.getDebugMessage());
                                }
                            }
                        }
                    }
                });
            }
        } else {
            Log.e(TAG, "knowledgePurchase: BillingClient not Ready, skip ack");
            sendPayEvent("ack_client_null", null, "acknowledge", "BillingClient not ready", null);
        }
    }

    /**
     * Drops the references held in fields, so consumePurchase and knowledgePurchase stop reporting
     * and mRetryConnectRunnable stops retrying. Listeners captured inside the callbacks of a flow
     * already started keep receiving results, and the shared client is not ended.
     */
    public void removeListener() {
        mGoogleSubscribeResultListener = null;
        mGooglePayResultLister = null;
        mClientStateListener = null;
        mQuerySkuClientStateListener = null;
        mPurchasesUpdatedListener = null;
        mSubPurchasesUpdatedListener = null;
        mQueryPurchasesUpdateListener = null;
    }

    /**
     * Finds out whether the Play billing country is the US and stores the answer in
     * LanlatiaManager. onFinish runs at most once, through safeFinish, whether the query
     * succeeds, fails, disconnects, throws or hits the 3-second timeout.
     */
    public void requestBillingCountry(@Nullable final Runnable onFinish) {
        // Resets the event fields for the country query and runs the rest on the thread pool; the
        // 3-second timeout is posted to the main handler from that worker thread.
        this.mGoodsConfigId = "";
        this.mPayType = "country";
        this.mUserIdCache = safeGetUserId();
        sendPayEventScene("billing_country_begin", "country");
        ThreadPoolManger.Companion.getInstance().execute(() -> {
            final AtomicBoolean done = new AtomicBoolean(false);
            // One-element arrays let the anonymous classes below read the timeout runnable and
            // client that are assigned after those classes are created.
            final Runnable[] timeoutRef = new Runnable[1];
            final BillingClient[] billingClientRef = new BillingClient[1];

            final Runnable safeFinish = new Runnable() {
                @Override
                public void run() {
                    // compareAndSet lets only the first caller cancel the timeout and run
                    // onFinish; later calls from a late response, a disconnect or an exception do
                    // nothing.
                    if (done.compareAndSet(false, true)) {
                        if (timeoutRef[0] != null) {
                            mHandler.removeCallbacks(timeoutRef[0]);
                        }
                        if (onFinish != null) {
                            onFinish.run();
                        }
                    }
                }
            };

            // Fires when nothing finished within 3000 ms: stores non-US, finishes, then ends the
            // temporary client if it was created.
            final Runnable timeoutRunnable = new Runnable() {
                @Override
                public void run() {
                    sendPayEventScene("billing_country_timeout", "country");
                    // 超时兜底：设置默认值（非美国）
                    LanlatiaManager.INSTANCE.setUsCountry(false);
                    safeFinish.run();
                    final BillingClient clientToEnd = billingClientRef[0];
                    if (clientToEnd != null) {
                        try {
                            clientToEnd.endConnection();
                        } catch (Throwable t) {
                            Log.w(TAG, "endConnection failed", t);
                            sendPayEvent("end_connection_failed_country", null, "end_connection_country", t.getMessage(), t);
                        }
                    }
                }
            };
            timeoutRef[0] = timeoutRunnable;
            mHandler.postDelayed(timeoutRunnable, 3000);

            try {
                // Client used only for the config query; its purchase listener ignores updates.
                BillingClient tempBillingClient = BillingClient.newBuilder(AppUtils.getAppContext())
                        .setListener(new PurchasesUpdatedListener() {
                            @Override
                            public void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List<Purchase> list) {

                            }
                        })
                        .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
                        .build();
                {
                    // The temporary client also becomes the shared mBillingClient, ending whatever
                    // client a purchase or query flow was using. On success it stays there,
                    // connected; in this method only the timeout and exception paths end it.
                    final BillingClient previousClient;
                    synchronized (BILLING_CLIENT_LOCK) {
                        previousClient = mBillingClient;
                        mBillingClient = tempBillingClient;
                    }
                    billingClientRef[0] = tempBillingClient;
                    if (previousClient != null) {
                        try {
                            previousClient.endConnection();
                        } catch (Throwable t) {
                            Log.w(TAG, "endConnection failed", t);
                            sendPayEvent("end_connection_failed_country", null, "end_connection_country_old", t.getMessage(), t);
                        }
                    }
                }

                tempBillingClient.startConnection(new BillingClientStateListener() {
                    @Override
                    public void onBillingSetupFinished(@NonNull final BillingResult billingResult) {
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                            GetBillingConfigParams billingConfigParams = GetBillingConfigParams.newBuilder()
                                    .build();
                            tempBillingClient.getBillingConfigAsync(billingConfigParams, new BillingConfigResponseListener() {
                                @Override
                                public void onBillingConfigResponse(@NonNull final BillingResult billingResult,
                                                                    @Nullable final BillingConfig billingConfig) {
                                    // Defaults to non-US; only an OK response whose country code
                                    // equals US, ignoring case, sets true, and a failed config
                                    // response also stores false.
                                    boolean isUSA = false;
                                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && billingConfig != null) {
                                        String countryCode = billingConfig.getCountryCode();
                                        Log.d("BillingCountry", "User billing country: " + countryCode);
                                        sendPayEventExtras("billing_country_success", billingResult, "country", null, null, "country_code", countryCode == null ? "" : countryCode);
                                        if ("US".equalsIgnoreCase(countryCode)) {
                                           // 用户位于美国
                                            isUSA = true;
                                        }
                                    } else {
                                        sendPayEvent("billing_country_config_failed", billingResult, "country", billingResult.getDebugMessage(), null);
                                    }
                                    // setUsCountry sits outside the done guard, so a response
                                    // arriving after the timeout still overwrites the stored
                                    // value; only onFinish is kept from running twice.
                                    LanlatiaManager.INSTANCE.setUsCountry(isUSA);
                                    safeFinish.run();
                                }
                            });
                        } else {
                            // A failed setup finishes without writing a country value, so whatever
                            // LanlatiaManager held before stays.
                            sendPayEvent("billing_country_setup_failed", billingResult, "country", billingResult.getDebugMessage(), null);
                            safeFinish.run();
                        }
                    }

                    @Override
                    public void onBillingServiceDisconnected() {
                        sendPayEvent("billing_country_disconnected", null, "country", null, null);
                        LanlatiaManager.INSTANCE.setUsCountry(false);
                        safeFinish.run();
                    }
                });
            } catch (Exception e) {
                // Covers exceptions from building or connecting the client: stores non-US,
                // finishes, and ends the client if it was already assigned.
                sendPayEvent("billing_country_exception", null, "country", e.getMessage(), e);
                LanlatiaManager.INSTANCE.setUsCountry(false);
                safeFinish.run();
                final BillingClient clientToEnd = billingClientRef[0];
                if (clientToEnd != null) {
                    try {
                        clientToEnd.endConnection();
                    } catch (Throwable t) {
                        Log.w(TAG, "endConnection failed", t);
                        sendPayEvent("end_connection_failed_country", null, "end_connection_country_catch", t.getMessage(), t);
                    }
                }
            }
        });
    }

    /**
     * Price query with no target offer ids.
     */
    public void querySkuDetails(boolean isSubs, final List<String> skuList, final BillingResultCallback callback) {
        querySkuDetails(isSubs, skuList, null, callback);
    }

    /**
     * 查询 SKU 详情。
     */
    public void querySkuDetails(boolean isSubs, final List<String> skuList, final java.util.Map<String, String> offerIds, final BillingResultCallback callback) {
        // Fetches prices for skuList on a freshly built client that replaces the shared one, then
        // calls callback with the response, a map from product id to formatted price and price in
        // currency units, and per-product pricing phases. offerIds maps a product id to the offer
        // whose price should be shown.
        android.util.Log.e("IAP", "querySkuDetails fetching SKU details: " + skuList);
        // Only the first SKU is recorded as the goods id for events; a null or empty list records
        // an empty string.
        this.mGoodsConfigId = (skuList != null && !skuList.isEmpty()) ? skuList.get(0) : "";
        this.mPayType = "query";
        this.mUserIdCache = safeGetUserId();
        sendPayEventExtras("query_sku_begin", null, "query_sku", null, null, "is_subs", String.valueOf(isSubs), "sku_list_size", String.valueOf(skuList != null ? skuList.size() : 0));

        {
            mQueryPurchasesUpdateListener = new PurchasesUpdatedListener() {
                @Override
                public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
                    // querySkuDetails 不需要处理购买结果
                }
            };

            // Subscription queries also enable pending prepaid plans, as the client built by
            // startSubscribe does.
            PendingPurchasesParams enableStrategy = PendingPurchasesParams.newBuilder().enableOneTimeProducts().build();
            if (isSubs) {
                enableStrategy = PendingPurchasesParams.newBuilder().enableOneTimeProducts().enablePrepaidPlans().build();
            }

            // This client becomes the shared one, so calling this during a purchase ends that
            // purchase's client.
            final BillingClient billingClient = BillingClient.newBuilder(AppUtils.getAppContext())
                    .setListener(mQueryPurchasesUpdateListener)
                    .enablePendingPurchases(enableStrategy)
                    .build();
            {
                final BillingClient previousClient;
                synchronized (BILLING_CLIENT_LOCK) {
                    previousClient = mBillingClient;
                    mBillingClient = billingClient;
                }
                if (previousClient != null) {
                    try {
                        previousClient.endConnection();
                    } catch (Throwable t) {
                        Log.w(TAG, "endConnection failed", t);
                        sendPayEvent("end_connection_failed_query_sku", null, "end_connection_query_sku", t.getMessage(), t);
                    }
                }
            }
            // Stored only so removeListener can clear it; on disconnect it schedules no retry.
            mQuerySkuClientStateListener = new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(@NonNull final BillingResult billingResult) {
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        android.util.Log.e(TAG, "querySkuDetails fetching SKU details: ");


                        // Builds one product entry per SKU, all with the same type chosen by
                        // isSubs.
                        List<QueryProductDetailsParams.Product> products = new ArrayList<>();
                        for (String skuId : skuList) {
                            products.add(QueryProductDetailsParams.Product.newBuilder().setProductId(skuId).setProductType(isSubs ? "subs" : "inapp").build());
                        }

                        QueryProductDetailsParams productDetailsParams = QueryProductDetailsParams.newBuilder().setProductList(products).build();
                        billingClient.queryProductDetailsAsync(productDetailsParams, new ProductDetailsResponseListener() {
                            @Override
                            public void onProductDetailsResponse(@NonNull BillingResult billingResult, @NonNull QueryProductDetailsResult queryProductDetailsResult) {

                                // The callback runs on both success and failure of the query; on
                                // failure the maps stay empty.
                                List<ProductDetails> productDetailsList = queryProductDetailsResult.getProductDetailsList();
                                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                                    sendPayEventExtras("query_sku_success", billingResult, "query_sku", null, null, "is_subs", String.valueOf(isSubs), "detail_size", String.valueOf(productDetailsList == null ? 0 : productDetailsList.size()));
                                } else {
                                    sendPayEventExtras("query_sku_failed", billingResult, "query_sku", billingResult.getDebugMessage(), null, "is_subs", String.valueOf(isSubs));
                                }


                                // formattedPrices ends with one price per product, discountPrices
                                // holds discount prices that take precedence over it, and
                                // subsPlanDetails keeps every phase that was read.
                                Map<String, Value2<String, Float>> formattedPrices = new HashMap<>();
                                Map<String, PayPricingPhase> subsPlanDetails = new HashMap<>();
                                Map<String, Value2<String, Float>> discountPrices = new HashMap<>();

                                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                                    for (ProductDetails details : productDetailsList) {
                                        List<PricingPhaseItem> pricingPhasesList = new ArrayList<>();
                                        PayPricingPhase subsPlanData = new PayPricingPhase(details.getProductId(),pricingPhasesList);
                                        String productId = details.getProductId();

                                        if (isSubs) {
                                            List<ProductDetails.SubscriptionOfferDetails> subscriptionOfferDetails = details.getSubscriptionOfferDetails();
                                            if (subscriptionOfferDetails != null) {
                                                // With a matching target offer, only that offer and
                                                // the base-plan-only entries of the same base plan
                                                // are read; without one, every offer of the product
                                                // is read.
                                                ProductDetails.SubscriptionOfferDetails selectedOffer = findTargetOffer(productId, subscriptionOfferDetails, offerIds);
                                                List<ProductDetails.SubscriptionOfferDetails> offersToProcess = selectedOffer != null
                                                        ? filterByTargetOffer(selectedOffer, subscriptionOfferDetails)
                                                        : subscriptionOfferDetails;
                                                for (ProductDetails.SubscriptionOfferDetails subscriptionOfferDetail : offersToProcess) {
                                                    ProductDetails.PricingPhases pricingPhases = subscriptionOfferDetail.getPricingPhases();
                                                    for (ProductDetails.PricingPhase pricingPhase : pricingPhases.getPricingPhaseList()) {
                                                        String formattedPrice = pricingPhase.getFormattedPrice();
                                                        long priceAmountMicros = pricingPhase.getPriceAmountMicros();
                                                        int recurrenceMode = pricingPhase.getRecurrenceMode();
                                                        String currencyCode = pricingPhase.getPriceCurrencyCode();
                                                        String billingPeriod = pricingPhase.getBillingPeriod();

                                                        pricingPhasesList.add(new PricingPhaseItem(productId, formattedPrice, priceAmountMicros, recurrenceMode, currencyCode, billingPeriod, true));

                                                        // Prices arrive in micros and are divided by one
                                                        // million as a float, so 9990000 micros becomes
                                                        // about 9.99.
                                                        Value2<String, Float> value2 = new Value2<>(formattedPrice, priceAmountMicros / 1_000_000f);
                                                        // Every phase overwrites formattedPrices, so there
                                                        // the last phase read wins, while modes 2 and 3 also
                                                        // go to discountPrices. Example: phases (0.99, mode
                                                        // 3) then (9.99, mode 1) leave formattedPrices at
                                                        // 9.99 and discountPrices at 0.99; the putAll below
                                                        // then makes 0.99 the reported price.
                                                        if (recurrenceMode == 2 || recurrenceMode == 3) {
                                                            formattedPrices.put(productId, value2);

                                                            discountPrices.put(productId, value2);
                                                        } else {
                                                            formattedPrices.put(productId, value2);
                                                        }
                                                        android.util.Log.e(TAG, "querySkuDetails: " + productId + " formattedPrice:" + formattedPrice + " priceAmountMicros:" + priceAmountMicros + " currencyCode:" + currencyCode + " billingPeriod:" + billingPeriod + " mode:" + recurrenceMode);
                                                    }
                                                }
                                                // For a selected offer, its first discount phase
                                                // replaces whatever discount the loop stored last;
                                                // with no selected offer this returns null and
                                                // nothing changes.
                                                Value2<String, Float> firstDiscount = firstDiscountPhasePrice(selectedOffer);
                                                if (firstDiscount != null) discountPrices.put(productId, firstDiscount);
                                            }
                                        } else {
                                            // One-time products record the base price as a mode 1
                                            // item; a matching target offer is then added as a
                                            // mode 3 item and overwrites the base price in
                                            // formattedPrices.
                                            ProductDetails.OneTimePurchaseOfferDetails oneTimePurchaseOfferDetails = details.getOneTimePurchaseOfferDetails();
                                            if (oneTimePurchaseOfferDetails != null) {
                                                String formattedPrice = oneTimePurchaseOfferDetails.getFormattedPrice();
                                                long priceAmountMicros = oneTimePurchaseOfferDetails.getPriceAmountMicros();
                                                String currencyCode = oneTimePurchaseOfferDetails.getPriceCurrencyCode();

                                                pricingPhasesList.add(new PricingPhaseItem(productId, formattedPrice, priceAmountMicros, 1, currencyCode, "", false));
                                                formattedPrices.put(productId, new Value2<>(formattedPrice, oneTimePurchaseOfferDetails.getPriceAmountMicros() / 1_000_000f));
                                            }
                                            ProductDetails.OneTimePurchaseOfferDetails discountOffer = findTargetOneTimeOffer(productId, details.getOneTimePurchaseOfferDetailsList(), offerIds);
                                            if (discountOffer != null) {
                                                pricingPhasesList.add(new PricingPhaseItem(productId, discountOffer.getFormattedPrice(), discountOffer.getPriceAmountMicros(), 3, discountOffer.getPriceCurrencyCode(), "", false));
                                                formattedPrices.put(productId, new Value2<>(discountOffer.getFormattedPrice(), discountOffer.getPriceAmountMicros() / 1_000_000f));
                                            }
                                        }
                                        // Every product returned gets an entry, even when no price
                                        // was found, in which case its phase list is empty.
                                        subsPlanDetails.put(productId, subsPlanData);


                                    }
                                }
                                // Discount prices overwrite the plain prices of the same product
                                // before the callback.
                                formattedPrices.putAll(discountPrices);
                                //根据skuid回调给调用方
                                callback.onResult(billingResult, formattedPrices, subsPlanDetails);
                            }
                        });

                    } else {
                        sendPayEventExtras("query_sku_connect_failed", billingResult, "query_sku", billingResult.getDebugMessage(), null, "is_subs", String.valueOf(isSubs));
                        // A failed connection calls back with null maps, while a failed query
                        // passes empty ones.
                        callback.onResult(billingResult, null, null);
                    }
                }

                @Override
                public void onBillingServiceDisconnected() {
                    // A disconnect only emits an event; the callback is not called and no
                    // reconnect is scheduled.
                    sendPayEvent("query_sku_disconnected");
                }
            };
            billingClient.startConnection(mQuerySkuClientStateListener);
        }
    }

    /**
     * Keeps the target offer first, then every base-plan-only entry (null offer id) on the same
     * base plan. Example: target intro on plan m, plus plain m and plain y, gives [intro, plain
     * m].
     */
    private List<ProductDetails.SubscriptionOfferDetails> filterByTargetOffer(ProductDetails.SubscriptionOfferDetails targetOffer, List<ProductDetails.SubscriptionOfferDetails> allOffers) {
        List<ProductDetails.SubscriptionOfferDetails> result = new ArrayList<>();
        result.add(targetOffer);
        for (ProductDetails.SubscriptionOfferDetails offer : allOffers) {
            if (offer.getOfferId() == null && targetOffer.getBasePlanId().equals(offer.getBasePlanId())) {
                result.add(offer);
            }
        }
        return result;
    }

    /**
     * Looks up the wanted offer id for productId and returns the offer with exactly that id,
     * reporting hit or miss; no map, no entry or an empty id returns null without an event.
     */
    private ProductDetails.SubscriptionOfferDetails findTargetOffer(String productId, List<ProductDetails.SubscriptionOfferDetails> offers,
                                  java.util.Map<String, String> offerIds) {
        String targetOfferId = offerIds == null ? null : offerIds.get(productId);
        if (TextUtils.isEmpty(targetOfferId)) return null;
        for (ProductDetails.SubscriptionOfferDetails offer : offers) {
            if (targetOfferId.equals(offer.getOfferId())) {
                sendPayEventExtras("query_offer_id_hit", null, "query_sku", null, null, "product_id", productId, "offer_id", targetOfferId);
                return offer;
            }
        }
        sendPayEventExtras("query_offer_id_miss", null, "query_sku", null, null, "product_id", productId, "offer_id", targetOfferId);
        return null;
    }

    /**
     * One-time version of findTargetOffer; a null offer list also returns null without an event.
     */
    private ProductDetails.OneTimePurchaseOfferDetails findTargetOneTimeOffer(String productId,
                                         List<ProductDetails.OneTimePurchaseOfferDetails> offers,
                                         java.util.Map<String, String> offerIds) {
        String targetOfferId = offerIds == null ? null : offerIds.get(productId);
        if (TextUtils.isEmpty(targetOfferId) || offers == null) return null;
        for (ProductDetails.OneTimePurchaseOfferDetails offer : offers) {
            if (targetOfferId.equals(offer.getOfferId())) {
                sendPayEventExtras("query_offer_id_hit_inapp", null, "query_sku", null, null, "product_id", productId, "offer_id", targetOfferId);
                return offer;
            }
        }
        sendPayEventExtras("query_offer_id_miss_inapp", null, "query_sku", null, null, "product_id", productId, "offer_id", targetOfferId);
        return null;
    }

    /**
     * Returns the price of the first phase with recurrence mode 2 or 3 in Play's phase order, or
     * null when the offer is null or has no such phase.
     */
    private Value2<String, Float> firstDiscountPhasePrice(ProductDetails.SubscriptionOfferDetails offer) {
        if (offer == null) return null;
        for (ProductDetails.PricingPhase phase : offer.getPricingPhases().getPricingPhaseList()) {
            int mode = phase.getRecurrenceMode();
            if (mode == 2 || mode == 3) {
                return new Value2<>(phase.getFormattedPrice(), phase.getPriceAmountMicros() / 1_000_000f);
            }
        }
        return null;
    }

    /**
     * Receives the token found by queryOwnedSubscriptionToken, or null when none qualifies or the
     * query failed.
     */
    public interface OldSubscriptionTokenCallback {
        void onResult(@Nullable String oldSubscriptionToken);
    }

    /**
     * 本地查询已拥有的订阅商品 Token.
     */
    public void queryOwnedSubscriptionToken(@Nullable final String productId,
                                            final OldSubscriptionTokenCallback callback) {
        // Looks up the purchase token of an owned subscription on its own short-lived client,
        // leaving the shared mBillingClient alone. The finished flag lets the callback fire once,
        // whichever of disconnect, failed setup or query response comes first.
        final AtomicBoolean finished = new AtomicBoolean(false);
        final BillingClient billingClient = BillingClient.newBuilder(AppUtils.getAppContext())
                .setListener(new PurchasesUpdatedListener() {
                    @Override
                    public void onPurchasesUpdated(@NonNull final BillingResult billingResult,
                                                   @Nullable final List<Purchase> purchases) {
                        // 本地查询不处理购买结果。
                    }
                })
                .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().enablePrepaidPlans().build())
                .build();

        sendPayEventScene("query_old_token_begin", "query_old_token");
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingServiceDisconnected() {
                // A disconnect before the query finishes reports null.
                finishOldTokenQuery(finished, billingClient, callback, null);
            }

            @Override
            public void onBillingSetupFinished(@NonNull final BillingResult billingResult) {
                if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                    finishOldTokenQuery(finished, billingClient, callback, null);
                    return;
                }
                final QueryPurchasesParams queryPurchasesParams = QueryPurchasesParams.newBuilder()
                        .setProductType(BillingClient.ProductType.SUBS)
                        .build();
                billingClient.queryPurchasesAsync(queryPurchasesParams, new PurchasesResponseListener() {
                    @Override
                    public void onQueryPurchasesResponse(@NonNull final BillingResult result,
                                                         @NonNull final List<Purchase> purchases) {
                        // A failed query reports null rather than an error.
                        final String token = result.getResponseCode() == BillingClient.BillingResponseCode.OK
                                ? pickOldPurchaseToken(purchases, productId)
                                : null;
                        finishOldTokenQuery(finished, billingClient, callback, token);
                    }
                });
            }
        });
    }

    private void finishOldTokenQuery(final AtomicBoolean finished,
                                     final BillingClient billingClient,
                                     final OldSubscriptionTokenCallback callback,
                                     @Nullable final String token) {
        // Only the first finish proceeds; later ones return here without ending the client again
        // or calling back.
        if (!finished.compareAndSet(false, true)) return;
        try {
            // The client exists only for this query, so it is ended before the result is
            // delivered; a failure to end it is ignored.
            billingClient.endConnection();
        } catch (Throwable t) {
            // 忽略本地查询结束连接失败。
        }
        sendPayEventScene(token != null ? "query_old_token_found" : "query_old_token_empty", "query_old_token");
        // The callback is always posted to the main thread, whatever thread the billing callback
        // used.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) callback.onResult(token);
            }
        });
    }

    /**
     * Chooses the token to replace from purchases that are both purchased and auto-renewing; a
     * null or empty list, or no such purchase, gives null.
     */
    private String pickOldPurchaseToken(final List<Purchase> purchases,
                                        @Nullable final String targetProductId) {
        if (purchases == null || purchases.isEmpty()) return null;
        final List<Purchase> ownedPurchases = new ArrayList<>();
        for (final Purchase purchase : purchases) {
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED && purchase.isAutoRenewing()) {
                ownedPurchases.add(purchase);
            }
        }
        if (ownedPurchases.isEmpty()) return null;

        // 指定商品时只匹配该商品的旧 token。
        if (!TextUtils.isEmpty(targetProductId)) {
            // With a product id, returns the token of the first qualifying purchase that lists it,
            // or null when none does.
            for (final Purchase purchase : ownedPurchases) {
                if (purchase.getProducts() != null && purchase.getProducts().contains(targetProductId)) {
                    return purchase.getPurchaseToken();
                }
            }
            return null;
        }
        // Without a product id, a token is returned only when exactly one subscription qualifies;
        // two or more give null.
        if (ownedPurchases.size() == 1) return ownedPurchases.get(0).getPurchaseToken();
        return null;
    }
}
