/*
 * Derives debug flags from an optional nested JSON object in a response. With that object present,
 * flag c is true when i.a() holds or when every entry of a non-empty list passes i.a(entry);
 * without it, only i.a() decides. Field a, read from e.a(p.y()) at construction, decides what c()
 * returns.
 */
package com.applovin.impl.mediation.debugger.b.c;

import com.applovin.impl.sdk.p;
import com.applovin.impl.sdk.utils.JsonUtils;
import com.applovin.impl.sdk.utils.e;
import com.applovin.impl.sdk.utils.i;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import unnamed.StringDecoder;

public class c {
    private final boolean b;
    private final String d;
    private final boolean c;
    private final boolean a = e.a(p.y()).a();

    public c(JSONObject response, p sdk) {
        JSONObject debugInfoJson = JsonUtils.getJSONObject(response, StringDecoder.decode("", ""), null);

        if (debugInfoJson != null) {
            b = true;

            d = JsonUtils.getString(debugInfoJson, StringDecoder.decode("", ""), "");

            // When i.a() is true the list is not read at all.
            if (i.a()) {
                c = true;
            } else {
                // The empty default makes a missing key behave like an empty list, which yields
                // false.
                List<String> devices = JsonUtils.getList(debugInfoJson, StringDecoder.decode("", ""), new ArrayList<>());

                if (devices.size() > 0) {
                    // Passes only when every listed entry matches.
                    boolean exists = true;

                    for (String device : devices) {
                        if (i.a(device)) {
                            continue;
                        }

                        exists = false;
                        break;
                    }

                    c = exists;
                } else {
                    c = false;
                }
            }
        } else {
            d = "";
            b = false;
            c = i.a();
        }
    }

    public boolean a() {
        return b;
    }

    /**
     * Since c appears in both operands, the result equals c alone; field a does not change it.
     */
    public boolean b() {
        return c && (a || c);
    }

    /**
     * When a is false the parsed string is replaced by a decoded constant.
     */
    public String c() {
        return a ? d : StringDecoder.decode("", "");
    }
}
