/*
 * Accumulates values from one or more nodes into a single mutable instance: each call to a either
 * creates an instance or fills the one passed in, so a caller can feed successive nodes in order.
 * Size and URI are first-wins and are never overwritten once set, while the i value is rebuilt
 * from the previous one and both tracker collections keep growing across calls. A null node or sdk
 * throws instead of returning null.
 */
package com.applovin.impl.c;

import android.net.Uri;

import com.applovin.impl.sdk.p;
import com.applovin.impl.sdk.y;
import com.applovin.impl.sdk.utils.CollectionUtils;
import com.applovin.impl.sdk.utils.StringUtils;
import com.applovin.impl.sdk.utils.t;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import unnamed.StringDecoder;

/**
 * Size, URI, resource and trackers parsed from an XML node.
 */
public class d
{
    /**
     * Tracker set that m.a fills from matching children; it lives across calls on the same
     * instance, so trackers add up.
     */
    private final Set<k> e;
    private final Map<String, Set<k>> f;

    /**
     * Width and height; 0 means not yet set, and the two are always written together or not at
     * all.
     */
    private int a;
    private int b;
    private Uri c;
    private i d;

    private d()
    {
        e = new HashSet<>();
        f = CollectionUtils.map();
    }

    /**
     * Parses the given node into an instance, filling only the values that are not set yet.
     *
     * @param companionNode node to parse.
     * @param lastCompanion instance to fill in, or {@code null} to create a new one.
     * @return the filled instance, or {@code null} if parsing failed.
     */
    public static d a(t companionNode, d lastCompanion, e context, p sdk)
    {
        // Thrown outside the try block, so the caller gets this exception rather than a null
        // result.
        if (companionNode == null) {
            throw new IllegalArgumentException(StringDecoder.decode("", ""));
        }
        if (sdk == null) {
            throw new IllegalArgumentException(StringDecoder.decode("", ""));
        }

        try {
            d companion = lastCompanion;
            if (companion == null) {
                companion = new d();
            }

            // If either parsed value is 0 or negative, neither is stored; for example, width 300
            // with height 0 is rejected, so a later node can still supply a size.
            if (companion.a == 0 && companion.b == 0) {
                int companionWidth = StringUtils.parseInt((String) companionNode.b().get(StringDecoder.decode("", "")));
                int companionHeight = StringUtils.parseInt((String) companionNode.b().get(StringDecoder.decode("", "")));
                if (companionWidth > 0 && companionHeight > 0) {
                    companion.a = companionWidth;
                    companion.b = companionHeight;
                }
            }

            // The previous i value is passed in so i.a can build on it, and its result replaces
            // the field on every call.
            companion.d = i.a(companionNode, companion.d, sdk);

            if (companion.c == null) {
                final t compResource = companionNode.b(StringDecoder.decode("", ""));
                if (compResource != null) {
                    final String resourceUriString = compResource.c();
                    // Blank or missing text leaves the URI null, so a later node can still fill
                    // it.
                    if (StringUtils.isValidString(resourceUriString)) {
                        companion.c = Uri.parse(resourceUriString);
                    }
                }
            }

            m.a(companionNode.a(StringDecoder.decode("", "")), companion.e, context, sdk);
            m.a(companionNode, companion.f, context, sdk);

            return companion;
        } catch (Throwable th) {
            sdk.L();
            if (y.a()) {
                sdk.L().b(StringDecoder.decode("", ""), StringDecoder.decode("", ""), th);
            }
        }

        // Reached only after a caught Throwable; by then a passed-in instance may already be
        // partly updated.
        return null;
    }

    public Uri a()
    {
        return c;
    }

    public i b()
    {
        return d;
    }

    public Set<k> c()
    {
        return e;
    }

    public Map<String, Set<k>> d()
    {
        return f;
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        if (!(o instanceof d)) return false;

        d that = (d) o;

        if (a != that.a) return false;
        if (b != that.b) return false;
        if ((c != null) ? !c.equals(that.c) : that.c != null) return false;
        if ((d != null) ? !d.equals(that.d) : that.d != null) return false;
        if ((e != null) ? !e.equals(that.e) : that.e != null) return false;
        return (f != null) ? f.equals(that.f) : that.f == null;
    }

    @Override
    public int hashCode()
    {
        int result = a;
        result = 31 * result + b;
        result = 31 * result + (c != null ? c.hashCode() : 0);
        result = 31 * result + (d != null ? d.hashCode() : 0);
        result = 31 * result + (e != null ? e.hashCode() : 0);
        result = 31 * result + (f != null ? f.hashCode() : 0);
        return result;
    }

    @Override
    public String toString()
    {
        return StringDecoder.decode("", "") + a +
                StringDecoder.decode("", "") + b +
                StringDecoder.decode("", "") + c +
                StringDecoder.decode("", "") + d +
                StringDecoder.decode("", "") + e +
                StringDecoder.decode("", "") + f +
                '}';
    }
}
