/*
 * Collects b entries parsed from the matching children of a node into one list, optionally
 * appending to the list of an earlier c so that several nodes can be merged. The earlier list
 * object itself is reused, so the old and new instances share it and both see the additions.
 */
package com.applovin.impl.c;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.applovin.impl.sdk.p;
import com.applovin.impl.sdk.y;
import com.applovin.impl.sdk.utils.t;

import java.util.ArrayList;
import java.util.List;

import unnamed.StringDecoder;

public class c {
    private final List<b> a;

    private c(final List<b> entries) {
        this.a = entries;
    }

    // Appends the parsed entries to those of the given instance, if any
    @Nullable
    public static c a(final t xmlNode, @Nullable final c existing, final e context, final p sdk) {
        try {
            // No copy is made: existing.a() returns the field itself, so entries go straight into
            // the earlier instance's list.
            final List<b> entries = (existing != null) ? existing.a() : new ArrayList<>();
            final List<? extends t> childNodes = xmlNode.a(StringDecoder.decode("", ""));

            for (final t childNode : childNodes) {
                final b parsed = b.a(childNode, context, sdk);
                // Children that b.a cannot parse come back null and are skipped.
                if (parsed != null) {
                    entries.add(parsed);
                }
            }

            return new c(entries);
        } catch (final Throwable th) {
            // Null is returned on failure, but entries already appended to a shared list stay
            // there.
            sdk.L();
            if (y.a())
                sdk.L().b(StringDecoder.decode("", ""), StringDecoder.decode("", ""), th);
        }
        return null;
    }

    public List<b> a() {
        return a;
    }

    @Override
    public boolean equals(@Nullable final Object o) {
        if (this == o) return true;
        if (!(o instanceof c)) return false;

        final c other = (c) o;

        return a.equals(other.a);
    }

    @Override
    public int hashCode() {
        return a.hashCode();
    }

    @Override
    @NonNull
    public String toString() {
        return StringDecoder.decode("", "") + a + '\'' +
                '}';
    }
}
