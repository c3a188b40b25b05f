/*
 * Holds an immutable pair of name and value strings.
 */
package unnamed;

public class NameValuePair {
    public final String name;
    public final String value;

    public NameValuePair(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return this.name;
    }

    public String getValue() {
        return this.value;
    }

    /**
     * Runs both strings through Validation.checkNotEmpty before building the pair; the public
     * constructor performs no such check.
     */
    public static NameValuePair create(String name, String value) {
        Validation.checkNotEmpty(name, StringDecoder.decode("", ""));
        Validation.checkNotEmpty(value, StringDecoder.decode("", ""));
        return new NameValuePair(name, value);
    }
}
