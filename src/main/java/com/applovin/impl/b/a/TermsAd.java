/*
 * Supplies the terms dialog: the title and message are read from its JSON through a(String), while
 * the terms and privacy bodies join the entries of coreSdk.ae().e() and coreSdk.ae().f(), with a
 * blank line between entries.
 */
package com.applovin.impl.b.a;

import com.applovin.impl.sdk.p;
import com.applovin.impl.sdk.utils.StringUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public class TermsAd extends d {
    public TermsAd(JSONObject jsonObject, p coreSdk) {
        super(jsonObject, coreSdk);
    }

    public String getTitle() {
        return a(StringDecoder.decode("", ""));
    }

    public String getMessage() {
        String message = a(StringDecoder.decode("", ""));
        return message;
    }

    public String getTermsBody() {
        // Entries ["A", "B"] join to "A\n\nB".
        return StringUtils.join("\n\n", this.a_4.ae().e());
    }

    public String getPrivacyBody() {
        return StringUtils.join("\n\n", this.a_4.ae().f());
    }
}
