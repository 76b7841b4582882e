/*
 * Glide Key that pairs the cached app-version key with the night-mode bits of the current UI mode.
 * As a result, a resource cached in light and in dark mode gets different keys.
 */
package signature;

import K0.k;

import com.bumptech.glide.load.Key;

import android.content.Context;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

public final class UiModeSignature implements Key {
    public final int uiMode;
    public final Key delegate;

    public UiModeSignature(int uiMode, Key delegate) {
        this.uiMode = uiMode;
        this.delegate = delegate;
    }

    public static Key fromContext(Context appContext) {
        // Comes from the shared per-package cache, so every call for one app reuses the same
        // delegate.
        Key key = AppVersionSignature.getAppSignature(appContext);
        int uiMode = appContext.getResources().getConfiguration().uiMode;
        // 48 (0x30) keeps only the night-mode bits
        return new UiModeSignature(uiMode & 48, key);
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof UiModeSignature) {
            UiModeSignature that = (UiModeSignature) o;
            // Equal only when both the masked mode and the delegate key match.
            return uiMode == that.uiMode && delegate.equals(that.delegate);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return k.q(delegate, uiMode);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // Delegate bytes go first, then uiMode as 4 big-endian bytes; e.g. night mode 0x20 appends
        // 00 00 00 20.
        delegate.updateDiskCacheKey(messageDigest);
        messageDigest.update(ByteBuffer.allocate(4).putInt(uiMode).array());
    }
}
