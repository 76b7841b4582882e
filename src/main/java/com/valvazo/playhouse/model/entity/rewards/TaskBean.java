/*
 * Describes one reward task as Gson reads it: display text, icon and link, bonus amount,
 * completion limit and status. There is no logic beyond getters and setters. Every field has an
 * explicit @SerializedName equal to its own name, so renaming a Java field leaves the JSON keys
 * unchanged.
 */
package com.valvazo.playhouse.model.entity.rewards;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TaskBean implements Serializable {

    @SerializedName("btnText")
    private String btnText;
    /**
     * This is a primitive int, so a missing or JSON-null key leaves it at 0, and callers cannot
     * tell that apart from a sent 0. The same holds for earnBonus, maxComplete and status.
     */
    @SerializedName("btnType")
    private int btnType;
    @SerializedName("desc")
    private String desc;
    @SerializedName("earnBonus")
    private int earnBonus;
    @SerializedName("icon")
    private String icon;
    /**
     * The id is a String, which matches the String task id that taskClick and taskFinish take.
     */
    @SerializedName("id")
    private String id;
    @SerializedName("jumpUrl")
    private String jumpUrl;
    @SerializedName("maxComplete")
    private int maxComplete;
    @SerializedName("status")
    private int status;
    @SerializedName("title")
    private String title;

    public String getBtnText() {
        return btnText;
    }

    public int getBtnType() {
        return btnType;
    }

    public String getDesc() {
        return desc;
    }

    public int getEarnBonus() {
        return earnBonus;
    }

    public String getIcon() {
        return icon;
    }

    public String getId() {
        return id;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public int getMaxComplete() {
        return maxComplete;
    }

    public int getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public void setBtnText(String btnText) {
        this.btnText = btnText;
    }

    public void setBtnType(int btnType) {
        this.btnType = btnType;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setEarnBonus(int earnBonus) {
        this.earnBonus = earnBonus;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public void setMaxComplete(int maxComplete) {
        this.maxComplete = maxComplete;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
