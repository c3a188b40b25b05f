/*
 * Ordered container of request parameters. String pairs and file parts are kept in LinkedHashMaps,
 * so output follows insertion order, and a repeated key keeps its first position but takes the
 * newest value. toString URL-encodes the string pairs, then each file part as a fixed prefix plus
 * file name, joined by '&'. toKeyValueString encodes only the string pairs and puts a separator
 * string between each key and value. The static fields hold shared key names used by callers.
 */
package com.mbridge.msdk.foundation.same.net.params;

import android.text.TextUtils;

import com.mbridge.msdk.foundation.tools.LogUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

import unnamed.StringDecoder;

public final class RequestParams {

    private static final String TAG = "";
    public static String appId = StringDecoder.decode("", "");
    public static String carrierCode = StringDecoder.decode("", "");
    public static String deviceId = StringDecoder.decode("", "");
    public static String ipAddress = StringDecoder.decode("", "");
    public static String timezone = StringDecoder.decode("", "");
    public static String userAgent = StringDecoder.decode("", "");
    public static String osVersion = StringDecoder.decode("", "");
    public static String appVersion = StringDecoder.decode("", "");

    private Map<String, String> params = new LinkedHashMap<>();
    private Map<String, com.mbridge.msdk.foundation.same.net.header.FilePart> fileParts = new LinkedHashMap<>();

    /**
     * Adds a String value to the request.
     *
     * @param k the parameter name to add.
     * @param v the String parameter value to add.
     */
    public final void put(String k, String v) {
        // An empty or null key and a null value are ignored without error; an empty string value
        // is accepted.
        if (!TextUtils.isEmpty(k) && v != null) {
            params.put(k, v);
        }
    }

    /**
     * Returns the String parameters of the request.
     *
     * @return the parameter map.
     */
    public final Map<String, String> getParams() {
        // Returns the live map, so changes made through it show up in this request.
        return this.params;
    }

    @Override
    public final String toString() {
        // 28 is only the starting capacity; the builder grows as needed.
        StringBuilder result = new StringBuilder(28);

        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // '&' goes before every pair except the first, so entries a=1 and b=2 give
                // "a=1&b=2".
                if (result.length() > 0) {
                    result.append('&');
                }
                result.append(URLEncoder.encode(entry.getKey(), StringDecoder.decode("", "")));
                result.append('=');
                result.append(URLEncoder.encode(entry.getValue(), StringDecoder.decode("", "")));
            }
            for (Map.Entry<String, com.mbridge.msdk.foundation.same.net.header.FilePart> entry : fileParts.entrySet()) {
                if (result.length() > 0) {
                    result.append('&');
                }
                result.append(URLEncoder.encode(entry.getKey(), StringDecoder.decode("", "")));
                result.append('=');
                // A file part adds a fixed prefix plus the file name, not the file contents.
                result.append(URLEncoder.encode(StringDecoder.decode("", "") +
                        entry.getValue().getFile().getName(), StringDecoder.decode("", "")));
            }
        } catch (UnsupportedEncodingException uee) {
            // On an encoding failure the text built so far is returned.
            LogUtil.d(TAG, uee.getMessage());
        }
        return result.toString();
    }

    /**
     * Returns the String parameters joined as key-value pairs.
     *
     * @return the Key-Value string.
     */
    public final String toKeyValueString() {
        StringBuilder result = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (result.length() > 0) {
                    result.append('&');
                }
                result.append(URLEncoder.encode(entry.getKey(), StringDecoder.decode("", "")));
                result.append(StringDecoder.decode("", ""));
                result.append(URLEncoder.encode(entry.getValue(), StringDecoder.decode("", "")));
            }
        } catch (Exception e) {
            // Any failure is printed and the text built up to that point is returned.
            e.printStackTrace();
        }
        return result.toString();
    }

    /**
     * remove param from request by key.
     *
     * @param key the param name.
     */
    public final void remove(String key) {
        // Removing from both maps clears the key whichever kind it was; an absent key changes
        // nothing.
        this.params.remove(key);
        this.fileParts.remove(key);
    }

}
