/*
 * Parses one JSON object into an entry holding two strings, an ad format and a list of c objects
 * built from a JSON array, and each c gets the same map, format and p. The constructor also keeps
 * the first c whose c() returns true, and e() returns that one. When there is none, e() falls back
 * to the first c in the list, or to null when the list is empty. Entries are ordered by their b
 * string, ignoring case.
 */
package com.applovin.impl.mediation.debugger.b.a;

import androidx.annotation.Nullable;

import com.applovin.impl.sdk.p;
import com.applovin.impl.sdk.utils.JsonUtils;
import com.applovin.mediation.MaxAdFormat;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.StringDecoder;

public class a
    implements Comparable
{

    private final String a;
    private final String b;
    private final MaxAdFormat c;
    private final List<c> e;
    private final c d;

    public a(JSONObject jsonobject, Map<String, com.applovin.impl.mediation.debugger.b.c.b> map, p coresdk)
    {
        a = JsonUtils.getString(jsonobject, StringDecoder.decode("", ""), "");
        b = JsonUtils.getString(jsonobject, StringDecoder.decode("", ""), "");
        c = MaxAdFormat.formatFromString(JsonUtils.getString(jsonobject, StringDecoder.decode("", ""), null));
        JSONArray jsonarray = JsonUtils.getJSONArray(jsonobject, StringDecoder.decode("", ""), new JSONArray());
        e = new ArrayList<>(jsonarray.length());
        // Stays null until a c with c() true is seen, so d is null when no entry qualifies.
        c adunitnetworks = null;
        for (int i = 0; i < jsonarray.length(); i++)
        {
            JSONObject jsonobject1 = JsonUtils.getJSONObject(jsonarray, i, null);
            // Array elements that are not JSON objects are skipped, so e can be shorter than the
            // array.
            if (jsonobject1 != null)
            {
                c adunitnetworks1 = new c(jsonobject1, map, c, coresdk);
                e.add(adunitnetworks1);
                // The first enabled entry is preferred.
                if (adunitnetworks == null && adunitnetworks1.c())
                {
                    adunitnetworks = adunitnetworks1;
                }
            }
        }

        d = adunitnetworks;
    }

    @Nullable
    private c g()
    {
        if (!e.isEmpty())
        {
            return e.get(0);
        } else
        {
            return null;
        }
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
        if (c != null)
        {
            return c.getLabel();
        } else
        {
            // When c is null, a fixed fallback string is returned instead of a label, so callers
            // do not have to check the format first.
            return StringDecoder.decode("", "");
        }
    }

    @Override
    public int compareTo(Object obj)
    {
        // Delegates to a(a), so ordering is by b. A non-a argument fails the cast with
        // ClassCastException.
        return a((a) obj);
    }

    public MaxAdFormat d()
    {
        return c;
    }

    @Nullable
    public c e()
    {
        if (d != null)
        {
            return d;
        } else
        {
            return g();
        }
    }

    public String f()
    {
        // Builds the text from b, then a, then the label from c(), with fixed text pieces between
        // them.
        return (new StringBuilder(StringDecoder.decode("", ""))).append(b).append(StringDecoder.decode("", "")).append(StringDecoder.decode("", "")).append(a).append(StringDecoder.decode("", "")).append(c()).toString();
    }

    public int a(a mediatedadunit)
    {
        // Case-insensitive, so two entries whose b differs only in letter case compare as 0.
        return b.compareToIgnoreCase(mediatedadunit.b);
    }
}
