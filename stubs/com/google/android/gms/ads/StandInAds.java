// Stand-in for Google Mobile Ads (play-services-ads, a host ad SDK, not served).
package com.google.android.gms.ads;

import com.calvatec.stub.backend.BackendServer;
import com.google.android.gms.ads.rewarded.RewardItem;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/** What the stand-in ads report: no revenue, one reward verified with the app's backend, no mediation adapter. */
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

    /**
     * The ad network's server-side verification: a rewarded ad's custom data goes to the app's backend
     * (the backend stand-in) before the app hears of the reward.
     */
    public static void verifyServerSide(String adUnitId, String customData) {
        if (customData == null || customData.isEmpty()) {
            return;
        }
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(BackendServer.start() + "/v1/advertisement/ssv?ad_unit="
                    + URLEncoder.encode(adUnitId, "UTF-8") + "&custom_data=" + URLEncoder.encode(customData, "UTF-8")
                    + "&reward_amount=1&reward_item=Reward").openConnection();
            connection.getResponseCode();
            connection.disconnect();
        } catch (IOException e) {
            e.printStackTrace();
        }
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
