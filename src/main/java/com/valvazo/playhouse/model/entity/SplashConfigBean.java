/*
 * Holds two splash settings: whether to change the splash wait, and the new wait in milliseconds.
 */
package com.valvazo.playhouse.model.entity;

import java.io.Serializable;

public class SplashConfigBean implements Serializable {

    // 是否调整开屏等待时间
    private boolean isAdjustDelay;

    // 需要将开屏时间调整成的时长，单位是毫秒
    private long splashDelayTimeMillis;

    public long getSplashDelayTimeMillis() {
        return splashDelayTimeMillis;
    }

    /**
     * The isAdjustDelay field is exposed through isAdjustDelay() and setAdjustDelay, so bean
     * introspection names the property adjustDelay.
     */
    public boolean isAdjustDelay() {
        return isAdjustDelay;
    }

    public void setAdjustDelay(boolean adjustDelay) {
        isAdjustDelay = adjustDelay;
    }

    public void setSplashDelayTimeMillis(long splashDelayTimeMillis) {
        this.splashDelayTimeMillis = splashDelayTimeMillis;
    }
}
