// Stand-in for the Aliyun video player SDK (com.aliyun.sdk.android:AliyunPlayer, Aliyun maven only, a host player engine, not served).
package com.aliyun.aio.aio_env;

/** The SDK's service region; here only remembered. */
public class AlivcEnv {
    public enum GlobalEnv {
        ENV_DEFAULT,
        ENV_CN,
        ENV_SEA,
        ENV_GLOBAL
    }

    private GlobalEnv globalEnvironment = GlobalEnv.ENV_DEFAULT;

    public GlobalEnv getGlobalEnvironment() {
        return globalEnvironment;
    }

    public void setGlobalEnvironment(GlobalEnv env) {
        globalEnvironment = env;
    }
}
