// Stand-in for the Aliyun video player SDK (com.aliyun.sdk.android:AliyunPlayer, Aliyun maven only, a host player engine, not served).
package com.aliyun.common;

import com.aliyun.aio.aio_env.AlivcEnv;

public final class AlivcBase {
    private static final AlivcEnv ENVIRONMENT = new AlivcEnv();

    private AlivcBase() {
    }

    public static AlivcEnv getEnvironmentManager() {
        return ENVIRONMENT;
    }
}
