// Stand-in for the Aliyun video player SDK (com.aliyun.sdk.android:AliyunPlayer, Aliyun maven only, a host player engine, not served).
package com.aliyun.player.bean;

public enum ErrorCode {
    ERROR_UNKNOWN,
    ERROR_DATASOURCE_EMPTY,
    ERROR_LOADING_TIMEOUT;

    /** The code reported for the error (its position in this list). */
    public int getValue() {
        return ordinal();
    }
}
