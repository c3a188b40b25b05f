/*
 * Builds an immutable value object from one node: an attribute value, the text of one optional
 * child, a list of h items parsed from matching children, and one set of k picked from a keyed map
 * that m.a fills. The private constructor leaves the static factory a as the only way in, and c.a
 * calls it for each matching child of its own node. Any exception inside the factory is logged and
 * yields null, so callers must skip null results.
 */
package com.applovin.impl.c;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.applovin.impl.sdk.p;
import com.applovin.impl.sdk.utils.CollectionUtils;
import com.applovin.impl.sdk.utils.t;
import com.applovin.impl.sdk.y;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.StringDecoder;

public class b {
    /**
     * Attribute value looked up by key in the map from xmlNode.b(); exposed through a().
     */
    private final String a;

    private final List<h> b;

    private final String c;

    private final Set<k> d;

    private b(final String attributeValue, final List<h> items, final String childText, final Set<k> selectedSet) {
        this.a = attributeValue;
        this.b = items;
        this.c = childText;
        this.d = selectedSet;
    }

    @Nullable
    public static b a(final t xmlNode, final e context, final p sdk) {
        try {
            final String attributeValue = (String) xmlNode.b().get(StringDecoder.decode("", ""));
            final t childNode = xmlNode.c(StringDecoder.decode("", ""));
            // A missing child leaves the text null instead of failing the parse.
            final String childText = (childNode != null) ? childNode.c() : null;

            final List<? extends t> childNodes = xmlNode.a(StringDecoder.decode("", ""));
            // Sized to the child count, but items that h.a rejects with null are dropped, so the
            // list can end up shorter.
            final List<h> items = new ArrayList<>(childNodes.size());
            for (final t itemNode : childNodes) {
                final h item = h.a(itemNode, sdk);
                if (item != null) {
                    items.add(item);
                }
            }

            // Collect the sets per key and keep only the one under the expected key
            final Map<String, Set<k>> setsByKey = CollectionUtils.map();
            m.a(xmlNode, setsByKey, context, sdk);
            // Only one entry of the map is kept; if m.a stored nothing under that key this is null
            // and the object is still built.
            final Set<k> selectedSet = setsByKey.get(StringDecoder.decode("", ""));
            return new b(attributeValue, items, childText, selectedSet);
        } catch (final Throwable th) {
            // Logging happens only when y.a() returns true; either way control falls through to
            // return null.
            sdk.L();
            if (y.a())
                sdk.L().b(StringDecoder.decode("", ""), StringDecoder.decode("", ""), th);
        }
        return null;
    }

    public List<h> b() {
        return b;
    }

    public String c() {
        return c;
    }

    public Set<k> d() {
        return d;
    }

    @Override
    public boolean equals(@Nullable final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass())
            return false;

        final b other = (b) o;

        // Each field is compared null-safely: two nulls are equal, null against non-null is not.
        if (a != null ? !a.equals(other.a) : other.a != null)
            return false;
        if (b != null ? !b.equals(other.b) : other.b != null)
            return false;
        if (c != null ? !c.equals(other.c) : other.c != null) return false;
        return d != null ? d.equals(other.d) : other.d == null;
    }

    @Override
    public int hashCode() {
        // Uses the same four fields as equals with the multiplier 31, so equal objects hash alike.
        int result = a != null ? a.hashCode() : 0;
        result = 31 * result + (b != null ? b.hashCode() : 0);
        result = 31 * result + (c != null ? c.hashCode() : 0);
        result = 31 * result + (d != null ? d.hashCode() : 0);
        return result;
    }

    @Override
    @NonNull
    public String toString() {
        return StringDecoder.decode("", "") + a + '\'' +
                StringDecoder.decode("", "") + b + '\'' +
                StringDecoder.decode("", "") + c + '\'' +
                StringDecoder.decode("", "") + d + '\'' +
                '}';
    }

    public String a() {
        return a;
    }
}
