/*
 * Represents an alert step whose title and message are looked up as strings in its backing JSON
 * through the inherited a(String). getButtons builds its button list afresh from a JSON array on
 * every call, and toString joins the inherited values with the title, message and buttons.
 */
package com.applovin.impl.b.a;

import androidx.annotation.NonNull;

import com.applovin.impl.sdk.p;
import com.applovin.impl.sdk.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.StringDecoder;

public class AlertAd extends d {
    public AlertAd(JSONObject jsonObject, p coreSdk) {
        super(jsonObject, coreSdk);
    }

    public String getTitle() {
        return a(StringDecoder.decode("", ""));
    }

    public String getMessage() {
        return a(StringDecoder.decode("", ""));
    }

    public List<f> getButtons() {
        // A missing array falls back to an empty JSONArray, so the result is then an empty list
        // rather than null.
        JSONArray jsonArray = JsonUtils.getJSONArray(this.b, StringDecoder.decode("", ""), new JSONArray());
        ArrayList arrayList = new ArrayList();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = JsonUtils.getJSONObject(jsonArray, i, null);
            // Elements that are not JSON objects, or for which f.a returns null, are skipped, so
            // the list can be shorter than the array.
            if (jsonObject != null) {
                f button = f.a(jsonObject, this.a_4);
                if (button != null) {
                    arrayList.add(button);
                }
            }
        }
        return arrayList;
    }

    @NonNull
    public String toString() {
        return StringDecoder.decode("", "") + a() + StringDecoder.decode("", "") + b() + StringDecoder.decode("", "") + c() + StringDecoder.decode("", "") + getTitle() + StringDecoder.decode("", "") + getMessage() + StringDecoder.decode("", "") + getButtons() + StringDecoder.decode("", "");
    }
}
