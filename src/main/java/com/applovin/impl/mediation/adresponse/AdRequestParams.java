/*
 * Holds the settings of one ad request as an immutable value, filled in through a nested builder.
 * The builder records which fields a caller set. build() then gives every unset string field a
 * value from the static default methods, and every unset JSONArray or list a newly made instance.
 * adToken, placement, width and height pass through as they are, so they are null or 0 when never
 * set. Getters return the stored references, so the lists and the array are shared with whoever
 * passed them in.
 */
package com.applovin.impl.mediation.adresponse;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

import unnamed.StringDecoder;

public class AdRequestParams {

    private final String adUnitId;
    private final String requestUrl;
    private final String sessionId;
    private final String requestId;
    private final int width;
    private final int height;
    @Nullable
    private final String adToken;
    @Nullable
    private final String placement;
    private final JSONArray extras;
    private final List<String> signalKeys;
    private final List<String> trackingKeys;

    public AdRequestParams(
        final String adUnitId,
        final String requestUrl,
        final String sessionId,
        final String requestId,
        @Nullable final String adToken,
        final int width,
        final int height,
        @Nullable final String placement,
        final JSONArray extras,
        final List<String> signalKeys,
        final List<String> trackingKeys
    ) {
        this.adUnitId = adUnitId;
        this.requestUrl = requestUrl;
        this.sessionId = sessionId;
        this.requestId = requestId;
        this.adToken = adToken;
        this.width = width;
        this.height = height;
        this.placement = placement;
        this.extras = extras;
        this.signalKeys = signalKeys;
        this.trackingKeys = trackingKeys;
    }

    /**
     * Creates a builder for {@link AdRequestParams}.
     */
    public static AdRequestParams.Builder builder() {
        return new AdRequestParams.Builder();
    }

    /**
     * The public default methods are what build() calls for fields that were never set; each one
     * delegates to a private factory.
     */
    public static String defaultAdUnitId() {
        return emptyAdUnitId();
    }

    public static String defaultRequestUrl() {
        return emptyRequestUrl();
    }

    public static String defaultSessionId() {
        return emptySessionId();
    }

    public static String defaultRequestId() {
        return emptyRequestId();
    }

    /**
     * Each call makes a new JSONArray, so two instances built without extras never share one
     * array. The list defaults below work the same way.
     */
    public static JSONArray defaultExtras() {
        return newExtras();
    }

    public static List defaultSignalKeys() {
        return newSignalKeys();
    }

    public static List defaultTrackingKeys() {
        return newTrackingKeys();
    }

    private static String emptyAdUnitId() {
        return "";
    }

    private static String emptyRequestUrl() {
        return "";
    }

    private static String emptySessionId() {
        return "";
    }

    private static String emptyRequestId() {
        return "";
    }

    private static JSONArray newExtras() {
        return new JSONArray();
    }

    private static List<String> newSignalKeys() {
        return new ArrayList<>();
    }

    private static List<String> newTrackingKeys() {
        return new ArrayList<>();
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public String getRequestUrl() {
        return requestUrl;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getRequestId() {
        return requestId;
    }

    @Nullable
    public String getAdToken() {
        return adToken;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    @Nullable
    public String getPlacement() {
        return placement;
    }

    /**
     * Returns the stored array itself, so changes made through it show up for every holder of this
     * instance and for the original caller.
     */
    public JSONArray getExtras() {
        return extras;
    }

    /**
     * Like getExtras, this returns the stored list, not a copy, and the same holds for
     * getTrackingKeys.
     */
    public List<String> getSignalKeys() {
        return signalKeys;
    }

    public List<String> getTrackingKeys() {
        return trackingKeys;
    }

    /**
     * Setters return this for chaining and can be called in any order; a later call replaces the
     * earlier value.
     */
    public static class Builder {

        private String adUnitId;
        private String requestUrl;
        private String sessionId;
        private String requestId;
        @Nullable
        private String adToken;
        private int width;
        private int height;
        @Nullable
        private String placement;
        private JSONArray extras;
        private List<String> signalKeys;
        private List<String> trackingKeys;
        /**
         * There is one flag per field that has a default. A flag becomes true on the first setter
         * call and is never reset. Setting such a field to null therefore keeps null in the built
         * object instead of falling back to the default.
         */
        private boolean adUnitIdSet;
        private boolean requestUrlSet;
        private boolean sessionIdSet;
        private boolean requestIdSet;
        private boolean extrasSet;
        private boolean signalKeysSet;
        private boolean trackingKeysSet;

        public AdRequestParams.Builder setAdUnitId(final String adUnitId) {
            this.adUnitId = adUnitId;
            this.adUnitIdSet = true;
            return this;
        }

        public AdRequestParams.Builder setRequestUrl(final String requestUrl) {
            this.requestUrl = requestUrl;
            this.requestUrlSet = true;
            return this;
        }

        public AdRequestParams.Builder setSessionId(final String sessionId) {
            this.sessionId = sessionId;
            this.sessionIdSet = true;
            return this;
        }

        public AdRequestParams.Builder setRequestId(final String requestId) {
            this.requestId = requestId;
            this.requestIdSet = true;
            return this;
        }

        /**
         * No flag is kept here. adToken, placement, width and height have no defaults, so a
         * builder that never calls these setters yields null for the strings and 0 for the ints.
         */
        public AdRequestParams.Builder setAdToken(@Nullable final String adToken) {
            this.adToken = adToken;
            return this;
        }

        public AdRequestParams.Builder setWidth(final int width) {
            this.width = width;
            return this;
        }

        public AdRequestParams.Builder setHeight(final int height) {
            this.height = height;
            return this;
        }

        public AdRequestParams.Builder setPlacement(@Nullable final String placement) {
            this.placement = placement;
            return this;
        }

        public AdRequestParams.Builder setExtras(final JSONArray extras) {
            this.extras = extras;
            this.extrasSet = true;
            return this;
        }

        public AdRequestParams.Builder setSignalKeys(final List<String> signalKeys) {
            this.signalKeys = signalKeys;
            this.signalKeysSet = true;
            return this;
        }

        public AdRequestParams.Builder setTrackingKeys(final List<String> trackingKeys) {
            this.trackingKeys = trackingKeys;
            this.trackingKeysSet = true;
            return this;
        }

        /**
         * Joins the builder's current field values in declaration order, with decoded label
         * strings between them. Null reference fields print as "null" and unset ints as 0. The
         * defaults that build() would apply do not appear here.
         */
        @Override
        public String toString() {
            return StringDecoder.decode("", "") +
                adUnitId +
                StringDecoder.decode("", "") +
                requestUrl +
                StringDecoder.decode("", "") +
                sessionId +
                StringDecoder.decode("", "") +
                requestId +
                StringDecoder.decode("", "") +
                adToken +
                StringDecoder.decode("", "") +
                width +
                StringDecoder.decode("", "") +
                height +
                StringDecoder.decode("", "") +
                placement +
                StringDecoder.decode("", "") +
                extras +
                StringDecoder.decode("", "") +
                signalKeys +
                StringDecoder.decode("", "") +
                trackingKeys +
                StringDecoder.decode("", "");
        }

        /**
         * Resolves each flagged field to the caller's value or its default. For example, a builder
         * given only setAdUnitId("u") and setWidth(320) yields adUnitId "u", width 320 and height
         * 0. adToken and placement are null, the other three ids take their default strings, and
         * extras and both key lists are new empty instances. build() clears nothing, so calling it
         * again repeats the same values and shares any caller-supplied lists.
         */
        public AdRequestParams build() {
            final String finalAdUnitId = !adUnitIdSet ? AdRequestParams.defaultAdUnitId() : adUnitId;
            final String finalRequestUrl = !requestUrlSet ? AdRequestParams.defaultRequestUrl() : requestUrl;
            final String finalSessionId = !sessionIdSet ? AdRequestParams.defaultSessionId() : sessionId;
            final String finalRequestId = !requestIdSet ? AdRequestParams.defaultRequestId() : requestId;
            final JSONArray finalExtras = !extrasSet ? AdRequestParams.defaultExtras() : extras;
            final List<String> finalSignalKeys = !signalKeysSet ? AdRequestParams.defaultSignalKeys() : signalKeys;
            final List<String> finalTrackingKeys = !trackingKeysSet ? AdRequestParams.defaultTrackingKeys() : trackingKeys;
            return new AdRequestParams(
                finalAdUnitId,
                finalRequestUrl,
                finalSessionId,
                finalRequestId,
                adToken,
                width,
                height,
                placement,
                finalExtras,
                finalSignalKeys,
                finalTrackingKeys
            );
        }
    }
}
