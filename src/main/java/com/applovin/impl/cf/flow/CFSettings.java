/*
 * Holds flow settings given at construction: an enabled flag, terms and privacy URIs, two URI
 * lists, and active and verified flags. No method changes the fields after the constructor. The
 * list getters return new copies made under a lock for each list, so callers can change what they
 * receive without touching the stored lists. When enabled, the constructor logs every value
 * through y.f.
 */
package com.applovin.impl.cf.flow;

import android.net.Uri;

import androidx.annotation.NonNull;

import com.applovin.impl.sdk.y;

import java.util.ArrayList;
import java.util.List;

import unnamed.StringDecoder;

public class CFSettings {
    private boolean enabled;
    private Uri termsUri;
    private Uri privacyUri;
    private final Object uriLock = new Object();
    private List<Uri> uris;
    private boolean active;
    private final Object fallbackLock = new Object();
    private List<Uri> fallbackUris;
    private boolean verified;

    /**
     * The lists are stored as given, so later changes by the caller show up in the getters'
     * copies, and a null list makes the matching getter throw NullPointerException from the
     * ArrayList constructor.
     */
    public CFSettings(boolean enabled, Uri termsUri, Uri privacyUri, List<Uri> uris, boolean active, List<Uri> fallbackUris, boolean verified) {
        this.enabled = enabled;
        this.termsUri = termsUri;
        this.privacyUri = privacyUri;
        this.uris = uris;
        this.active = active;
        this.fallbackUris = fallbackUris;
        this.verified = verified;

        if (enabled) {
            y.f(StringDecoder.decode("", ""), StringDecoder.decode("", "") + enabled + StringDecoder.decode("", "") + termsUri + StringDecoder.decode("", "") + privacyUri + StringDecoder.decode("", "") + uris + StringDecoder.decode("", "") + active + StringDecoder.decode("", "") + fallbackUris + StringDecoder.decode("", "") + verified);
        }
    }

    public boolean isEnabled() {
        return enabled;
    }

    public Uri getTermsUri() {
        return termsUri;
    }

    public Uri getPrivacyUri() {
        return privacyUri;
    }

    public List<Uri> getUris() {
        synchronized (uriLock) {
            return new ArrayList<Uri>(uris);
        }
    }

    public boolean isActive() {
        return active;
    }

    public List<Uri> getFallbackUris() {
        synchronized (fallbackLock) {
            return new ArrayList<Uri>(fallbackUris);
        }
    }

    public boolean isVerified() {
        return verified;
    }

    @NonNull
    @Override
    public String toString() {
        // The text leaves out active and verified, which the constructor log includes.
        return StringDecoder.decode("", "") + enabled + StringDecoder.decode("", "") + termsUri + StringDecoder.decode("", "") + privacyUri + StringDecoder.decode("", "") + uris + StringDecoder.decode("", "") + fallbackUris + '}';
    }
}
