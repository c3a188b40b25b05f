/*
 * Immutable holder of one name string and one value string, with equality based on both values and
 * a string form that puts both between fixed pieces of text.
 */
package com.mbridge.msdk.foundation.same.net.model;

import android.text.TextUtils;

import unnamed.StringDecoder;

public final class NameValuePair {
    private final String name;
    private final String value;

    public NameValuePair(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public final String getName() {
        return this.name;
    }

    public final String getValue() {
        return this.value;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || NameValuePair.class != obj.getClass()) {
            return false;
        }
        NameValuePair nameValuePair = (NameValuePair) obj;
        // TextUtils.equals compares each field and treats two nulls as equal. Only objects whose
        // class is exactly NameValuePair can match.
        return TextUtils.equals(this.name, nameValuePair.name) && TextUtils.equals(this.value, nameValuePair.value);
    }

    @Override
    public final int hashCode() {
        // Combines the two hashes as name times 31 plus value, so pairs that are equal get equal
        // codes.
        return (this.name.hashCode() * 31) + this.value.hashCode();
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(StringDecoder.decode("", ""));
        sb.append(this.name);
        sb.append(StringDecoder.decode("", ""));
        sb.append(this.value);
        sb.append(StringDecoder.decode("", ""));
        return sb.toString();
    }
}
