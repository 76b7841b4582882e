// Stand-in for Google Mobile Ads (play-services-ads, a host ad SDK, not served).
// The request extras are keyed by this class.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}
