/*
 * Parses a campaign response off the main thread and hands the result to the main thread. The
 * version string chooses between the V5 parser and the default parser. Both are given a nested
 * object from the response JSON and the request's unit id. The unit, which may be null, is wrapped
 * in the inner runnable, which then decides between success and failure.
 */
package com.mbridge.msdk.reward.campaign;

import com.mbridge.msdk.foundation.entity.CampaignUnit;
import com.mbridge.msdk.foundation.same.thread.ThreadPools;

import java.util.List;

import org.json.JSONObject;

import unnamed.StringDecoder;

final class CampaignRequest$1 implements Runnable {
    public final CampaignRequest this$0;
    public final String val$version;
    public final JSONObject val$json;
    public final List val$headers;
    public final int val$code;

    public CampaignRequest$1(CampaignRequest campaignRequest, String version, JSONObject json, List headers, int code) {
        this$0 = campaignRequest;
        val$version = version;
        val$json = json;
        val$headers = headers;
        val$code = code;
    }

    @Override
    public final void run() {
        // Only an exact, case-sensitive match on the version selects the V5 parser; any other
        // value, including null, uses the default parser.
        CampaignUnit unit = StringDecoder.decode("", "").equals(val$version)
                ? CampaignUnit.parseV5CampaignUnit(val$json.optJSONObject(StringDecoder.decode("", "")),
                CampaignRequest.getUnitId(this$0))
                : CampaignUnit.parseCampaignUnit(val$json.optJSONObject(StringDecoder.decode("", "")),
                CampaignRequest.getUnitId(this$0));
        // The parsed result is delivered on the main thread.
        ThreadPools.getMainHandler().post(new CampaignRequest$1$1(this, unit));
    }
}
