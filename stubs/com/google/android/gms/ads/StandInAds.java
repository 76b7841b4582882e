// Stand-in for Google Mobile Ads (play-services-ads, a host ad SDK, not served).
package com.google.android.gms.ads;

import com.google.android.gms.ads.rewarded.RewardItem;

/** What the stand-in ads report: no revenue, one reward, no mediation adapter. */
public final class StandInAds {
    private StandInAds() {
    }

    public static ResponseInfo responseInfo(String responseId) {
        return new ResponseInfo(responseId, new AdapterResponseInfo(
                "com.google.ads.mediation.admob.AdMobAdapter", "AdMob Network", "", "AdMob (default)"));
    }

    public static AdValue adValue() {
        return new AdValue(AdValue.PrecisionType.UNKNOWN, "USD", 0L);
    }

    public static RewardItem rewardItem() {
        return new RewardItem() {
            @Override
            public int getAmount() {
                return 1;
            }

            @Override
            public String getType() {
                return "Reward";
            }
        };
    }
}
