/*
 * Holds an immutable name and value pair, compared by both strings with null-tolerant equality and
 * printed by joining them with decoded separator strings.
 */
package com.mbridge.msdk.foundation.same.net.header;

import android.text.TextUtils;

import unnamed.StringDecoder;

public final class NameValue {
    private final String name;
    
    private final String value;
    
    public NameValue(String name, String value) {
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
        boolean isEqual = true;
        if (this == obj)
            return true; 
        // Only the exact NameValue class matches, so subclasses never compare equal.
        if (obj == null || NameValue.class != obj.getClass())
            return false; 
        NameValue nameValue = (NameValue)obj;
        boolean result = isEqual;
        // Both name and value must match; TextUtils.equals treats two nulls as equal.
        return TextUtils.equals(this.name, nameValue.name) ? (TextUtils.equals(this.value, nameValue.value) ? result : false) : false;
    }
    
    @Override
    public final int hashCode() {
        // Example: name "a" (97) and value "b" (98) give 97 * 31 + 98 = 3105.
        return this.name.hashCode() * 31 + this.value.hashCode();
    }
    
    @Override
    public final String toString() {
        return StringDecoder.decode("", "") + this.name + StringDecoder.decode("", "") + this.value + StringDecoder.decode("", "");
    }
}
