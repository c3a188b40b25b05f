/*
 * Reads one JSON object into a ShapeContentModel by matching each key against four option names,
 * collecting a name, an integer, a path animation and a hidden flag.
 */
package unnamed;

import java.io.IOException;

public class ResultParser {

    public static JsonReader.JsonReaderOptions options =
            JsonReader.JsonReaderOptions.of(
                    StringDecoder.decode("", ""), StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""), StringDecoder.decode("", ""));

    public static ShapeContentModel parseEntry(JsonReader reader, ParseContext composition) throws IOException {
        String name = null;
        int ind = 0;
        PathKeyframeAnimation pathAnimation = null;
        boolean hidden = false;

        // selectName returns index 0 to 3 in the order the names were given to options. Any other
        // key is skipped, and keys that never appear leave null, 0, null and false.
        while (reader.hasNext()) {
            switch (reader.selectName(options)) {
                case 0:
                    name = reader.nextString();
                    break;
                case 1:
                    ind = reader.nextInt();
                    break;
                case 2:
                    pathAnimation = AnimatableValueParser.parsePathAnimation(reader, composition);
                    break;
                case 3:
                    hidden = reader.nextBoolean();
                    break;
                default:
                    reader.skipValue();
            }
        }
        return new ShapeContentModel(name, ind, pathAnimation, hidden);
    }

}
