/*
 * Maps a type code to a Compressor: 1 gives ZipCompressor, 2 gives HoldInterpolator, anything else
 * gives null.
 */
package unnamed;

public final class CodecFactory {
    public static Compressor create(int type) {
        if (type == 1) {
            return new ZipCompressor();
        }
        if (type == 2) {
            return new HoldInterpolator();
        }
        return null;
    }
}
