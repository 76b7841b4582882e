/*
 * Callback for interstitial ads: show failures with code and message, and impressions.
 */
package com.unity3d.scar.adapter.common;

public interface InterstitialListener extends AdEventListener {
    void onAdFailedToShow(int errorCode, String errorMessage);
    void onAdImpression();
}
