package unnamed;

/**
 * The one string helper of the app: every literal of the code passes through it. Each member hands back its first
 * argument as it is; nothing is decoded.
 */
public final class StringDecoder {
    private StringDecoder() {
    }

    public static String decode(String value, String key) {
        return value;
    }

    public static String decode(String value) {
        return value;
    }

    public static String a(String value, String key) {
        return value;
    }

    public static String decrypt(String value, String key) {
        return value;
    }

    public static String get(String value, String key) {
        return value;
    }

    public static String decodeGifVarName(String value, String key) {
        return value;
    }
}
