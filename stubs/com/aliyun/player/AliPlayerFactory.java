// Stand-in for the Aliyun video player SDK (com.aliyun.sdk.android:AliyunPlayer, Aliyun maven only, a host player engine, not served).
package com.aliyun.player;

import android.content.Context;

public final class AliPlayerFactory {
    private AliPlayerFactory() {
    }

    public static AliPlayer createAliPlayer(Context context) {
        return new StandInPlayer();
    }
}
