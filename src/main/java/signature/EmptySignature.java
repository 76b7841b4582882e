/*
 * Glide Key that adds no bytes to the disk cache key; one shared INSTANCE is returned by
 * getInstance.
 */
package signature;

import java.security.MessageDigest;

import com.bumptech.glide.load.Key;

/**
 * It inherits Object.equals, so instances are equal only to themselves.
 */
public final class EmptySignature implements Key {

    public static final EmptySignature INSTANCE = new EmptySignature();

    public EmptySignature() {
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // Do nothing.
    }

    public static EmptySignature getInstance() {
        return INSTANCE;
    }

    @Override
    public String toString() {
        return "EmptySignature";
    }
}
