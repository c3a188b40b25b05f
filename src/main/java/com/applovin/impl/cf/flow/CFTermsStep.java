/*
 * Wraps a terms step: the title and message come from the step's JSON through a(...), and the
 * terms and privacy texts are built from two SDK lists. CFFlowController hands this step to the
 * terms dialog.
 */
package com.applovin.impl.cf.flow;

import com.applovin.impl.cf.flow.d;
import com.applovin.impl.sdk.p;
import com.applovin.impl.sdk.utils.StringUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public class CFTermsStep extends d {
    public CFTermsStep(JSONObject object, p sdk) {
        super(object, sdk);
    }

    public String getTitle() {
        return a(StringDecoder.decode("", ""));
    }

    public String getMessage() {
        return a(StringDecoder.decode("", ""));
    }

    public String getTermsText() {
        // Entries are joined with a blank line between them; for example, "A" and "B" become
        // "A\n\nB".
        return StringUtils.join("\n\n", a_4.ae().e());
    }

    public String getPrivacyText() {
        return StringUtils.join("\n\n", a_4.ae().f());
    }
}
