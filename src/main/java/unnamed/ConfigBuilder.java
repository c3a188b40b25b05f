/*
 * Produces ImageOptions only after markConfigured has been called; build throws
 * IllegalArgumentException before that.
 */
package unnamed;

/** 단일 책임: 입력 검증 및 ImageOptions 생성 */
public final class ConfigBuilder {
    public boolean configured;

    public ConfigBuilder(final ConfigParams params) {}

    public final ConfigBuilder markConfigured() {
        this.configured = true;
        return this;
    }

    public final ImageOptions build() {
        if (!configured) {
            throw new IllegalArgumentException(StringDecoder.decode("", ""));
        }
        // Every successful build returns the same fixed option values.
        return new ImageOptions(true, false, null);
    }
}
