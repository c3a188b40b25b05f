/*
 * Parses one JSON object into a string, a flag read by c(), and two lists of b built from two
 * different JSON arrays by the same helper. Each array element names an adapter that is looked up
 * in the shared map, and elements whose adapter is not in the map are dropped. d() reports whether
 * any kept element's adapter info returned true from A().
 */
package com.applovin.impl.mediation.debugger.b.a;

import com.applovin.impl.sdk.p;
import com.applovin.impl.sdk.utils.JsonUtils;
import com.applovin.mediation.MaxAdFormat;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.StringDecoder;

public class c
{

    private boolean e;
    private final boolean b;
    private final String a;
    private final List<b> c;
    private final List<b> d;

    public c(JSONObject jsonobject, Map<String, com.applovin.impl.mediation.debugger.b.c.b> map, MaxAdFormat maxadformat, p coresdk)
    {
        // Must be false before the helper calls below, which only ever set it to true. Assigning
        // it after them would discard their result.
        e = false;
        a = JsonUtils.getString(jsonobject, StringDecoder.decode("", ""), "");
        // A missing value reads as false.
        b = JsonUtils.getBoolean(jsonobject, StringDecoder.decode("", ""), Boolean.FALSE);
        c = a(StringDecoder.decode("", ""), jsonobject, map, maxadformat, coresdk);
        d = a(StringDecoder.decode("", ""), jsonobject, map, maxadformat, coresdk);
    }

    public List<b> a()
    {
        return c;
    }

    public List<b> b()
    {
        return d;
    }

    public boolean c()
    {
        return b;
    }

    public boolean d()
    {
        return e;
    }

    private List<b> a(String s, JSONObject jsonobject, Map<String, com.applovin.impl.mediation.debugger.b.c.b> map, MaxAdFormat maxadformat, p coresdk)
    {
        int i = 0;
        List<b> arraylist = new ArrayList<>();
        // The array is read before the loop, so reusing the jsonobject parameter inside the loop
        // does not affect it.
        JSONArray jsonarray = JsonUtils.getJSONArray(jsonobject, s, new JSONArray());
        while (i < jsonarray.length()) 
        {
            jsonobject = JsonUtils.getJSONObject(jsonarray, i, null);
            if (jsonobject != null)
            {
                // A key that is absent from the map gives null, and that element is skipped.
                com.applovin.impl.mediation.debugger.b.c.b adapterinfo = map.get(JsonUtils.getString(jsonobject, StringDecoder.decode("", ""), ""));
                if (adapterinfo != null)
                {
                    if (adapterinfo.A())
                    {
                        e = true;
                    }
                    // Each b gets the matched adapter info and the caller's format.
                    arraylist.add(new b(jsonobject, maxadformat, adapterinfo, coresdk));
                }
            }
            i++;
        }
        return arraylist;
    }
}
