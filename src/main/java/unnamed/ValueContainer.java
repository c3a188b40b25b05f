/*
 * Immutable holder of one string, created only through its nested builder, whose build() rejects a
 * missing value.
 */
package unnamed;

import androidx.annotation.NonNull;

public final class ValueContainer {

    private String value;

    @NonNull
    public String getValue() {
        return value;
    }

    /**
     * Private, so the builder is the only way to make an instance.
     */
    private ValueContainer() {}

    @NonNull
    public static ValueContainerBuilder builder() {
        return new ValueContainerBuilder();
    }

    public static final class ValueContainerBuilder {

        private String value;

        private ValueContainerBuilder() {}

        @NonNull
        public ValueContainerBuilder setValue(@NonNull String value) {
            this.value = value;
            return this;
        }

        @NonNull
        public ValueContainer build() {
            // Throws if setValue was never called or was given null. The builder keeps its value,
            // so each further build returns a new instance with the same string.
            if (this.value == null) {
                throw new IllegalArgumentException(StringDecoder.decode("", ""));
            }
            @NonNull
            ValueContainer newData = new ValueContainer();
            newData.value = this.value;
            return newData;
        }
    }
}
