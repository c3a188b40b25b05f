/*
 * Reads one JSON object into a TextDocument: each property name is matched by index against NAMES,
 * the matching value is read into a local, and unmatched names are skipped. Properties absent from
 * the object keep the defaults set below, such as centre justification, zero sizes and colours,
 * and stroke drawn over fill. The parser holds no per-call state, so the shared INSTANCE can be
 * reused.
 */
package unnamed;

import java.io.IOException;

public class TextParser implements ValueParser<TextDocument> {

  public static final TextParser INSTANCE = new TextParser();
  // Field names selected while reading a text document, in switch-case order.
  public static final JsonReader.JsonReaderOptions NAMES = JsonReader.JsonReaderOptions.of(
      StringDecoder.decode("", ""),
      StringDecoder.decode("", ""),
      StringDecoder.decode("", ""),
      StringDecoder.decode("", ""),
      StringDecoder.decode("", ""),
      StringDecoder.decode("", ""),
      StringDecoder.decode("", ""),
      StringDecoder.decode("", ""),
      StringDecoder.decode("", ""),
      StringDecoder.decode("", ""),
      StringDecoder.decode("", ""));

  @Override
  public TextDocument parse(JsonReader reader, float scale) throws IOException {
    TextDocument.Justification justification = TextDocument.Justification.CENTER;
    String text = null;
    String font = null;
    float fontSize = 0;
    int tracking = 0;
    float lineHeight = 0f;
    float baseline = 0f;
    int fillColor = 0;
    int strokeColor = 0;
    float strokeWidth = 0f;
    boolean strokeOverFill = true;

    // The reader must be positioned at an object; beginObject and endObject bracket the loop.
    reader.beginObject();
    while (reader.hasNext()) {
      switch (reader.selectName(NAMES)) {
        case 0:
          text = reader.nextString();
          break;
        case 1:
          font = reader.nextString();
          break;
        case 2:
          fontSize = (float) reader.nextDouble();
          break;
        case 3:
          int justificationValue = reader.nextInt();
          justification = TextDocument.Justification.CENTER;
          // Only indices from 0 up to CENTER's ordinal select values()[index]; a negative value or
          // one past CENTER falls back to CENTER.
          if (justificationValue > justification.ordinal() || justificationValue < 0) {
            justification = TextDocument.Justification.CENTER;
          } else {
            justification = TextDocument.Justification.values()[justificationValue];
          }

          break;
        case 4:
          tracking = reader.nextInt();
          break;
        case 5:
          lineHeight = (float) reader.nextDouble();
          break;
        case 6:
          baseline = (float) reader.nextDouble();
          break;
        case 7:
          // Colours go through JsonUtils.readColor rather than a plain number read.
          fillColor = JsonUtils.readColor(reader);
          break;
        case 8:
          strokeColor = JsonUtils.readColor(reader);
          break;
        case 9:
          strokeWidth = (float) reader.nextDouble();
          break;
        case 10:
          strokeOverFill = reader.nextBoolean();
          break;
        default:
          // A name not in NAMES has its value skipped so the loop can continue with the next
          // property.
          reader.skipValue();
          reader.skipName();
      }
    }
    reader.endObject();

    return new TextDocument(
        text,
        font,
        fontSize,
        justification,
        tracking,
        lineHeight,
        baseline,
        fillColor,
        strokeColor,
        strokeWidth,
        strokeOverFill);
  }
}
