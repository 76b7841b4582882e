/*
 * Holds an advertising ID, which may be null, and a limit-ad-tracking flag as mutable fields with
 * plain getters and setters; there is no validation and no synchronization.
 */
package app.ads;

import org.jetbrains.annotations.Nullable;

public final class AdvertisingInfo {
    @Nullable
    private String advertisingId;

    private boolean limitAdTracking;

    @Nullable
    public final String getAdvertisingId() {
        return this.advertisingId;
    }

    public final void setAdvertisingId(@Nullable String advertisingId) {
        this.advertisingId = advertisingId;
    }

    public final boolean getLimitAdTracking() {
        return this.limitAdTracking;
    }

    public final void setLimitAdTracking(boolean limitAdTracking) {
        this.limitAdTracking = limitAdTracking;
    }

}
