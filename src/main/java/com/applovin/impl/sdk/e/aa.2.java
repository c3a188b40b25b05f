/*
 * Sends a reward-validation postback for one ad and turns the outcome into
 * AppLovinAdRewardListener calls. The request body carries the ad's zone value and its cl code,
 * and ab runs the request. ab then hands back either a parsed response or an HTTP status. Each
 * outcome handled here produces exactly one listener call and is also stored on the ad through
 * a.a.
 */
package com.applovin.impl.sdk.e;

import com.applovin.impl.sdk.utils.JsonUtils;
import com.applovin.impl.sdk.utils.StringUtils;
import com.applovin.sdk.AppLovinAdRewardListener;

import java.util.Collections;
import java.util.Map;

import org.json.JSONObject;

import unnamed.StringDecoder;

public class aa
    extends ab
{
    /**
     * The ad being validated; every listener call and every stored result refers to it.
     */
    private final com.applovin.impl.sdk.ad.e a;
    private final AppLovinAdRewardListener b;

    public aa(com.applovin.impl.sdk.ad.e ad, AppLovinAdRewardListener applovinadrewardlistener, com.applovin.impl.sdk.p sdkcore)
    {
        super(StringDecoder.decode("", ""), sdkcore);
        b = applovinadrewardlistener;
        a = ad;
    }

    @Override
    public void a(JSONObject jsonobject)
    {
        JsonUtils.putString(jsonobject, StringDecoder.decode("", ""), a.getAdZone().a());
        String clCode = a.getClCode();
        String value = clCode;
        // When the ad has no usable cl code, a fixed fallback value is sent instead, so the key is
        // still written.
        if (!StringUtils.isValidString(clCode))
        {
            value = StringDecoder.decode("", "");
        }
        JsonUtils.putString(jsonobject, StringDecoder.decode("", ""), value);
    }

    @Override
    public String a()
    {
        return StringDecoder.decode("", "");
    }

    @Override
    public void a(com.applovin.impl.sdk.b.c postbackresponse)
    {
        // The full response is recorded on the ad before the listener hears of it. A result code
        // that matches none of the three known codes is reported as a failed validation with the
        // fixed code -400.
        a.a(postbackresponse);
        String resultCode = postbackresponse.b();
        Map<String, String> map = postbackresponse.a();
        if (resultCode.equals(StringDecoder.decode("", "")))
        {
            b.userRewardVerified(a, map);
        } else
        if (resultCode.equals(StringDecoder.decode("", "")))
        {
            b.userOverQuota(a, map);
        } else
        if (resultCode.equals(StringDecoder.decode("", "")))
        {
            b.userRewardRejected(a, map);
        } else
        {
            b.validationRequestFailed(a, -400);
        }
    }

    @Override
    public void a(int statusCode)
    {
        super.a(statusCode);
        // resultCode starts as the failure code and is swapped for the rejection code only in the
        // 4xx branch. For example, 404 ends as a rejection with an empty map, while 302 or 503
        // reach validationRequestFailed with that status.
        String resultCode = StringDecoder.decode("", "");
        // Client errors (4xx) count as a rejected reward, everything else as a failed validation
        if (statusCode < 400 || statusCode >= 500)
        {
            b.validationRequestFailed(a, statusCode);
        } else
        {
            b.userRewardRejected(a, Collections.emptyMap());
            resultCode = StringDecoder.decode("", "");
        }
        // Builds a response holding only the result code and stores it on the ad, so both branches
        // leave a record.
        a.a(com.applovin.impl.sdk.b.c.a(resultCode));
    }

    @Override
    public boolean b()
    {
        // When this returns true, ab drops the server outcome and only logs it, so no listener
        // method runs.
        return a.aG();
    }
}
