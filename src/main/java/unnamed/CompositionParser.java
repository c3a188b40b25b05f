/*
 * Reads a JSON composition from a streaming JsonReader and returns a filled ParseContext.
 * parseComposition walks the top-level object and matches each name against compositionKeys by
 * index. Nested arrays and objects go to the helper methods, which fill collections that
 * parseComposition created locally. Layer, filter and font entries are delegated to LayerParser,
 * FilterParser and FontParser. Nothing reaches the context except warnings until every name is
 * read; then one init call hands over the bounds, the frame values and all the collections. Each
 * helper expects the reader to sit at the value it consumes and leaves it just past that value.
 */
package unnamed;

import android.graphics.Rect;

import androidx.collection.LongSparseArray;
import androidx.collection.SparseArrayCompat;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CompositionParser {
    /**
     * The position of each name in this list is the index selectName returns, so cases 0 to 10 in
     * parseComposition depend on this order. Reordering or inserting an entry shifts every later
     * case.
     */
    public static final JsonReader.JsonReaderOptions compositionKeys = JsonReader.JsonReaderOptions.of(StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""));

    /**
     * Indexes 0 to 5 match the cases in parseLayers. Unlike the other key lists this field is not
     * final, so it can be reassigned.
     */
    public static JsonReader.JsonReaderOptions layerKeys = JsonReader.JsonReaderOptions.of(StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""));

    /**
     * parseImageAssets recognises only index 0 and skips any other name.
     */
    public static final JsonReader.JsonReaderOptions fontListKeys = JsonReader.JsonReaderOptions.of(StringDecoder.decode("", ""));

    /**
     * Indexes 0, 1 and 2 supply the type, width and size of each FontCharacter built in
     * parseMarkers.
     */
    public static final JsonReader.JsonReaderOptions markerKeys = JsonReader.JsonReaderOptions.of(StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""));

    public static ParseContext parseComposition(JsonReader reader) throws IOException {
        // Here the scale is used only for the bounds rectangle built at the end; the frame values
        // are passed through unscaled.
        float scale = MathUtils.getScale();
        LongSparseArray<LayerModel> layerMap = new LongSparseArray<>();
        List<LayerModel> layers = new ArrayList<>();
        Map<String, List<LayerModel>> preComps = new HashMap<>();
        Map<String, TextLayer> textLayers = new HashMap<>();
        Map<String, FontInfo> fonts = new HashMap<>();
        List<FontCharacter> fontCharacters = new ArrayList<>();
        SparseArrayCompat<FilterKey> charFilters = new SparseArrayCompat<>();
        ParseContext context = new ParseContext();

        // Values missing from the JSON stay at zero, so a composition without a size gets a 0 by 0
        // rectangle.
        float startFrame = 0f;
        float endFrame = 0f;
        float frameRate = 0f;
        int width = 0;
        int height = 0;

        reader.beginObject();
        while (reader.hasNext()) {
            switch (reader.selectName(compositionKeys)) {
            case 0:
                width = reader.nextInt();
                break;
            case 1:
                height = reader.nextInt();
                break;
            case 2:
                startFrame = (float) reader.nextDouble();
                break;
            case 3:
                // The end frame is stored slightly below the value read: 60 becomes 59.99.
                endFrame = (float) reader.nextDouble() - 0.01f;
                break;
            case 4:
                frameRate = (float) reader.nextDouble();
                break;
            case 5:
                // The split must give at least three numeric parts. Fewer parts, or a part that is
                // not a number, throws out of parseComposition instead of adding a warning.
                String[] versions = reader.nextString().split(StringDecoder.decode("", ""));
                // The three parsed parts are compared with 4, 4, 0. A false result only adds a
                // warning to the context, and parsing goes on unchanged.
                if (!MathUtils.isVersionSupported(Integer.parseInt(versions[0]), Integer.parseInt(versions[1]), Integer.parseInt(versions[2]), 4, 4, 0)) {
                    context.addWarning(StringDecoder.decode("", ""));
                }
                break;
            case 6:
                // Top-level layers are added, in array order, both to the ordered list and to the
                // id-keyed map.
                parseLayerList(reader, context, layers, layerMap);
                break;
            case 7:
                // One mixed array fills both the named layer groups and the text layers.
                parseLayers(reader, context, preComps, textLayers);
                break;
            case 8:
                // Fills the fonts map, keyed by family.
                parseImageAssets(reader, fonts);
                break;
            case 9:
                // Fills the filter map, keyed by hash code.
                parseCharacters(reader, context, charFilters);
                break;
            case 10:
                // Appends one FontCharacter per entry, in array order.
                parseMarkers(reader, fontCharacters);
                break;
            default:
                reader.skipValue();
                reader.promoteNameToValue();
            }
        }

        // The bounds are the size times the scale, truncated by the int cast: 333 by 200 at scale
        // 1.5 gives 499 by 300.
        context.init(new Rect(0, 0, (int) (width * scale), (int) (height * scale)), startFrame, endFrame, frameRate, layers, layerMap, preComps, textLayers, charFilters, fonts, fontCharacters);
        return context;
    }

    /**
     * Consumes an array of objects. Each object becomes either a text layer or a named list of
     * layers, and a later entry with the same name replaces an earlier one in its map.
     */
    public static void parseLayers(JsonReader reader, ParseContext context, Map<String, List<LayerModel>> layers, Map<String, TextLayer> existedTextLayers) throws IOException {
        reader.beginArray();
        while (reader.hasNext()) {
            // A new list is created for each entry, so every group owns its own list.
            List<LayerModel> layerModels = new ArrayList<>();
            LongSparseArray<LayerModel> layerMap = new LongSparseArray<>();

            String composeName = null;
            String fontFamily = null;
            String text = null;
            int fontSize = 0;
            int idx = 0;

            reader.beginObject();
            while (reader.hasNext()) {
                switch (reader.selectName(layerKeys)) {
                case 0:
                    composeName = reader.nextString();
                    break;
                case 1:
                    reader.beginArray();
                    while (reader.hasNext()) {
                        // Nested layers are parsed with the same context as the top-level layers,
                        // in array order.
                        LayerModel layer = LayerParser.parse(reader, context);
                        layerMap.put(layer.getId(), layer);
                        layerModels.add(layer);
                    }
                    reader.endArray();
                    break;
                case 2:
                    fontSize = reader.nextInt();
                    break;
                case 3:
                    idx = reader.nextInt();
                    break;
                case 4:
                    fontFamily = reader.nextString();
                    break;
                case 5:
                    text = reader.nextString();
                    break;
                default:
                    reader.skipValue();
                    reader.promoteNameToValue();
                }
            }
            reader.endObject();

            // Entries with a family become text layers, the rest are layer groups
            if (fontFamily != null) {
                // Fields that the entry lacks keep their defaults: null for the strings and 0 for
                // size and index.
                TextLayer textLayer = new TextLayer(fontSize, idx, composeName, fontFamily, text);
                // The key is the name that TextLayer reports, not composeName read directly.
                existedTextLayers.put(textLayer.getName(), textLayer);
            } else {
                // An entry with no name is stored under the null key, which HashMap accepts.
                layers.put(composeName, layerModels);
            }
        }
        reader.endArray();
    }

    /**
     * Each filter is keyed by its hashCode, so when two filters have equal hash codes only the
     * later one is kept.
     */
    public static void parseCharacters(JsonReader reader, ParseContext context, SparseArrayCompat<FilterKey> characters) throws IOException {
        reader.beginArray();
        while (reader.hasNext()) {
            FilterKey filter = FilterParser.parse(reader, context);
            characters.put(filter.hashCode(), filter);
        }
        reader.endArray();
    }

    /**
     * Expects an object and reads only the array under its first key. Each font replaces any
     * earlier font with the same family.
     */
    public static void parseImageAssets(JsonReader reader, Map<String, FontInfo> fonts) throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            switch (reader.selectName(fontListKeys)) {
            case 0:
                reader.beginArray();
                while (reader.hasNext()) {
                    FontInfo font = FontParser.parse(reader);
                    fonts.put(font.getFamily(), font);
                }
                reader.endArray();
                break;
            default:
                reader.skipValue();
                reader.promoteNameToValue();
            }
        }
        reader.endObject();
    }

    /**
     * Parses the top-level layer array and counts image layers as it goes.
     */
    public static void parseLayerList(JsonReader reader, ParseContext context, List<LayerModel> layers, LongSparseArray<LayerModel> layerMap) throws IOException {
        reader.beginArray();
        int imageCount = 0;
        while (reader.hasNext()) {
            LayerModel layer = LayerParser.parse(reader, context);
            if (layer.getLayerType() == LayerModel.LayerType.IMAGE) {
                imageCount++;
            }
            layers.add(layer);
            layerMap.put(layer.getId(), layer);
            // Once more than four image layers have been seen, a warning follows every further
            // layer, image or not. With image layers at positions 1 to 6 and two other layers
            // after them, warnings follow layers 5 to 8.
            if (imageCount > 4) {
                LogUtils.warn(StringDecoder.decode("", "") + imageCount
                        + StringDecoder.decode("", ""));
            }
        }
        reader.endArray();
    }

    /**
     * Each object becomes one FontCharacter, appended in order. Missing fields leave a null type
     * and zero width and size.
     */
    public static void parseMarkers(JsonReader reader, List<FontCharacter> characters) throws IOException {
        reader.beginArray();
        while (reader.hasNext()) {
            String chType = null;
            float width = 0f;
            float size = 0f;

            reader.beginObject();
            while (reader.hasNext()) {
                switch (reader.selectName(markerKeys)) {
                case 0:
                    chType = reader.nextString();
                    break;
                case 1:
                    width = (float) reader.nextDouble();
                    break;
                case 2:
                    size = (float) reader.nextDouble();
                    break;
                default:
                    reader.skipValue();
                    reader.promoteNameToValue();
                }
            }
            reader.endObject();
            characters.add(new FontCharacter(chType, width, size));
        }
        reader.endArray();
    }
}
