/*
 * Holds two strings read from a JSON object. The first defaults to an empty string when its key is
 * absent and the second to null, so callers of the @Nullable b() must handle null.
 */
package com.applovin.impl.mediation.debugger.b.a;

import androidx.annotation.Nullable;

import com.applovin.impl.sdk.p;
import com.applovin.impl.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public class e
{
    private final String a;
    @Nullable
    private final String b;

    public e(JSONObject item, p sdk)
    {
        a = JsonUtils.getString( item, StringDecoder.decode( "", "" ), "" );
        b = JsonUtils.getString( item, StringDecoder.decode( "", "" ), null );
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
