/*
 * Carries one token string, which can only be set through the nested builder; build refuses to
 * make a request while no token has been set.
 */
package unnamed;

import androidx.annotation.NonNull;

public final class TokenRequest {
    private final String token;

    private TokenRequest(Builder builder) {
        String str = builder.value;
        this.token = str;
    }

    @NonNull
    public static Builder builder() {
        return new Builder();
    }

    @NonNull
    public final String getToken() {
        return token;
    }

    public static class Builder {
        private String value;

        Builder() {
        }

        @NonNull
        public TokenRequest build() {
            // A null value, whether never set or set to null, makes build throw
            // IllegalArgumentException; repeated builds give separate requests with the same
            // token.
            if (this.value != null) {
                return new TokenRequest(this);
            }

            throw new IllegalArgumentException(StringDecoder.decode("", ""));
        }

        @NonNull
        public Builder setValue(@NonNull String token) {
            this.value = token;
            return this;
        }
    }
}
