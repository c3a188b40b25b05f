/*
 * Builds one value from a single node: an attribute read by a decoded key, the text of an optional
 * child, a list of h values from matching children, and one tracker set read from a map after m.a
 * receives it. Instances come only from the static factory, since the constructor is private, and
 * c.a calls it once per matching child and skips null results. Equality and hashing cover all four
 * fields.
 */
package com.applovin.impl.c;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.applovin.impl.sdk.p;
import com.applovin.impl.sdk.y;
import com.applovin.impl.sdk.utils.CollectionUtils;
import com.applovin.impl.sdk.utils.t;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.StringDecoder;

/**
 * Values parsed from an XML node: an attribute, the text of an optional child node, the child entries and the trackers.
 */
public class b
{
    /**
     * Holds only non-null results of h.a, so children that fail to parse are skipped rather than
     * stored as nulls.
     */
    private final List<h> b;
    private final String a;
    private final String c;
    private final Set<k> d;

    private b(String identifier, List<h> companions, String text, Set<k> trackers)
    {
        this.a = identifier;
        this.b = companions;
        this.c = text;
        this.d = trackers;
    }

    /**
     * Returns an instance holding the values parsed from the given node, or {@code null} if parsing failed.
     *
     * @param creativeNode node to parse.
     */
    @Nullable
    public static b a(t creativeNode, e context, p sdk)
    {
        try {
            // Parse attribute
            String identifier = (String) creativeNode.b().get(StringDecoder.decode("", ""));

            // Parse text of the optional child node
            t javaScriptNode = creativeNode.c(StringDecoder.decode("", ""));
            // A missing child leaves the text null instead of failing the whole parse.
            String text = (javaScriptNode != null) ? javaScriptNode.c() : null;

            // Parse child entries
            final List<t> companionNodes = creativeNode.a(StringDecoder.decode("", ""));
            // The child count is only an upper bound, since null results of h.a are left out of
            // the list.
            final List<h> companions = new ArrayList<>(companionNodes.size());
            for (final t companionNode : companionNodes) {
                final h companionValue = h.a(companionNode, sdk);
                if (companionValue != null) {
                    companions.add(companionValue);
                }
            }

            // Parse trackers
            final Map<String, Set<k>> eventTrackers = CollectionUtils.map();
            // The map starts empty and is read right after this call, so the set below can only
            // come from entries this call adds; it is null when no entry matches the decoded key.
            m.a(creativeNode, eventTrackers, context, sdk);
            final Set<k> trackers = eventTrackers.get(StringDecoder.decode("", ""));

            return new b(identifier, companions, text, trackers);
        } catch (Throwable th) {
            // Any Throwable, errors included, ends up here; logging runs only when y.a() returns
            // true, and the method then falls through to return null.
            sdk.L();
            if (y.a()) {
                sdk.L().b(StringDecoder.decode("", ""), StringDecoder.decode("", ""), th);
            }
        }

        return null;
    }

    public String a()
    {
        return a;
    }

    public List<h> b()
    {
        return b;
    }

    public String c()
    {
        return c;
    }

    public Set<k> d()
    {
        return d;
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        // Comparing getClass() rather than using instanceof means an instance of a subclass never
        // equals this one.
        if (o == null || getClass() != o.getClass()) return false;

        b that = (b) o;

        if ((a != null) ? !a.equals(that.a) : that.a != null) return false;
        if ((b != null) ? !b.equals(that.b) : that.b != null) return false;
        if ((c != null) ? !c.equals(that.c) : that.c != null) return false;
        return (d != null) ? d.equals(that.d) : that.d == null;
    }

    @Override
    public int hashCode()
    {
        int result = (a != null) ? a.hashCode() : 0;
        result = 31 * result + ((b != null) ? b.hashCode() : 0);
        result = 31 * result + ((c != null) ? c.hashCode() : 0);
        result = 31 * result + ((d != null) ? d.hashCode() : 0);
        return result;
    }

    @Override
    @NonNull
    public String toString()
    {
        return StringDecoder.decode("", "") + a + '\'' +
                StringDecoder.decode("", "") + b + '\'' +
                StringDecoder.decode("", "") + c + '\'' +
                StringDecoder.decode("", "") + d + '\'' +
                '}';
    }
}
