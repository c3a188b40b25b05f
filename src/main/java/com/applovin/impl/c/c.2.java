package com.applovin.impl.c;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.applovin.impl.sdk.p;
import com.applovin.impl.sdk.y;
import com.applovin.impl.sdk.utils.t;

import java.util.ArrayList;
import java.util.List;

import unnamed.StringDecoder;

/**
 * List of {@link b} entries parsed from the child nodes of an XML node.
 */
public class c
{
    private final List<b> a;

    private c(List<b> creatives)
    {
        this.a = creatives;
    }

    /**
     * Returns an instance holding the entries parsed from the child nodes of the given node.
     *
     * @param creativesNode node whose child nodes are parsed.
     * @param currentList   instance whose list is extended with the parsed entries, or {@code null} to start a new list.
     * @return new instance holding the entries, or {@code null} if parsing failed.
     */
    @Nullable
    public static c a(t creativesNode, @Nullable c currentList, e context, p sdk)
    {
        try {
            final List<b> list;
            if (currentList != null) {
                list = currentList.a();
            } else {
                list = new ArrayList<>();
            }
            for (final t creativeNode : creativesNode.a(StringDecoder.decode("", ""))) {

                b node = b.a(creativeNode, context, sdk);
                if (node != null) {
                    list.add(node);
                }
            }

            return new c(list);
        } catch (Throwable th) {
            sdk.L();
            if (y.a()) {
                sdk.L().b(StringDecoder.decode("", ""), StringDecoder.decode("", ""), th);
            }
        }

        return null;
    }

    public List<b> a()
    {
        return a;
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        if (!(o instanceof c)) return false;

        c that = (c) o;

        return a.equals(that.a);
    }

    @Override
    public int hashCode()
    {
        return a.hashCode();
    }

    @Override
    @NonNull
    public String toString()
    {
        return StringDecoder.decode("", "") + a + '\'' +
                '}';
    }
}
