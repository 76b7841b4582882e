/*
 * Gson-mapped response envelope carrying a status code, message, meta, style and success flag.
 * isSuccess judges only the status, and isValid only the message. isEmpty is defined through
 * isValid, so subclasses that redefine validity change it as well.
 */
package com.valvazo.playhouse.data.http.reponse;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Description:Basic data structure
 */
public class CommonResult implements ICommonResult, Serializable {

    /**
     * The JSON "status" field backs both getCode and getStatus.
     */
    @SerializedName("status")
    private int status;
    @SerializedName("message")
    private String message;
    @SerializedName("meta")
    private String meta;
    @SerializedName("style")
    private String style;
    /**
     * Boxed, so it stays null when the JSON has no "success" field; isSuccess does not consult it.
     */
    @SerializedName("success")
    private Boolean success;

    @Override
    public int getCode() {
        return status;
    }

    @Override
    public String getMessage() {
        return message;
    }

    public String getMeta() {
        return meta;
    }

    public int getStatus() {
        return status;
    }

    public String getStyle() {
        return style;
    }

    public Boolean getSuccess() {
        return success;
    }

    /**
     * Follows whichever isValid is in effect; for DataResult this means data is null.
     */
    public boolean isEmpty()
    {
        return !isValid();
    }

    /**
     * Only exactly 200 counts as success, e.g. status 201 returns false.
     */
    public boolean isSuccess() {
        return status == 200;
    }

    /**
     * message not empty
     */
    public boolean isValid() {
        // A whitespace-only message such as " " still counts as valid.
        return message != null && !message.isEmpty();
    }

    public CommonResult(int status, String message) {
        this.status = status;
        this.message = message;
    }

    public int setCode(int code) {
        return status;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMeta(String meta) {
        this.meta = meta;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }
}
