/*
 * Decodes standard Base64 text to bytes in two passes. The first pass counts characters that have
 * a table entry, to size the output exactly. The second feeds each valid 6-bit value through a
 * four-state machine that writes one byte in each state after the first. Characters outside the
 * alphabet, such as '=' padding, whitespace or anything above 0xFF, are skipped rather than
 * rejected.
 */
package unnamed;

public class Base64Decoder {


    /**
     * Every character outside the 64-symbol alphabet maps to -1, which both passes test for.
     */
    public final static byte[] DECODE_TABLE = new byte[256];

    static {
        for (int i = 0; i < 256; i++) DECODE_TABLE[i] = (byte) -1;
        for (int i = 'A'; i <= 'Z'; i++) DECODE_TABLE[i] = (byte) (i - 'A');
        for (int i = 'a'; i <= 'z'; i++) DECODE_TABLE[i] = (byte) (i - 'a' + 26);
        for (int i = '0'; i <= '9'; i++) DECODE_TABLE[i] = (byte) (i - '0' + 52);
        DECODE_TABLE['+'] = (byte) 62;
        DECODE_TABLE['/'] = (byte) 63;
    }


    public static byte[] decode(String encoded) {
        return decodeChars(encoded.toCharArray());
    }

    /**
     * Decodes Base64 characters into bytes; characters outside the Base64 alphabet are skipped.
     */
    public static byte[] decodeChars(char[] data) {
        // Length of Base64 encoded data
        int len = data.length;
        // Discount invalid characters
        for (int i = 0; i < data.length; i++) {
            // The 0xff check comes first so that indexing the 256-entry table cannot go out of
            // range.
            if (data[i] > 0xff || DECODE_TABLE[data[i]] < 0) {
                len -= 1;
            }
        }
        // len * 3 / 4
        int len34 = (len / 4) * 3;
        // Calc 1 or 2 bytes longer
        switch(len % 4) {
            case 3: len34 += 2; break;
            case 2: len34 += 1; break;
        }

        byte[] out = new byte[len34];

        int outIndex = 0, enIndex = 0, state = 0, last = 0;
        for (int i=0; i<data.length; i++) {
            int d = data[i] > 0xff ? -1 : DECODE_TABLE[data[i]];
            if (d >= 0) {
                // State 0 only keeps the value. States 1 to 3 each join the leftover low bits of
                // last with the top bits of d, and the byte cast drops the higher bits. State 3
                // wraps back to 0, so every four values give three bytes.
                switch (state++) {
                    case 0: last = d; break;
                    case 1:
                        out[outIndex++] = (byte) ((last<<2)|d>>4);
                        last = d;
                        break;
                    case 2: out[outIndex++] = (byte) ((last<<4)|d>>2); last = d; break;
                    case 3: out[outIndex++] = (byte) ((last<<6)|d); state = 0; break;
                }
            }
        }

        // Sanity check
        if (outIndex != out.length) {
            throw new Error(StringDecoder.decode("", "")+outIndex+StringDecoder.decode("", "")+ out.length +StringDecoder.decode("", ""));
        }

        return out;
    }
}
