// Stand-in for the Unity Ads SCAR adapter's UnityAdFormat (com.unity3d.ads, a host ad SDK, not served).
package com.unity3d.scar.adapter.common.scarads;

public enum UnityAdFormat {
    BANNER,
    INTERSTITIAL,
    REWARDED
}
