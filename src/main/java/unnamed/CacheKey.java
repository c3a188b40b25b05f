package unnamed;

import androidx.annotation.NonNull;

import java.nio.charset.Charset;
import java.security.MessageDigest;

public interface CacheKey {
    public static final Charset CHARSET = createCharset();

    static Charset createCharset() {
        StringDecoder.decode("", "");
        return Charset.forName(StringDecoder.decode("", ""));
    }
        
    /**
         * Update the given digest with {@code this} object's byte representation.
     *
     * @param messageDigest An {@link MessageDigest} to update.
     */
        void updateDigest(@NonNull MessageDigest messageDigest);

    @Override
    boolean equals(Object o);

    @Override
    int hashCode();
}
