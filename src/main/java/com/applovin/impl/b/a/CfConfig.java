/*
 * Holds a debug flag, two URIs, two URI lists and two booleans, all fixed at construction and read
 * through getters. Each list getter copies its list while holding that list's own lock, so callers
 * never get the stored list itself. When debug is set, the constructor passes a string of every
 * value to y.f.
 */
package com.applovin.impl.b.a;

import android.net.Uri;

import androidx.annotation.NonNull;

import com.applovin.impl.sdk.y;

import java.util.ArrayList;
import java.util.List;

import unnamed.StringDecoder;

public class CfConfig {
    private boolean debug;
    private Uri primaryUri;
    private Uri secondaryUri;
    private final Object firstUrisLock = new Object();
    private List<Uri> firstUris;

    private boolean enabled;

    private final Object secondUrisLock = new Object();
    private List<Uri> secondUris;
    private boolean active;

    public CfConfig(boolean debug, Uri primaryUri, Uri secondaryUri, List<Uri> firstUris, boolean enabled, List<Uri> secondUris, boolean active) {
        this.debug = debug;
        this.primaryUri = primaryUri;
        this.secondaryUri = secondaryUri;
        // The list references are stored as given; copying happens only on read.
        this.firstUris = firstUris;
        this.enabled = enabled;
        this.secondUris = secondUris;
        this.active = active;
        if (debug) {
            y.f(StringDecoder.decode("", ""), StringDecoder.decode("", "") + debug + StringDecoder.decode("", "") + primaryUri + StringDecoder.decode("", "") + secondaryUri + StringDecoder.decode("", "") + firstUris + StringDecoder.decode("", "") + enabled + StringDecoder.decode("", "") + secondUris + StringDecoder.decode("", "") + active);
        }
    }

    public boolean isDebug() {
        return this.debug;
    }

    public Uri getPrimaryUri() {
        return this.primaryUri;
    }

    public Uri getSecondaryUri() {
        return this.secondaryUri;
    }

    public List<Uri> getFirstUris() {
        List<Uri> arrayList;
        synchronized (firstUrisLock) {
            // Copying inside the lock gives the caller a separate ArrayList whose changes do not
            // reach the stored list; a null stored list makes this constructor throw
            // NullPointerException.
            arrayList = new ArrayList<Uri>(firstUris);
        }
        return arrayList;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public List<Uri> getSecondUris() {
        List<Uri> arrayList;
        synchronized (secondUrisLock) {
            // Same copy-on-read rule as getFirstUris, under the second list's separate lock.
            arrayList = new ArrayList<Uri>(secondUris);
        }
        return arrayList;
    }

    public boolean isActive() {
        return active;
    }

    @NonNull
    public String toString() {
        // Shows debug, both URIs and both URI lists, closed with a brace.
        return StringDecoder.decode("", "") + debug + StringDecoder.decode("", "") + primaryUri + StringDecoder.decode("", "") + secondaryUri + StringDecoder.decode("", "") + firstUris + StringDecoder.decode("", "") + secondUris + "}";
    }
}
