package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class TextDocumentParser {
    public static final JsonReader.JsonNames FONT_KEYS = JsonReader.JsonNames.of(StringDecoder.decode("", ""));
    public static final JsonReader.JsonNames CHARACTER_KEYS = JsonReader.JsonNames.of(StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""));

    public static LayerRef parseDocument(JsonReader reader, AnimationComposition composition) throws IOException {
        List<ShapeGroup> shapes = new ArrayList<>();
        char character = '\u0000';
        double size = 0.0D;
        double lineHeight = 0.0D;
        String fontFamily = null;
        String fontStyle = null;

        reader.beginObject();
        while (reader.hasNext()) {
            switch (reader.selectName(CHARACTER_KEYS)) {
                case 0:
                    String str = reader.nextString();
                    character = str.charAt(0);
                    break;
                case 1:
                    size = reader.nextDouble();
                    break;
                case 2:
                    lineHeight = reader.nextDouble();
                    break;
                case 3:
                    fontFamily = reader.nextString();
                    break;
                case 4:
                    fontStyle = reader.nextString();
                    break;
                case 5:
                    reader.beginObject();
                    while (reader.hasNext()) {
                        switch (reader.selectName(FONT_KEYS)) {
                            case 0:
                                reader.beginArray();
                                while (reader.hasNext()) {
                                    shapes.add((ShapeGroup) ShapeItemParser.parse(reader, composition));
                                }
                                reader.endArray();
                                break;
                            default:
                                reader.skipName();
                                reader.skipValue();
                                break;
                        }
                    }
                    reader.endObject();
                    break;
                default:
                    reader.skipName();
                    reader.skipValue();
            }
        }
        reader.endObject();

        return new LayerRef(shapes, character, size, lineHeight, fontFamily, fontStyle);
    }
}
