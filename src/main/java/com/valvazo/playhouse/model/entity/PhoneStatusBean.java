/*
 * Wraps a phone-status reply whose JSON "status" integer becomes the status field. isRegistered
 * reads it, and toString prints it for logging.
 */
package com.valvazo.playhouse.model.entity;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PhoneStatusBean implements Serializable {

    @SerializedName("status")
    private Integer status;

    public Integer getStatus() {
        return this.status;
    }

    /**
     * Returns false when status was never set; only 1 means
     * registered.
     */
    public boolean isRegistered() {
        return this.status != null && this.status.intValue() == 1;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    @Override
    @NonNull
    public String toString() {
        // Prints the runtime class name, so a subclass shows its own name; a null status prints as
        // "null".
        return getClass().getSimpleName() + "{status=" + this.status + "}";
    }
}
