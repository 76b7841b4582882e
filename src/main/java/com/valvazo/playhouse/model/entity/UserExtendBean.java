package com.valvazo.playhouse.model.entity;

import java.io.Serializable;
import java.util.List;

/** A user's profile: name, avatar, wallet, VIP flags and the third-party accounts bound to it. */
public class UserExtendBean implements Serializable {
    private String id;
    private String name;
    private String avatar;
    private String avatarId;
    private Wallet wallet;
    private List<String> hasBoundTypes;
    private boolean vip;
    private boolean coinVip;
    private boolean canShareDrama;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAvatarId() {
        return avatarId;
    }

    public void setAvatarId(String avatarId) {
        this.avatarId = avatarId;
    }

    public Wallet getWallet() {
        return wallet;
    }

    public List<String> getHasBoundTypes() {
        return hasBoundTypes;
    }

    public boolean isVip() {
        return vip;
    }

    public boolean isCoinVip() {
        return coinVip;
    }

    public boolean canShareDrama() {
        return canShareDrama;
    }

    public boolean isGoogleLogin() {
        return hasBoundTypes != null && hasBoundTypes.contains("THIRD_PARTY_LOGIN_TYPE_GOOGLE");
    }

    public boolean isFacebookLogin() {
        return hasBoundTypes != null && hasBoundTypes.contains("THIRD_PARTY_LOGIN_TYPE_FACEBOOK");
    }

    /** A visitor has no Google or Facebook account bound. */
    public boolean isVisitor() {
        return !isGoogleLogin() && !isFacebookLogin();
    }

    public boolean isNewVisitorUser() {
        return isVisitor();
    }
}
