/*
 * Receives reward-ad preload results; implementers must handle failure, while success is optional.
 */
package com.calvatec.app.ad

import com.google.android.gms.ads.LoadAdError

import ads.reward.RewardAd

interface PreloadListener {
    fun onPreloadReady(ad: RewardAd) {}
    fun onPreloadFailed(failure: PreloadFailure, error: LoadAdError?)
}
