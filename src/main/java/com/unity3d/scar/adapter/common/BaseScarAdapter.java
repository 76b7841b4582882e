/*
 * Shared base for the ad adapter: load, signal collection and consent calls are all passed through
 * to loader. showAd looks up a ScarAd in adsByPlacement by placement id; when none is found it
 * reports a no-ad error to errorHandler. Otherwise it records the ad as currentAd and hands the
 * show call to MainThread2.post.
 */
package com.unity3d.scar.adapter.common;

import android.app.Activity;
import android.content.Context;

import com.unity3d.scar.adapter.common.scarads.UnityAdFormat;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import ads.ScarAd;
import loaders.AdLoadCallback;
import loaders.AdLoader;

public abstract class BaseScarAdapter implements ScarAdapter {

    public ErrorHandler errorHandler;
    public ScarAd currentAd;
    /**
     * loader is not set by the constructor; loadAd, collectSignals and setConsent dereference it,
     * so it must be assigned before any of them is called.
     */
    public AdLoader loader;

    /**
     * Keyed by placement id; showAd casts its values to ScarAd. The concurrent map allows reads
     * and writes from different threads.
     */
    public Map adsByPlacement;

    public BaseScarAdapter(ErrorHandler errorHandler) {
        this.adsByPlacement = new ConcurrentHashMap();
        this.errorHandler = errorHandler;
    }

    @Override
    public void loadAd(Context context, String placementAdRequestId, UnityAdFormat adFormat, AdLoadCallback quality) {
        loader.loadAd(context, placementAdRequestId, adFormat, quality);
    }

    @Override
    public void collectSignals(Context context, List adRequests, AdLoadCallback quality) {
        loader.collectSignals(context, adRequests, quality);
    }

    @Override
    public void setConsent(Context context, boolean gdprApplies, AdLoadCallback quality) {
        loader.setConsent(context, gdprApplies, quality);
    }

    @Override
    public void showAd(Activity activity, String placementAdRequestId, String placementId) {
        final ScarAd scarAd = (ScarAd) this.adsByPlacement.get(placementId);

        // Missing entry example: placement "p1" yields the message "Could not find ad for
        // placement 'p1'.", and showAd returns without touching currentAd.
        if (scarAd == null) {
            final GmaAdError noAdError = GmaAdError.noAdError(placementId, placementAdRequestId, "Could not find ad for placement '" + placementId + "'.");
            errorHandler.handleError(noAdError);
            return;
        }

        // currentAd is set right away, before the posted Runnable runs and shows the ad.
        this.currentAd = scarAd;
        MainThread2.post(new Runnable() {
            @Override
            public void run() {
                // Uses the ad captured for this call, so a later showAd does not change which ad
                // this shows.
                scarAd.show(activity);
            }
        });
    }
}
