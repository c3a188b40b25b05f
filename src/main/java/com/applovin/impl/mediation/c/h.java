/*
 * Builds a server request describing one mediated ad through the ab task base, then hands the
 * outcome back to the same ad. a(JSONObject) copies the ad's unit id, placement, format label and
 * other fields into the request body, and the callbacks write results or failures onto that one ad
 * instance.
 */
package com.applovin.impl.mediation.c;

import com.applovin.impl.sdk.task.ab;
import com.applovin.impl.sdk.p;
import com.applovin.impl.sdk.utils.JsonUtils;
import com.applovin.impl.sdk.utils.StringUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public class h extends ab {

    private final com.applovin.impl.mediation.a.c ad;

    public h(com.applovin.impl.mediation.a.c ad, p sdk) {
        super(StringDecoder.decode("", ""), sdk);
        this.ad = ad;
    }

    @Override
    public String a() {
        return StringDecoder.decode("", "");
    }

    @Override
    public boolean b() {
        return ad.L();
    }

    @Override
    public void a(JSONObject request) {
        JsonUtils.putString(request, StringDecoder.decode("", ""), ad.getAdUnitId());
        JsonUtils.putString(request, StringDecoder.decode("", ""), ad.getPlacement());
        JsonUtils.putString(request, StringDecoder.decode("", ""), ad.al());
        JsonUtils.putString(request, StringDecoder.decode("", ""), ad.getFormat().getLabel());

        // Bid and creative ids fall back to a fixed decoded value when StringUtils rejects them,
        // so both keys are always written.
        String bidId = ad.K();
        JsonUtils.putString(request, StringDecoder.decode("", ""),
                !StringUtils.isValidString(bidId) ? StringDecoder.decode("", "") : bidId);

        String creativeId = ad.J();
        JsonUtils.putString(request, StringDecoder.decode("", ""),
                !StringUtils.isValidString(creativeId) ? StringDecoder.decode("", "") : creativeId);
    }

    @Override
    public void a(com.applovin.impl.sdk.b.c paramsHolder) {
        ad.a(paramsHolder);
    }

    @Override
    public void a(int code) {
        // Base failure handling runs first; e.g. 404 takes the first branch, while 399 or 500 take
        // the second because the range is half-open at 500.
        super.a(code);

        // client errors (4xx) report a different reason than other failures
        String reason;
        if (code >= 400 && code < 500) {
            reason = StringDecoder.decode("", "");
        } else {
            reason = StringDecoder.decode("", "");
        }

        ad.a(com.applovin.impl.sdk.b.c.a(reason));
    }
}
