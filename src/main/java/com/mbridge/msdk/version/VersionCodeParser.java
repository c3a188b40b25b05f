/*
 * Maps an identifier string to a numeric code by adding an offset to the caller's base value, or,
 * for one prefix, by reading four digits straight out of the string. Branches are tested top to
 * bottom and only the first match applies, so each startsWith test catches every value with that
 * prefix that reaches it. The offsets fall into three bands above the base: 601–617, 701–710 and
 * 801–812. An empty value, an unmatched value and any parse failure all return the base unchanged.
 */
package com.mbridge.msdk.version;

import android.text.TextUtils;

import unnamed.StringDecoder;

public final class VersionCodeParser {
    /**
     * 按匹配到的标识在基准值上加偏移；前缀匹配且足够长时直接截取其中的数字
     */
    public static int parseVersionCode(int i, String value) {
        // The whole body sits in one try, so a NumberFormatException from the digit slice goes to
        // the catch and the base, still untouched, is returned.
        try {
            if (TextUtils.isEmpty(value)) {
                return i;
            }
            // A length over 16 guarantees that indexes 11–14 exist. Those four characters are
            // parsed and the base is ignored, e.g. "0930" at positions 11–14 returns 930; parseInt
            // also accepts a leading sign.
            if (value.startsWith(StringDecoder.decode("", "")) && value.length() > 16) {
                return Integer.parseInt(value.substring(11, 15));
            }
            // Each branch adds its band's hundreds and then a small step, e.g. base 10 matching
            // this first value becomes 10 + 600 + 1 = 611.
            if (value.equals(StringDecoder.decode("", ""))) {
                i += 600;
                i++;
            } else if (value.equals(StringDecoder.decode("", ""))) {
                i += 600;
                i += 2;
            } else if (value.equals(StringDecoder.decode("", ""))) {
                i += 600;
                i += 3;
            } else if (value.equals(StringDecoder.decode("", "")) || value.equals(StringDecoder.decode("", ""))) {
                i += 600;
                i += 4;
            } else if (value.equals(StringDecoder.decode("", ""))) {
                i += 600;
                i += 5;
            } else if (value.equals(StringDecoder.decode("", ""))) {
                i += 600;
                i += 6;
            } else if (value.equals(StringDecoder.decode("", ""))) {
                i += 600;
                i += 7;
            } else if (value.equals(StringDecoder.decode("", ""))) {
                i += 600;
                i += 8;
            } else if (value.equals(StringDecoder.decode("", ""))) {
                i += 600;
                i += 9;
            } else if (value.startsWith(StringDecoder.decode("", ""))) {
                i += 600;
                i += 10;
            } else if (value.equals(StringDecoder.decode("", ""))) {
                i += 600;
                i += 11;
            } else if (value.equals(StringDecoder.decode("", ""))) {
                i += 600;
                i += 12;
            } else if (value.equals(StringDecoder.decode("", ""))) {
                i += 600;
                i += 13;
            } else if (value.equals(StringDecoder.decode("", ""))) {
                i += 600;
                i += 14;
            } else if (value.equals(StringDecoder.decode("", ""))) {
                i += 600;
                i += 15;
            } else if (value.equals(StringDecoder.decode("", ""))) {
                i += 600;
                i += 16;
            } else if (value.startsWith(StringDecoder.decode("", ""))) {
                i += 600;
                i += 17;
            } else if (value.equals(StringDecoder.decode("", ""))) {
                // The 700 band starts its steps again at 1, so base 0 gives 701 here.
                i += 700;
                i++;
            } else if (value.startsWith(StringDecoder.decode("", ""))) {
                i += 700;
                i += 2;
            } else if (value.equals(StringDecoder.decode("", "")) || value.equals(StringDecoder.decode("", ""))) {
                i += 700;
                i += 3;
            } else if (value.startsWith(StringDecoder.decode("", ""))) {
                i += 700;
                i += 4;
            } else if (value.equals(StringDecoder.decode("", ""))) {
                i += 700;
                i += 5;
            } else if (value.equals(StringDecoder.decode("", ""))) {
                i += 700;
                i += 6;
            } else if (value.equals(StringDecoder.decode("", ""))) {
                i += 700;
                i += 7;
            } else if (value.equals(StringDecoder.decode("", ""))) {
                i += 700;
                i += 8;
            } else if (value.equals(StringDecoder.decode("", ""))) {
                i += 700;
                i += 9;
            } else if (value.equals(StringDecoder.decode("", ""))) {
                i += 700;
                i += 10;
            } else if (value.equals(StringDecoder.decode("", ""))) {
                // The 800 band, where base 0 gives 801 up to 812 across the branches that follow.
                i += 800;
                i++;
            } else if (value.equals(StringDecoder.decode("", ""))) {
                i += 800;
                i += 2;
            } else if (value.startsWith(StringDecoder.decode("", ""))) {
                i += 800;
                i += 3;
            } else if (value.equals(StringDecoder.decode("", ""))) {
                i += 800;
                i += 4;
            } else if (value.equals(StringDecoder.decode("", ""))) {
                i += 800;
                i += 5;
            } else if (value.equals(StringDecoder.decode("", ""))) {
                i += 800;
                i += 6;
            } else if (value.equals(StringDecoder.decode("", ""))) {
                i += 800;
                i += 7;
            } else if (value.startsWith(StringDecoder.decode("", "")) || value.startsWith(StringDecoder.decode("", ""))) {
                i += 800;
                i += 8;
            } else if (value.equals(StringDecoder.decode("", ""))) {
                i += 800;
                i += 9;
            } else if (value.startsWith(StringDecoder.decode("", ""))) {
                i += 800;
                i += 10;
            } else if (value.equals(StringDecoder.decode("", ""))) {
                i += 800;
                i += 11;
            } else if (value.startsWith(StringDecoder.decode("", ""))) {
                i += 800;
                i += 12;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // With no final else, an unmatched value leaves i equal to the base it was given.
        return i;
    }
}
