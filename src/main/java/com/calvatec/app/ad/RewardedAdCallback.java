package com.calvatec.app.ad;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.rewarded.RewardItem;

import java.util.Map;

import ads.reward.RewardAd;

/**
 * Callbacks for one rewarded ad, each receiving the RewardAd it concerns.
 */
public interface RewardedAdCallback {
    void onAdLoaded(RewardAd rewardAd);
    void onAdClicked(RewardAd rewardAd);
    void onAdFailedToShow(RewardAd rewardAd, AdError adError);
    void onAdShown(RewardAd rewardAd);
    void onUserEarnedReward(RewardAd rewardAd, RewardItem rewardItem);
    /**
     * showSuccess tells whether the reward was earned during the show; extras are the ones the
     * show request carried.
     */
    void onAdDismissed(RewardAd rewardAd, boolean showSuccess, Map<String, Object> extras);
}
