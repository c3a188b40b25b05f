/*
 * Parses a raw text value by splitting it into parts, keeping up to four cleaned parts and a
 * caller-given priority that defaults to -1. The value counts as valid only when the split gives
 * three or four parts. Otherwise every part is an empty string. Equality and hash codes use the
 * validity flag and the four parts only, so two values with different raw text or priority can
 * still be equal.
 */
package com.applovin.impl.mediation.debugger.b.b;

import unnamed.StringDecoder;

public class b
{

    private final String d;
    private final int g;
    private final String a;
    private final String b;
    private final String c;
    private final String f;
    private final boolean e;

    public b(String rawValue)
    {
        // Delegates with priority -1, which f() then returns.
        this(rawValue, -1);
    }

    public b(String rawValue, int priority)
    {
        String emptyPart = "";
        f = rawValue;
        g = priority;
        boolean valid = false;
        // rawValue must be non-null, since split on null throws NullPointerException. The
        // separator is treated as a regular expression, and String.split drops trailing empty
        // parts, so a value ending in a separator yields fewer parts.
        String parts[] = rawValue.split(StringDecoder.decode("", ""));
        // For example, a split into 2 or 5 parts marks the value invalid.
        if (parts.length == 3 || parts.length == 4)
        {
            valid = true;
        }
        e = valid;
        if (e)
        {
            a = a(parts[0]);
            b = a(parts[1]);
            c = a(parts[2]);
            String build = emptyPart;
            // With exactly three parts, d stays empty.
            if (parts.length == 4)
            {
                build = a(parts[3]);
            }
            d = build;
        } else
        {
            // Invalid input still leaves no part null, while f keeps the raw text.
            a = "";
            b = "";
            c = "";
            d = "";
        }
    }

    public boolean a(Object obj)
    {
        return obj instanceof b;
    }

    public String a()
    {
        return a;
    }

    public String b()
    {
        return b;
    }

    public String c()
    {
        return c;
    }

    public String d()
    {
        return d;
    }

    public String e()
    {
        return f;
    }

    public int f()
    {
        return g;
    }

    public boolean g()
    {
        return e;
    }

    // Turns soft hyphens into spaces and trims the part.
    private String a(String s)
    {
        return s.replace('\u00ad', ' ').trim();
    }

    @Override
    public boolean equals(Object obj)
    {
        if (obj == this)
        {
            return true;
        }
        if (!(obj instanceof b))
        {
            return false;
        }
        b other = (b) obj;
        if (!other.a(this))
        {
            return false;
        }
        // Validity is compared first. f and g are never compared, which matches hashCode.
        if (g() != other.g())
        {
            return false;
        }
        String value = a();
        String otherValue = other.a();
        if (value == null ? otherValue != null : !value.equals(otherValue))
        {
            return false;
        }
        value = b();
        otherValue = other.b();
        if (value == null ? otherValue != null : !value.equals(otherValue))
        {
            return false;
        }
        value = c();
        otherValue = other.c();
        if (value == null ? otherValue != null : !value.equals(otherValue))
        {
            return false;
        }
        value = d();
        otherValue = other.d();
        if (value == null ? otherValue != null : !value.equals(otherValue))
        {
            return false;
        } else
        {
            return true;
        }
    }

    @Override
    public int hashCode()
    {
        // The seed is 79 for valid or 97 for invalid, plus 59. A valid value starts at 138 before
        // the parts are mixed in.
        int result = (g() ? 79 : 97) + 59;
        String part = a();
        result = result * 59 + (part == null ? 43 : part.hashCode());
        part = b();
        result = result * 59 + (part == null ? 43 : part.hashCode());
        part = c();
        result = result * 59 + (part == null ? 43 : part.hashCode());
        part = d();
        return result * 59 + (part == null ? 43 : part.hashCode());
    }

    @Override
    public String toString()
    {
        // Unlike equals, the text also includes the raw value and the priority.
        return (new StringBuilder(StringDecoder.decode("", ""))).append(a()).append(StringDecoder.decode("", "")).append(b()).append(StringDecoder.decode("", "")).append(c()).append(StringDecoder.decode("", "")).append(d()).append(StringDecoder.decode("", "")).append(g()).append(StringDecoder.decode("", "")).append(e()).append(StringDecoder.decode("", "")).append(f()).append(StringDecoder.decode("", "")).toString();
    }
}
