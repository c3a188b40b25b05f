/*
 * A stateless singleton key: updateDigest writes nothing into the digest, so hashing with it
 * leaves the digest state unchanged, and getInstance returns the one shared INSTANCE.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

public final class EmptyDigestKey
implements CharsetConstants {
    public static final EmptyDigestKey INSTANCE = new EmptyDigestKey();

    @NonNull
    public static EmptyDigestKey getInstance() {
        return INSTANCE;
    }

    @Override
    public void updateDigest(@NonNull MessageDigest messageDigest) {
    }

    @Override
    public String toString() {
        return StringDecoder.decode("", "");
    }
}
