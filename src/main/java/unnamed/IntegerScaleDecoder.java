/*
 * Reads one float, scales it and rounds to the nearest int: 2.4 at scale 1.5 gives 3.6, returned
 * as 4.
 */
package unnamed;

import java.io.IOException;

public class IntegerScaleDecoder implements ValueParser<Integer> {
   public static final IntegerScaleDecoder INSTANCE = new IntegerScaleDecoder();

   @Override
   public Integer parse(JsonReader reader, float scale) throws IOException {
      return Math.round(JsonUtils.readFloat(reader) * scale);
   }
}
