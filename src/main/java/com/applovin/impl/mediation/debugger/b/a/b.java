/*
 * Parses one JSON object for a single adapter into three parts: a d summary built from two strings
 * and the adapter info, an optional e from a nested object, and a list of e from a JSON array. The
 * same nested-object lookup decides both whether b is set and the boolean passed into d, so c()
 * and that flag always agree.
 */
package com.applovin.impl.mediation.debugger.b.a;

import androidx.annotation.Nullable;

import com.applovin.impl.sdk.p;
import com.applovin.impl.sdk.utils.JsonUtils;
import com.applovin.mediation.MaxAdFormat;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.StringDecoder;

public class b
{

    private final d a;
    private final e b;
    @Nullable
    private final List<e> c;

    public b(JSONObject jsonobject, MaxAdFormat maxadformat, com.applovin.impl.mediation.debugger.b.c.b adapterinfo, p coresdk)
    {
        JSONObject jsonobject1 = JsonUtils.getJSONObject(jsonobject, StringDecoder.decode("", ""), null);
        if (jsonobject1 != null)
        {
            // Left null when the nested object is missing, and c() reports that case.
            b = new e(jsonobject1, coresdk);
        } else
        {
            b = null;
        }
        a = new d(JsonUtils.getString(jsonobject, StringDecoder.decode("", ""), ""), JsonUtils.getString(jsonobject, StringDecoder.decode("", ""), ""), jsonobject1 != null, adapterinfo);
        JSONArray jsonarray = JsonUtils.getJSONArray(jsonobject, StringDecoder.decode("", ""), new JSONArray());
        c = new ArrayList<>(jsonarray.length());
        for (int i = 0; i < jsonarray.length(); i++)
        {
            JSONObject jsonobject2 = JsonUtils.getJSONObject(jsonarray, i, null);
            // Array elements that are not objects are dropped without error.
            if (jsonobject2 != null)
            {
                c.add(new e(jsonobject2, coresdk));
            }
        }

    }

    public d a()
    {
        return a;
    }

    @Nullable
    public e b()
    {
        return b;
    }

    public boolean c()
    {
        return b != null;
    }

    public List<e> d()
    {
        // Returns the list built in the constructor itself. It is set on every construction and is
        // empty when the array is missing.
        return c;
    }
}
