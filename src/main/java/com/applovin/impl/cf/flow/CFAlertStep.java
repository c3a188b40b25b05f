/*
 * Wraps one alert step of a JSON-defined flow: the title and message are read through the
 * inherited a(...) lookup, and the button list is rebuilt from the step's JSON array on every
 * call. CFFlowController casts a step to this type when its b() kind is d.a.a and builds a
 * non-cancelable dialog from these values.
 */
package com.applovin.impl.cf.flow;

import androidx.annotation.NonNull;

import com.applovin.impl.cf.flow.d;
import com.applovin.impl.cf.flow.f;
import com.applovin.impl.sdk.p;
import com.applovin.impl.sdk.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.StringDecoder;

public class CFAlertStep extends d {
    public CFAlertStep(JSONObject step, p sdk) {
        super(step, sdk);
    }

    public String getTitle() {
        return a(StringDecoder.decode("", ""));
    }

    public String getMessage() {
        return a(StringDecoder.decode("", ""));
    }

    public List<f> getButtons() {
        // A missing array falls back to an empty JSONArray, so the result is an empty list and
        // never null.
        JSONArray buttonsJson = JsonUtils.getJSONArray(b, StringDecoder.decode("", ""), new JSONArray());
        List<f> buttons = new ArrayList<>();

        for (int i = 0; i < buttonsJson.length(); i++) {
            // Entries that are not JSON objects come back as null and are skipped, as are those
            // for which f.a(...) returns null; for example, an array of three items where one is a
            // plain string yields at most two buttons.
            JSONObject buttonJson = JsonUtils.getJSONObject(buttonsJson, i, null);
            if (buttonJson != null) {
                f button = f.a(buttonJson, a_4);
                if (button != null) {
                    buttons.add(button);
                }
            }
        }

        return buttons;
    }

    @NonNull
    @Override
    public String toString() {
        return StringDecoder.decode("", "") + a() + StringDecoder.decode("", "") + b() + StringDecoder.decode("", "") + c() + StringDecoder.decode("", "") + getTitle() + StringDecoder.decode("", "") + getMessage() + StringDecoder.decode("", "") + getButtons() + StringDecoder.decode("", "");
    }
}
