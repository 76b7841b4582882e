/*
 * Operations an ad adapter provides. Rewarded, interstitial and banner ads each get their own load
 * method with a matching listener. The rest cover showing by placement, generic loading, signal
 * collection and consent.
 */
package com.unity3d.scar.adapter.common;

import android.app.Activity;
import android.content.Context;
import android.widget.RelativeLayout;

import com.unity3d.scar.adapter.common.scarads.UnityAdFormat;

import java.util.List;

import ads.AdPlacement;
import loaders.AdLoadCallback;

public interface ScarAdapter {
    void loadRewardedAd(Context context, AdPlacement mPlacement, RewardedListener eventListener);
    void loadInterstitialAd(Context context, AdPlacement mPlacement, InterstitialListener eventListener);
    void loadBannerAd(Context context, RelativeLayout layout, AdPlacement mPlacement, int width, int height, BannerListener eventListener);
    /**
     * Implementations find the ad by placementId; placementAdRequestId goes into the error they
     * report when none is found.
     */
    void showAd(Activity activity, String placementAdRequestId, String placementId);
    void loadAd(Context context, String adRequestId, UnityAdFormat adFormat, AdLoadCallback quality);
    void collectSignals(Context context, List adRequests, AdLoadCallback quality);
    void setConsent(Context context, boolean gdprApplies, AdLoadCallback quality);
}
