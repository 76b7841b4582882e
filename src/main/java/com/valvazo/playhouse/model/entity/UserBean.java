/*
 * Holds a login or profile response: auth token, user objects, subscriptions, new-user flag,
 * remaining seconds, campaign, jump scheme and tracking string. Gson annotations fix several JSON
 * keys. getUser picks among three user slots, and isSmallVip checks the first subscription against
 * the current clock.
 */
package com.valvazo.playhouse.model.entity;

import com.google.gson.annotations.SerializedName;
import com.valvazo.playhouse.model.entity.pay.CurrentSubscriptionBean;

import java.io.Serializable;
import java.util.List;

public class UserBean implements Serializable {
    private String campaign;
    /**
     * When reading, Gson accepts either currentSubscriptions or current_subscriptions as the key
     * for this list.
     */
    @SerializedName(value = "currentSubscriptions", alternate = "current_subscriptions")
    private List<CurrentSubscriptionBean> currentSubscriptions;
    private String jumpScheme;
    @SerializedName("loginUser")
    UserExtendBean loginUser;
    private boolean isNewUser;
    private int remainSeconds;
    /**
     * The JSON key is authToken, while the Java name is token.
     */
    @SerializedName("authToken")
    private String token;
    private String trackingSdk;
    @SerializedName("profile")
    private UserExtendBean profile;
    private UserExtendBean user;

    public String getCampaign() {
        return campaign;
    }

    public List<CurrentSubscriptionBean> getCurrentSubscriptions() {
        return currentSubscriptions;
    }

    public String getJumpScheme() {
        return jumpScheme;
    }

    public int getRemainSeconds() {
        return remainSeconds;
    }

    public String getToken() {
        return token;
    }

    public String getTrackingSdk() {
        return trackingSdk;
    }

    /**
     * Falls back in the order user, profile, loginUser: the first non-null one wins, and the
     * result is null only when all three are null.
     */
    public UserExtendBean getUser() {
        if (user == null) {
            if (profile != null) {
                return profile;
            }

            if (loginUser != null) {
                return loginUser;
            }

        }
        return user;
    }

    public boolean isNewUser() {
        return isNewUser;
    }

    public boolean isSmallVip() {
        if (currentSubscriptions == null || currentSubscriptions.isEmpty()) {
            return false;
        }
        // Only the first subscription counts; later entries are ignored, even a valid small
        // membership.
        CurrentSubscriptionBean currentSubscriptionBean = currentSubscriptions.get(0);
        if (currentSubscriptionBean == null) {
            return false;
        }
        boolean isSmallVip = "SUBSCRIPTION_TYPE_SMALL_MEMBER".equals(currentSubscriptionBean.getSubscriptionType());
        // The end time is in seconds and the clock is in milliseconds, so the clock is divided by
        // 1000. An end of 1000 with a clock of 999500 ms gives 999 < 1000, so the subscription is
        // still valid; at 1000000 ms the clock gives 1000, which is not less, so it has expired.
        boolean isValid = currentSubscriptionBean.getEndAtUnixTimestamp() > System.currentTimeMillis() / 1000;
        return isSmallVip && isValid;
    }

    public void setCampaign(String campaign) {
        this.campaign = campaign;
    }

    public void setCurrentSubscriptions(List<CurrentSubscriptionBean> currentSubscriptions) {
        this.currentSubscriptions = currentSubscriptions;
    }

    public void setJumpScheme(String jumpScheme) {
        this.jumpScheme = jumpScheme;
    }

    public void setNewUser(boolean newUser) {
        isNewUser = newUser;
    }

    public void setRemainSeconds(int remainSeconds) {
        this.remainSeconds = remainSeconds;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setTrackingSdk(String trackingSdk) {
        this.trackingSdk = trackingSdk;
    }

    public void setUser(UserExtendBean user) {
        this.user = user;
    }
}
