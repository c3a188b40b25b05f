/*
 * Merges data from successive nodes into one j: the node text and one attribute value, each taken
 * only while the current value is not yet a valid string. Passing the result back in with the next
 * node fills only the gaps, so the first valid value of each field wins. Null arguments throw
 * IllegalArgumentException; other failures are logged and return null.
 */
package com.applovin.impl.c;

import androidx.annotation.NonNull;

import com.applovin.impl.sdk.p;
import com.applovin.impl.sdk.y;
import com.applovin.impl.sdk.utils.StringUtils;
import com.applovin.impl.sdk.utils.t;

import unnamed.StringDecoder;

public class j {
    private String a;
    private String b;

    private j() {
    }

    // Fills the given instance (or a new one), keeping values that are already set
    public static j a(final t xmlNode, j instance, final p sdk) {
        if (xmlNode == null)
            throw new IllegalArgumentException(StringDecoder.decode("", ""));

        if (sdk == null)
            throw new IllegalArgumentException(StringDecoder.decode("", ""));

        try {
            if (instance == null) {
                instance = new j();
            }

            // A filled field is never overwritten, and an invalid candidate leaves the field open
            // for the next node.
            if (!StringUtils.isValidString(instance.a)) {
                final String text = xmlNode.c();
                if (StringUtils.isValidString(text)) {
                    instance.a = text;
                }
            }

            // The attribute follows the same fill-once rule on its own, so a can come from one
            // node and b from another.
            if (!StringUtils.isValidString(instance.b)) {
                final String attributeValue = (String) xmlNode.b().get(StringDecoder.decode("", ""));
                if (StringUtils.isValidString(attributeValue)) {
                    instance.b = attributeValue;
                }
            }

            return instance;
        } catch (final Throwable th) {
            sdk.L();
            if (y.a())
                sdk.L().b(StringDecoder.decode("", ""), StringDecoder.decode("", ""), th);
        }
        return null;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        // Uses instanceof, so an instance of a subclass can compare equal, unlike h, which checks
        // the exact class.
        if (!(o instanceof j)) return false;

        final j that = (j) o;

        if (a != null ? !a.equals(that.a) : that.a != null)
            return false;
        return b != null ? b.equals(that.b) : that.b == null;
    }

    @Override
    public int hashCode() {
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
