/*
 * Immutable pair of two strings. The of factory null-checks both values through ContextUtil before
 * building the pair.
 */
package unnamed;

public class StringPair2 {

    public final String first;
    public final String second;

    public StringPair2(String first, String second) {
        this.first = first;
        this.second = second;
    }

    public static StringPair2 of(String first, String second) {
        // Only the factory checks; calling the constructor directly accepts nulls.
        ContextUtil.checkNotNullParameter(first, StringDecoder.decode("", ""));
        ContextUtil.checkNotNullParameter(second, StringDecoder.decode("", ""));
        return new StringPair2(first, second);
    }

    public String getFirst() {
        return first;
    }

    public String getSecond() {
        return second;
    }
}
