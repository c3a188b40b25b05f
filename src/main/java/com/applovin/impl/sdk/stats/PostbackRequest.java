/*
 * Carries one postback as a name, a value, an optional parameter map and an encryption flag. All
 * four are fixed at construction and returned unchanged by the getters. The two-argument
 * constructor delegates to the four-argument one.
 */
package com.applovin.impl.sdk.stats;

import java.util.Map;

import unnamed.StringDecoder;

public class PostbackRequest {

    private final String name;
    private final String value;
    private final Map<String, String> parameters;
    private final boolean encrypted;

    public PostbackRequest(String name, String value) {
        // The short form has no parameter map (null) and is not encrypted.
        this(name, value, null, false);
    }

    public PostbackRequest(String name, String value, Map<String, String> parameters, boolean encrypted) {

        this.name = name;
        this.value = value;
        // The map reference is stored as given, so later changes the caller makes to it show
        // through getParameters.
        this.parameters = parameters;
        this.encrypted = encrypted;
    }

    public String getName() {
        return this.name;
    }

    public String getValue() {
        return this.value;
    }

    public Map<String, String> getParameters() {
        return this.parameters;
    }

    public boolean isEncrypted() {
        return this.encrypted;
    }

    @Override
    public String toString() {
        return StringDecoder.decode("", "") + this.name + '\'' +
                StringDecoder.decode("", "") + this.value + '\'' +
                StringDecoder.decode("", "") + this.parameters + '\'' +
                StringDecoder.decode("", "") + this.encrypted + '\'' +
                '}';
    }
}
