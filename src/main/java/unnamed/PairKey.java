/*
 * Composite cache key made of two keys: its digest is the first key's digest followed by the
 * second's, and equality and hash combine both parts, so the order of the parts matters.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

public final class PairKey implements CacheKey {
    public final CacheKey first;
    public final CacheKey second;

    public PairKey(CacheKey first, CacheKey second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public void updateDigest(@NonNull MessageDigest messageDigest) {
        first.updateDigest(messageDigest);
        second.updateDigest(messageDigest);
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof PairKey) {
            PairKey other = (PairKey) o;
            return first.equals(other.first) && second.equals(other.second);
        }
        return false;
    }

    @Override
    public int hashCode() {
        int result = first.hashCode();
        // The two hashes are combined with a factor of 31: part hashes 2 and 3 give 31*2+3=65,
        // while swapped they give 31*3+2=95.
        result = 31 * result + second.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return StringDecoder.decode("", "")
                + first +  StringDecoder.decode("", "") + second +  "}";
    }
}
