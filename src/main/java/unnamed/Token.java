package unnamed;

import androidx.annotation.NonNull;

import lombok.Getter;

@Getter
public final class Token {
    @NonNull
    public final String value;

    private Token(final Builder builder) {
        value = builder.value;
    }

    @NonNull
    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        public String value;

        private Builder() {
        }

        /**
         * Set the value
         *
         * @param value The value
         * @return Instance of this builder
         */
        @NonNull
        public Builder setValue(@NonNull final String value) {
            this.value = value;
            return this;
        }

        /**
         * Preform the construction of the Token
         *
         * @return A new instance of Token
         */
        @NonNull
        public Token build() {
            if (value == null) {
                throw new IllegalArgumentException(StringDecoder.decode("", ""));
            }
            return new Token(this);
        }
    }
}
