// Stand-in for the Vungle/Liftoff ads SDK (com.vungle:vungle-ads, a host ad SDK, not served).
package com.vungle.ads;

public class AdConfig {
}
