/*
 * Builds a recharge-order request for one SKU and passes it to the proxy's createRechargeOrder,
 * which yields an Observable of GoodItemBean. buildUseCaseObservable reads the SKU, the source
 * scene and the extra-info map at call time, so the setters must run first. Every extra-info
 * setter writes into the same map, and nothing clears it, so entries from earlier calls stay in
 * later orders built with the same instance.
 */
package com.valvazo.playhouse.model.usecase.pay;

import domain.PreloadCallback;

import com.valvazo.playhouse.model.entity.pay.GoodItemBean;
import com.valvazo.playhouse.model.proxy.DaleelDataSourceProxy;

import io.reactivex.rxjava3.core.Observable;

import java.util.HashMap;
import java.util.Map;

public class CreateRechargeOrderCase extends PreloadCallback<GoodItemBean> {

    private final DaleelDataSourceProxy mDataSource;
    private String skuId;
    private String fromScene;
    /**
     * Values are Strings, except under subscription_purchase_context, which holds a nested Map of
     * Strings.
     */
    private Map<String, Object> extraInfoMap = new HashMap<>();




    public CreateRechargeOrderCase(DaleelDataSourceProxy dataSource) {
        mDataSource = dataSource;
    }

    @Override
    public Observable<GoodItemBean> buildUseCaseObservable() {
        return mDataSource.createRechargeOrder(skuId,fromScene,extraInfoMap);
    }

    public void setSkuId(String skuId){
        this.skuId = skuId;
    }

    public void setFromScene(String fromScene){
        this.fromScene = fromScene;
    }

    /**
     * drama_id and episode_index are always written, with the index stored as its decimal text, so
     * 3 becomes "3". push and dp_channel are added only when non-null and non-empty, so an empty
     * value leaves any earlier entry under that key in place.
     */
    public void setExtraInfo(String drama_id, int episodeIndex, String push, String dp_channel) {
        extraInfoMap.put("drama_id", drama_id);
        extraInfoMap.put("episode_index", episodeIndex + "");
        if (push != null && !push.isEmpty()) {
            extraInfoMap.put("push", push);
        }
        if (dp_channel != null && !dp_channel.isEmpty()) {
            extraInfoMap.put("dp_channel", dp_channel);
        }
    }

    /**
     * The id is stored without a check, so a null botId is put into the map as a null value.
     */
    public void setExtraInfoBotId(String botId) {
        extraInfoMap.put("bot_id", botId);
    }

    public void setExtraInfoAiChatCharacterId(String agentId) {
        extraInfoMap.put("ai_chat_character_id", agentId);
    }

    /**
     * A null or empty type is skipped and does not overwrite an earlier preorder_type entry.
     */
    public void setExtraInfoPreorderType(String preorderType) {
        if (preorderType != null && !preorderType.isEmpty()) {
            extraInfoMap.put("preorder_type", preorderType);
        }
    }

    /**
     * Delegates with a null old token, so old_google_purchase_token is left out of the context.
     */
    public void setSubscriptionPurchaseContext(
            String purchaseType,
            String currentGoodsId,
            String targetGoodsId,
            String targetSubscriptionBenefitTypeId,
            String upgradeOfferConfigId
    ) {
        setSubscriptionPurchaseContext(
                purchaseType,
                currentGoodsId,
                targetGoodsId,
                targetSubscriptionBenefitTypeId,
                upgradeOfferConfigId,
                null
        );
    }

    public void setSubscriptionPurchaseContext(
            String purchaseType,
            String currentGoodsId,
            String targetGoodsId,
            String targetSubscriptionBenefitTypeId,
            String upgradeOfferConfigId,
            String oldGooglePurchaseToken
    ) {
        // A new map on each call replaces any earlier context as a whole. purchase_type is stored
        // even when null, the id keys are skipped only when null, and the old token is also
        // skipped when empty.
        Map<String, String> purchaseContext = new HashMap<>();
        purchaseContext.put("purchase_type", purchaseType);
        if (currentGoodsId != null) {
            purchaseContext.put("current_goods_id", currentGoodsId);
        }
        if (targetGoodsId != null) {
            purchaseContext.put("target_goods_id", targetGoodsId);
        }
        if (targetSubscriptionBenefitTypeId != null) {
            purchaseContext.put("target_subscription_benefit_type_id", targetSubscriptionBenefitTypeId);
        }
        if (upgradeOfferConfigId != null) {
            purchaseContext.put("upgrade_offer_config_id", upgradeOfferConfigId);
        }
        if (oldGooglePurchaseToken != null && !oldGooglePurchaseToken.isEmpty()) {
            purchaseContext.put("old_google_purchase_token", oldGooglePurchaseToken);
        }
        extraInfoMap.put("subscription_purchase_context", purchaseContext);
    }
}
