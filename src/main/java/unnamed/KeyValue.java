/*
 * Immutable pair of two strings. The factory of passes both through Validations.checkNotEmpty
 * before constructing, while the public constructor accepts any values, including null.
 */
package unnamed;

public class KeyValue {

    public final String key;

    public final String value;

    public KeyValue(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public static KeyValue of(String key, String value) {
        Validations.checkNotEmpty(key, StringDecoder.decode("", ""));
        Validations.checkNotEmpty(value, StringDecoder.decode("", ""));
        return new KeyValue(key, value);
    }

    public String getKey() {
        return this.key;
    }

    public String getValue() {
        return this.value;
    }

}
