/*
 * Holds one clip: its id, status, language code, play info, stats, the user's interaction state,
 * and the drama it belongs to, both as an id and as a Dramas object.
 */
package com.valvazo.playhouse.model.entity;

import java.io.Serializable;

public class ForyouClip implements Serializable {

    /**
     * dramaId and drama are set separately, and nothing here keeps dramaId equal to the id inside
     * drama.
     */
    private String dramaId;
    private String id;
    private String languageCode;
    /**
     * Serializing this clip needs LoginUserInteraction, PlayInfo, Stat and Dramas to be
     * serializable too, because none of these fields is transient.
     */
    private LoginUserInteraction loginUserInteraction;
    private PlayInfo playInfo;
    private Stat stat;
    private String status;
    private Dramas drama;

    public Dramas getDrama() {
        return drama;
    }

    public void setDrama(Dramas drama) {
        this.drama = drama;
    }

    public String getDramaId() {
        return dramaId;
    }

    public void setDramaId(String dramaId) {
        this.dramaId = dramaId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLanguageCode() {
        return languageCode;
    }

    public void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }

    public LoginUserInteraction getLoginUserInteraction() {
        return loginUserInteraction;
    }

    public void setLoginUserInteraction(LoginUserInteraction loginUserInteraction) {
        this.loginUserInteraction = loginUserInteraction;
    }

    public PlayInfo getPlayInfo() {
        return playInfo;
    }

    public void setPlayInfo(PlayInfo playInfo) {
        this.playInfo = playInfo;
    }

    public Stat getStat() {
        return stat;
    }

    public void setStat(Stat stat) {
        this.stat = stat;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

}
