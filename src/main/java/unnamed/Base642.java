package unnamed;

/**
 * Encoder for the Base64 encoding scheme.
 */
public class Base642 {

    public static final char[] ALPHABET = new char[64];

    static {
        int i = 0;

        for (char c = 'A'; c <= 'Z'; c = (char) (c + 1)) {
            ALPHABET[i++] = c;
        }

        for (char c = 'a'; c <= 'z'; c = (char) (c + 1)) {
            ALPHABET[i++] = c;
        }

        for (char c = '0'; c <= '9'; c = (char) (c + 1)) {
            ALPHABET[i++] = c;
        }

        ALPHABET[i++] = '+';
        ALPHABET[i] = '/';
    }

    public static final byte[] DECODE_TABLE = new byte[128];

    static {
        for (int i = 0; i < DECODE_TABLE.length; i++) {
            DECODE_TABLE[i] = -1;
        }

        for (int i = 0; i < ALPHABET.length; i++) {
            DECODE_TABLE[ALPHABET[i]] = (byte) i;
        }
    }

    /**
     * Encodes the specified data into a character array using the
     * Base64 encoding scheme.
     *
     * @param data the data to encode
     * @return the character array resulting from the encoding
     */
    public static char[] encode(byte[] data) {
        return encodeWithLength(data, data.length);
    }

    /**
     * Encodes the specified data into a character array using the
     * Base64 encoding scheme.
     *
     * @param data   the data to encode
     * @param length Number of bytes of the data to actually encode.
     * @return the character array resulting from the encoding
     */
    public static char[] encodeWithLength(byte[] data, int length) {
        int out = ((length * 4) + 2) / 3; // output length without padding
        char[] encoded = new char[((length + 2) / 3) * 4];
        int outputIndex = 0;

        for (int inputIndex = 0; inputIndex < length; ) {
            boolean quad = false;

            int i0 = data[inputIndex++] & 0xff;
            int i1 = 0;
            int i2 = 0;

            if (inputIndex < length) {
                i1 = data[inputIndex++] & 0xff;
            } else {
                quad = true;
            }

            char o0 = ALPHABET[i0 >>> 2];

            char o1 = ALPHABET[((i0 & 3) << 4) | (i1 >>> 4)];

            char o2 = '=';
            char o3 = '=';

            if (!quad) {
                if (inputIndex < length) {
                    i2 = data[inputIndex++] & 0xff;
                }

                o2 = ALPHABET[((i1 & 0xf) << 2) | (i2 >>> 6)];
                o3 = ALPHABET[i2 & 0x3f];
            }

            encoded[outputIndex++] = o0;
            encoded[outputIndex++] = o1;
            encoded[outputIndex] = (outputIndex < out) ? o2 : '=';
            outputIndex++;
            encoded[outputIndex] = (outputIndex < out) ? o3 : '=';
            outputIndex++;
        }
        return encoded;
    }
}
