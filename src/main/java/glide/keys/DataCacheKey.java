/*
 * Combines a source key and a signature key into one composite key: equality, hashing and the
 * disk-cache digest all delegate to the two parts, so two instances match only when both parts are
 * equal.
 */
package glide.keys;

import java.security.MessageDigest;

public final class DataCacheKey implements o0.b_2 {
    public final o0.b_2 sourceKey;
    public final o0.b_2 signature;

    public DataCacheKey(final o0.b_2 sourceKey, final o0.b_2 signature) {
        this.sourceKey = sourceKey;
        this.signature = signature;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof DataCacheKey) {
            DataCacheKey other = (DataCacheKey) o;
            return sourceKey.equals(other.sourceKey) && signature.equals(other.signature);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Standard 31-multiplier combination; for part hashes 2 and 5 the result is 2*31+5 = 67.
        return (this.sourceKey.hashCode() * 31) + this.signature.hashCode();
    }

    public String toString() {
        return "DataCacheKey{sourceKey=" + this.sourceKey + ", signature=" + this.signature + '}';
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // The source key is fed to the digest before the signature, so swapping them would give a
        // different digest.
        this.sourceKey.updateDiskCacheKey(messageDigest);
        this.signature.updateDiskCacheKey(messageDigest);
    }
}
