/*
 * A message with a name and an optional list of strings, written to a BinaryEncoder and read from
 * a ProtoReader, using 0 for the name and 1 for the list.
 */
package unnamed;

import java.util.ArrayList;

public final class StringListMessage
        extends BaseMessage
        implements Cloneable {
    public static ArrayList<String> cache_tags;
    private String name = "";

    private ArrayList<String> tags = null;

    @Override
    public final void writeTo(BinaryEncoder encoder) {
        encoder.writeString(name, 0);
        // A null list is skipped on write, so only the name is encoded.
        if (tags != null) {
            encoder.writeList(tags, 1);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void mergeFrom(ProtoReader reader) {
        name = reader.readString(0, true);
        // The shared static list is created once, holding one empty string, and is reused on every
        // later read.
        if (cache_tags == null) {
            cache_tags = new ArrayList<>();
            cache_tags.add("");
        }
        tags = ((ArrayList)reader.readList(cache_tags, 1, false));
    }

    @Override
    public final void toStringInternal(StringBuilder builder, int indent) {
    }
}
