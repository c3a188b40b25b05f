/*
 * Pins ApiManager's request signature to fixed hex digests for a user id and a body length, and
 * checks that the value changes when either input changes. The second test requires five other
 * method names on the client to return exactly what createSignature returns for the same inputs.
 * The client is obtained through getApiClient in one test and getClient in the other.
 */
package com.syrovio.fantasy.purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.ApiManager;

/** The signature the API clients put in their headers: MD5 of user id and body length (the salt is hidden, so ""). */
@RunWith(RobolectricTestRunner.class)
public class ApiSignatureTest {

    @Test
    public void signatureIsTheMd5HexOfUserIdAndLength() {
        ApiManager<?> api = ApiManager.getApiClient();
        // Lengths 42 and 43 give different digests, so the length takes part in the hash, and
        // changing the user id changes it too.
        assertEquals("fd8689cb80113b68be586d8b5a6aa06a", api.createSignature("user", 42));
        assertEquals("f0b3b7623d3bedf898459673d778319e", api.createSignature("user", 43));
        assertNotEquals(api.createSignature("user", 42), api.createSignature("other", 42));
    }

    @Test
    public void everyClientNameForTheSignatureGivesTheSameValue() {
        ApiManager<?> api = ApiManager.getClient();
        String expected = api.createSignature("user", 42);
        assertEquals(expected, api.createQuerySignature("user", 42));
        assertEquals(expected, api.createBodySignature("user", 42));
        assertEquals(expected, api.computeSign("user", 42));
        assertEquals(expected, api.buildSignature("user", 42));
        assertEquals(expected, api.buildAltFileName("user", 42));
    }
}
