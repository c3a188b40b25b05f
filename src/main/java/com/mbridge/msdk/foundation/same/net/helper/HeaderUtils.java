/*
 * Static helpers that find headers in a list of name/value pairs by exact, case-sensitive name.
 * They extract one field from a multi-part header value, compare a header against a fixed value,
 * and add a request parameter only when both its name and value are non-empty.
 */
package com.mbridge.msdk.foundation.same.net.helper;

import android.text.TextUtils;

import com.mbridge.msdk.foundation.same.net.model.NameValuePair;
import com.mbridge.msdk.foundation.same.net.params.RequestParams;
import com.mbridge.msdk.foundation.tools.StringUtils3;

import java.util.List;

import unnamed.StringDecoder;

public class HeaderUtils {
    private static final String defaultValue = "";

    /**
     * Returns the value of the first matching name/value piece in the header, or the default
     * string when the header is missing, empty or has no match. Each piece is trimmed before it is
     * split. String.split drops trailing empty strings, so a piece with nothing after its
     * separator yields one element and is skipped, as is a piece whose value contains the
     * separator again.
     */
    public static String getCookieValue(List<NameValuePair> headers) {
        String result = StringDecoder.decode("", "");
        String headerName = StringDecoder.decode("", "");
        NameValuePair header = findHeader(headers, headerName);
        if (header != null) {
            String value = header.getValue();
            if (!TextUtils.isEmpty(value)) {
                String separator = StringDecoder.decode("", "");
                String[] parts = value.split(separator);

                // The first part is skipped; the rest are name/value assignments
                for(int i = 1; i < parts.length; ++i) {
                    String part = parts[i].trim();
                    String assignment = StringDecoder.decode("", "");
                    String[] pair = part.split(assignment);
                    if (pair.length == 2) {
                        String key = StringDecoder.decode("", "");
                        String name = pair[0];
                        if (name.equals(key)) {
                            String found = pair[1];
                            return found;
                        }
                    }
                }

                return result;
            }
        }

        return result;
    }

    /**
     * Returns the first entry whose name equals name exactly; null entries are skipped, and a null
     * list gives null.
     */
    private static NameValuePair findHeader(List<NameValuePair> headers, String name) {
        if (headers != null) {
            for(int i = 0; i < headers.size(); ++i) {
                NameValuePair header = (NameValuePair)headers.get(i);
                if (header != null && name.equals(header.getName())) {
                    return header;
                }
            }
        }

        return null;
    }

    public static boolean isMatchingHeader(List<NameValuePair> headers) {
        String headerName = StringDecoder.decode("", "");
        String value = getHeaderValue(headers, headerName);
        String expected = StringDecoder.decode("", "");
        // TextUtils.equals does not throw on null, and it treats two nulls as equal.
        return TextUtils.equals(value, expected);
    }

    /**
     * A missing header yields an empty string, but a present header whose value is null yields
     * null.
     */
    public static String getHeaderValue(List<NameValuePair> headers, String name) {
        NameValuePair header = findHeader(headers, name);
        String value;
        if (header != null) {
            value = header.getValue();
        } else {
            value = "";
        }

        return value;
    }

    public static void setHeader(RequestParams params, String name, String value) {
        try {
            if (params != null && !StringUtils3.isEmpty(name) && !StringUtils3.isEmpty(value)) {
                params.addParam(name, value);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
