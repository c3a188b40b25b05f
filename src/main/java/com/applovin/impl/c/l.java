/*
 * Holds a fixed table of six event name strings; a is only an alias for eventNames and shares the
 * same array.
 */
package com.applovin.impl.c;

import unnamed.StringDecoder;

public class l {
    public static final String[] eventNames = {
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", "")
    };

    public static final String[] a = eventNames;
}
