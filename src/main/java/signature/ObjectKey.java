/*
 * Glide Key that wraps one value and takes its equality, hash and disk-cache bytes from that
 * value.
 */
package signature;

import K0.j;

import java.security.MessageDigest;

import com.bumptech.glide.load.Key;

public final class ObjectKey implements Key {
    public final Object value;


    public ObjectKey(Object value) {
        this.value = j.d(value);
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof ObjectKey) {
            ObjectKey other = (ObjectKey) o;
            // Delegates to the wrapped value's equals, so two keys over equal version strings
            // match.
            return value.equals(other.value);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }

    @Override
    public String toString() {
        return "ObjectKey{" + "object=" + value + '}';
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // Writes value.toString() encoded with Key.CHARSET, so values with the same string form
        // give the same disk key.
        messageDigest.update(value.toString().getBytes(CHARSET));
    }
}
