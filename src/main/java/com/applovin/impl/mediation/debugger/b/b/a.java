/*
 * Pairs a map from strings to lists of b with a separate list of b. equals, hashCode and toString
 * are all based on these two values.
 */
package com.applovin.impl.mediation.debugger.b.b;

import java.util.List;
import java.util.Map;

import unnamed.StringDecoder;

public class a
{

    private final List<b> b;
    private final Map<String, List<b>> a;

    public a(Map<String, List<b>> map, List<b> list)
    {
        // Keeps the caller's map and list as given, so later changes to them show through this
        // object and its hashCode.
        a = map;
        b = list;
    }

    public boolean a(Object obj)
    {
        return obj instanceof a;
    }

    public List<b> b()
    {
        return b;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (obj == this)
        {
            return true;
        }
        if (!(obj instanceof a))
        {
            return false;
        }
        a other = (a) obj;
        // Lets the other side refuse the match through a(Object), which keeps equals symmetric if
        // a subclass overrides that method.
        if (!other.a(this))
        {
            return false;
        }
        Map<String, List<b>> map = a();
        Map<String, List<b>> otherMap = other.a();
        // A null field equals only a null field. Otherwise the map's own equals decides.
        if (map == null ? otherMap != null : !map.equals(otherMap))
        {
            return false;
        }
        List<b> list = b();
        List<b> otherList = other.b();
        if (list == null ? otherList != null : !list.equals(otherList))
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
        int j = 43;
        Object obj = a();
        int i;
        if (obj == null)
        {
            i = 43;
        } else
        {
            i = obj.hashCode();
        }
        obj = b();
        // Example with both fields null: i is 43, then (43 + 59) * 59 = 6018, and j stays 43,
        // giving 6061.
        i = (i + 59) * 59;
        if (obj != null)
        {
            j = obj.hashCode();
        }
        return i + j;
    }

    @Override
    public String toString()
    {
        // Appends the map and then the list between fixed text pieces.
        return (new StringBuilder(StringDecoder.decode("", ""))).append(a()).append(StringDecoder.decode("", "")).append(b()).append(StringDecoder.decode("", "")).toString();
    }

    public Map<String, List<b>> a()
    {
        return a;
    }
}
