/*
 * Adds a generic "data" payload to the envelope and redefines validity as data being non-null,
 * whatever the message holds.
 */
package com.valvazo.playhouse.data.http.reponse;

import com.google.gson.annotations.SerializedName;

public class DataResult<T> extends CommonResult {


    @SerializedName("data")
    protected T data;

    public T getData() {
        return data;
    }

    /**
     * getResult and setResult are aliases for the same data field as getData and setData.
     */
    public T getResult() {
        return data;
    }

    @Override
    public boolean isValid() {
        return data != null;
    }

    public DataResult(int status, String message)
    {
        super(status, message);
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setResult(T result) {
        data = result;
    }
}
