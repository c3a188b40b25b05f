// Stand-in for com.syrovio.fantasy.zfuture.ZFuture, the bridge to the app's native (JNI) decoding library, which the
// tree does not hold. It decodes nothing: decodeData gives back an empty string, so the encrypted remote config, home
// and explore data take their callers' failure paths; isJSValid answers false.
package com.syrovio.fantasy.zfuture;

public class ZFuture {

    public static String decodeData(String data) {
        return "";
    }

    public static String getcalsign() {
        return "";
    }

    public static String generateBdStr(String key) {
        return "";
    }

    public static boolean isJSValid() {
        return false;
    }
}
