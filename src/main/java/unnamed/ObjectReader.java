/*
 * Reads one path keyframe from JSON. It checks whether the next token opens an object, passes that
 * flag to KeyframeParser with the path value parser, and wraps the result in a PathKeyframe.
 */
package unnamed;

import java.io.IOException;

public class ObjectReader {

	public static PathKeyframe readObject(JsonReader reader, ParseContext composition)
			throws IOException {
		boolean isObject = reader.peek() == JsonReader.Token.BEGIN_OBJECT;
		Keyframe keyframe = KeyframeParser.parse(reader, composition, PathKeyframeParser.getInstance(),
				ParseOptions.DEFAULT, isObject, false);
		return new PathKeyframe(composition, keyframe);
	}

}
