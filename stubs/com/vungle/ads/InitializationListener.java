// Stand-in for the Vungle/Liftoff ads SDK (com.vungle:vungle-ads, a host ad SDK, not served).
package com.vungle.ads;

public interface InitializationListener {
    void onSuccess();

    void onError(VungleError vungleError);
}
