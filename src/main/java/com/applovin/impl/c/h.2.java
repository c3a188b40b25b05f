/*
 * Pairs one attribute, read by a decoded key, with the value of the node's c(); the private
 * constructor leaves the factory a as the only way to build an instance, and b.a calls it once for
 * each matching child. Null arguments throw IllegalArgumentException, while any Throwable inside
 * the try block becomes a null result, which b.a then leaves out.
 */
package com.applovin.impl.c;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.applovin.impl.sdk.p;
import com.applovin.impl.sdk.y;
import com.applovin.impl.sdk.utils.t;

import unnamed.StringDecoder;

/**
 * Attribute value and text parsed from an XML node.
 */
public class h
{
    private final String a;
    private final String b;

    private h(String key, String value)
    {
        this.a = key;
        this.b = value;
    }

    @Nullable
    public static h a(t vastNode, p sdk)
    {
        // Thrown before the try block, so callers see this exception instead of a null return.
        if (vastNode == null) {
            throw new IllegalArgumentException(StringDecoder.decode("", ""));
        }
        if (sdk == null) {
            throw new IllegalArgumentException(StringDecoder.decode("", ""));
        }

        try {
            String key = (String) vastNode.b().get(StringDecoder.decode("", ""));
            String value = vastNode.c();
            return new h(key, value);
        } catch (Throwable th) {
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

    public String b()
    {
        return b;
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        // Comparing getClass() means instances of a subclass never compare equal to this class.
        if (o == null || getClass() != o.getClass()) return false;

        h that = (h) o;

        if ((a != null) ? !a.equals(that.a) : that.a != null) return false;
        return (b != null) ? b.equals(that.b) : that.b == null;
    }

    @Override
    public int hashCode()
    {
        // Null fields count as 0; for example, a null key with value "x" gives 31 * 0 +
        // "x".hashCode(), which equals "x".hashCode().
        int result = (a != null) ? a.hashCode() : 0;
        result = 31 * result + ((b != null) ? b.hashCode() : 0);
        return result;
    }

    @Override
    @NonNull
    public String toString()
    {
        return StringDecoder.decode("", "") + a + '\'' +
                StringDecoder.decode("", "") + b + '\'' +
                '}';
    }
}
