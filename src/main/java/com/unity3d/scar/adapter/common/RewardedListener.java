/*
 * Callback for rewarded ads: show failures, earned rewards and impressions.
 */
package com.unity3d.scar.adapter.common;

public interface RewardedListener extends AdEventListener {
    void onAdFailedToShow(int errorCode, String errorMessage);
    void onUserEarnedReward();
    void onAdImpression();
}
