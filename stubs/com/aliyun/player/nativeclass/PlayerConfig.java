// Stand-in for the Aliyun video player SDK (com.aliyun.sdk.android:AliyunPlayer, Aliyun maven only, a host player engine, not served).
package com.aliyun.player.nativeclass;

public class PlayerConfig {
    public boolean mClearFrameWhenStop = true;
    public boolean mEnableStrictAuthMode;
    public boolean mEnableLocalCache = true;
    public int mStartBufferDuration = 500;
}
