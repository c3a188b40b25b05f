/*
 * Accumulates data from one or more nodes into a mutable d: a positive pair of integers, a Uri
 * from a child's text, an i value, and k collections filled through m.a. The factory a takes an
 * optional existing instance and fills only what is still unset, so calling it node after node
 * keeps the first values found while the two collections keep growing. A null node or sdk throws
 * IllegalArgumentException before any work; other failures are logged and return null.
 */
package com.applovin.impl.c;

import android.net.Uri;

import com.applovin.impl.sdk.p;
import com.applovin.impl.sdk.y;
import com.applovin.impl.sdk.utils.CollectionUtils;
import com.applovin.impl.sdk.utils.StringUtils;
import com.applovin.impl.sdk.utils.t;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.StringDecoder;

public class d {
    /**
     * First of the integer pair; 0 in both a and b means the pair is not yet set.
     */
    private int a;
    private int b;
    private Uri c;
    private i d;

    /**
     * Filled by m.a from the matching children; final, so its contents carry over between calls on
     * the same instance.
     */
    private final Set<k> e = new HashSet<>();
    /**
     * Keyed collections of k filled by m.a from the node itself; also carried over between calls.
     */
    private final Map<String, Set<k>> f = CollectionUtils.map();

    private d() {
    }

    // Fills the given instance (or a new one), keeping values that are already set
    public static d a(final t xmlNode, d instance, final e context, final p sdk) {
        if (xmlNode == null)
            throw new IllegalArgumentException(StringDecoder.decode("", ""));

        if (sdk == null)
            throw new IllegalArgumentException(StringDecoder.decode("", ""));

        try {
            // A null instance starts a fresh accumulation; a non-null one is updated in place and
            // returned.
            if (instance == null) {
                instance = new d();
            }

            // Only the first pair of positive values is kept
            if (instance.a == 0 && instance.b == 0) {
                final String firstString = (String) xmlNode.b().get(StringDecoder.decode("", ""));
                final String secondString = (String) xmlNode.b().get(StringDecoder.decode("", ""));
                final int firstValue = StringUtils.parseInt(firstString);
                final int secondValue = StringUtils.parseInt(secondString);

                // Both must be positive to be stored: if they parse to 320 and 0, neither is kept
                // and a later node gets another chance.
                if (firstValue > 0 && secondValue > 0) {
                    instance.a = firstValue;
                    instance.b = secondValue;
                }
            }

            // Unlike the other fields this one is reassigned on every call that gets this far,
            // with the previous value handed to i.a.
            instance.d = i.a(xmlNode, instance.d, sdk);

            // The first valid URL text wins; later nodes cannot replace it.
            if (instance.c == null) {
                final t uriNode = xmlNode.b(StringDecoder.decode("", ""));
                if (uriNode != null) {
                    final String urlString = uriNode.c();
                    if (StringUtils.isValidString(urlString)) {
                        instance.c = Uri.parse(urlString);
                    }
                }
            }

            final List<t> childNodes = xmlNode.a(StringDecoder.decode("", ""));
            m.a(childNodes, instance.e, context, sdk);
            m.a(xmlNode, instance.f, context, sdk);

            return instance;
        } catch (final Throwable th) {
            sdk.L();
            if (y.a())
                sdk.L().b(StringDecoder.decode("", ""), StringDecoder.decode("", ""), th);
        }
        // A non-null instance passed in may already be partly updated when null comes back.
        return null;
    }

    public i b() {
        return d;
    }

    public Set<k> c() {
        return e;
    }

    public Map<String, Set<k>> d() {
        return f;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (!(o instanceof d)) return false;

        final d other = (d) o;

        if (a != other.a) return false;
        if (b != other.b) return false;
        if (c != null ? !c.equals(other.c) : other.c != null)
            return false;
        if (d != null ? !d.equals(other.d) : other.d != null)
            return false;
        if (e != null ? !e.equals(other.e) : other.e != null)
            return false;
        return f != null ? f.equals(other.f) : other.f == null;
    }

    @Override
    public int hashCode() {
        int result = a;
        result = 31 * result + b;
        result = 31 * result + (c != null ? c.hashCode() : 0);
        result = 31 * result + (d != null ? d.hashCode() : 0);
        result = 31 * result + (e != null ? e.hashCode() : 0);
        result = 31 * result + (f != null ? f.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return StringDecoder.decode("", "") + a +
                StringDecoder.decode("", "") + b +
                StringDecoder.decode("", "") + c +
                StringDecoder.decode("", "") + d +
                StringDecoder.decode("", "") + e +
                StringDecoder.decode("", "") + f +
                '}';
    }

    public Uri a() {
        return c;
    }
}
