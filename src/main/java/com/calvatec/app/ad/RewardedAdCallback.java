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
    void onAdFailedToShow(RewardAd rewardAd, AdError adError);
    void onAdShown(RewardAd rewardAd);
    void onUserEarnedReward(RewardAd rewardAd, RewardItem rewardItem);
    /**
     * fromCachedAd tells whether the metadata came from a cached ad; the map is raw-typed, so
     * callers must cast its entries.
     */
    void onAdMetadata(RewardAd rewardAd, boolean fromCachedAd, Map metadata);
    void onAdDismissed(RewardAd rewardAd);
}
