/*
 * Immutable pair of an attribute value and the text of one node, built by the static factory a;
 * b.a calls it for each matching child and drops null results. A null node or sdk throws
 * IllegalArgumentException, while any other failure is logged and returns null.
 */
package com.applovin.impl.c;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.applovin.impl.sdk.p;
import com.applovin.impl.sdk.y;
import com.applovin.impl.sdk.utils.t;

import unnamed.StringDecoder;

public class h {
    private final String a;
    private final String b;

    private h(final String attributeValue, final String text) {
        this.a = attributeValue;
        this.b = text;
    }

    @Nullable
    public static h a(final t xmlNode, final p sdk) {
        if (xmlNode == null)
            throw new IllegalArgumentException(StringDecoder.decode("", ""));

        if (sdk == null)
            throw new IllegalArgumentException(StringDecoder.decode("", ""));

        try {
            // Looked up by key in the map from xmlNode.b(); no check is made that the key is
            // present.
            final String attributeValue = (String) xmlNode.b().get(StringDecoder.decode("", ""));

            final String text = xmlNode.c();

            return new h(attributeValue, text);
        } catch (final Throwable th) {
            sdk.L();
            if (y.a())
                sdk.L().b(StringDecoder.decode("", ""), StringDecoder.decode("", ""), th);
        }
        return null;
    }

    public String a() {
        return a;
    }

    public String b() {
        return b;
    }

    @Override
    public boolean equals(@Nullable final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass())
            return false;

        final h that = (h) o;

        // Null-safe comparison: two null fields count as equal.
        if (a != null ? !a.equals(that.a) : that.a != null)
            return false;
        return b != null ? b.equals(that.b) : that.b == null;
    }

    @Override
    public int hashCode() {
        // Combines the same two fields as equals with the multiplier 31, so equal pairs hash
        // alike.
        int result = a != null ? a.hashCode() : 0;
        result = 31 * result + (b != null ? b.hashCode() : 0);
        return result;
    }

    @Override
    @NonNull
    public String toString() {
        return StringDecoder.decode("", "") + a + '\'' +
                StringDecoder.decode("", "") + b + '\'' +
                '}';
    }
}
