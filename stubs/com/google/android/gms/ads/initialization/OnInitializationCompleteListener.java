// Stand-in for Google Mobile Ads (play-services-ads, a host ad SDK, not served).
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus initializationStatus);
}
