/*
 * Reads a shape group from a JSON object by matching each key against the three NAMES. Index 0
 * stores reader.m() as the name, and index 1 stores reader.i() as the hidden flag. Index 2 runs
 * ShapeItemParser.parse over the array that follows, and any other index calls reader.t(). The
 * collected values become a ShapeGroupData.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ShapeGroupParser {
    public static ShapeGroupData parse(JsonReader reader, ParseContext context) throws IOException {
        List<ShapeItem> items = new ArrayList<>();
        String name = null;
        // If the keys are absent, the name stays null and hidden stays false.
        boolean hidden = false;

        while (reader.h()) {
            int index = reader.r(NAMES);
            if (index != 0) {
                if (index != 1) {
                    if (index != 2) {
                        reader.t();
                    } else {
                        reader.b();

                        while (reader.h()) {
                            ShapeItem item = ShapeItemParser.parse(reader, context);
                            // Null results from ShapeItemParser are dropped, so items can hold
                            // fewer entries than the JSON array.
                            if (item != null) {
                                items.add(item);
                            }
                        }

                        reader.d();
                    }
                } else {
                    hidden = reader.i();
                }
            } else {
                name = reader.m();
            }
        }

        return new ShapeGroupData(name, items, hidden);
    }

    public static final JsonReader.a NAMES = JsonReader.a.a(
            StringDecoder.a("", ""),
            StringDecoder.a("", ""),
            StringDecoder.a("", "")
    );
}
