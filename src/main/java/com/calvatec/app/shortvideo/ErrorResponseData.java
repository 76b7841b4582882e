/*
 * Abstract serializable base for response payloads, holding an int code, a message, a reason and
 * an untyped metadata value through plain getters and setters; @Keep stops code shrinking from
 * renaming or removing it.
 */
package com.calvatec.app.shortvideo;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public abstract class ErrorResponseData implements Serializable {

    private int code;
    private String message;
    /**
     * Typed as Object, so Java serialization of a subclass only succeeds when the value stored
     * here is itself serializable.
     */
    private Object metadata;
    private String reason;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Object getMetadata() {
        return metadata;
    }

    public String getReason() {
        return reason;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMetadata(Object metadata) {
        this.metadata = metadata;

    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
