/*
 * Holds two strings read from one JSON object. a() falls back to an empty string when its key is
 * missing, while b() returns null in that case.
 */
package com.applovin.impl.mediation.debugger.b.a;

import androidx.annotation.Nullable;

import com.applovin.impl.sdk.p;
import com.applovin.impl.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public class e
{

    @Nullable
    private final String b;
    private final String a;

    public e(JSONObject jsonobject, p coresdk)
    {
        a = JsonUtils.getString(jsonobject, StringDecoder.decode("", ""), "");
        b = JsonUtils.getString(jsonobject, StringDecoder.decode("", ""), null);
    }

    public String a()
    {
        return a;
    }

    @Nullable
    public String b()
    {
        return b;
    }
}
