/*
 * Turns the JSON response of a banner ad request into a CampaignUnit and hands it to the two
 * abstract callbacks. A result code of 1 starts parsing on the shared background executor, and the
 * outcome is then posted through the g() handler. Any other code fails at once with the message
 * from the JSON. A token set through a(String) before the response arrives is passed to the parser
 * and decides whether header bidding state is saved.
 */
package com.mbridge.msdk.mbbanner.common.f;

import android.text.TextUtils;

import com.mbridge.msdk.foundation.entity.CampaignUnit;
import com.mbridge.msdk.foundation.same.net.model.b;
import com.mbridge.msdk.foundation.same.net.f_2;
import com.mbridge.msdk.foundation.same.net.k;

import java.util.List;

import org.json.JSONObject;

import unnamed.StringDecoder;

public abstract class a extends f_2<JSONObject> {
    /**
     * Token for the current request, which stays empty unless a(String) is called.
     */
    private String b_3 = "";

    private static final String a_4 = "";

    /**
     * Static reader of the token, used by the anonymous runnables below.
     */
    public static String a(a bannerResponseHandler) {
        return bannerResponseHandler.b_3;
    }

    @Override
    public void onError(final com.mbridge.msdk.foundation.same.net.a.a networkResult) {
        // Network errors reuse the failure callback, with the code from the result and a message
        // built by f.a.a.
        a(networkResult.a, com.mbridge.msdk.foundation.same.net.f.a.a(networkResult));
    }

    @Override
    public void onSuccess(k<JSONObject> apiResponse) {
        super.onSuccess(apiResponse);
        List<b> headers2 = apiResponse.c.d;
        final JSONObject jsonObject = apiResponse.a;
        final int resultCode = jsonObject.optInt(StringDecoder.decode("", ""));
        // Only code 1 is parsed. For example, a code of 0 goes straight to the failure callback at
        // the end with the JSON message.
        if (1 == resultCode) {
            // 准备接收服务端返回的 unit数据，记录当前时间
            calcRequestTime(System.currentTimeMillis());
            final String unitId = jsonObject.optString(StringDecoder.decode("", ""));
            // 异步解析数据
            com.mbridge.msdk.foundation.same.f.b.a().execute(new Runnable() {
                @Override
                public void run() {
                    final CampaignUnit campaignUnit;
                    // A unit id equal to a fixed value selects the v5 parser, and any other id,
                    // including an empty one, uses the standard parser.
                    if (StringDecoder.decode("", "").equals(unitId)) {
                        // unit数据是v5格式，需要单独处理
                        campaignUnit =
                                CampaignUnit.parseV5CampaignUnit(
                                        jsonObject.optJSONObject(StringDecoder.decode("", "")),
                                        a.a(a.this));
                    } else {
                        campaignUnit =
                                CampaignUnit.parseCampaignUnit(
                                        jsonObject.optJSONObject(StringDecoder.decode("", "")),
                                        a.a(a.this));
                    }
                    // 投递回调进行数据分发
                    com.mbridge.msdk.foundation.same.f.b.g().post(new Runnable() {
                        @Override
                        public void run() {
                            // Success needs at least one ad. A null unit or an empty ad list falls
                            // to the failure branch, which then reports with code 1.
                            if (campaignUnit != null && campaignUnit.getAds() != null && campaignUnit.getAds().size() > 0) {
                                a(campaignUnit);
                                if (!TextUtils.isEmpty(a.a(a.this))) {
                                    // Header bidding state 1 is saved only when a token was set.
                                    saveHbState(1);
                                }
                                saveRequestTime(campaignUnit.getAds().size());
                            } else {
                                String msg = null;
                                if (campaignUnit != null) {
                                    msg = campaignUnit.getMsg();
                                }
                                // 如果msg为空则从响应json中读取
                                if (TextUtils.isEmpty(msg)) {
                                    // When the unit has no message, the top-level JSON message is
                                    // used instead.
                                    msg = jsonObject.optString(StringDecoder.decode("", ""));
                                }
                                a(resultCode, msg);
                            }
                        }
                    });
                }
            });

        } else {
            a(resultCode, jsonObject.optString(StringDecoder.decode("", "")));
        }
    }

    public abstract void a(CampaignUnit campaignUnit);

    public abstract void a(int requestCode, String errorMessage);

    public final void a(String token) {
        this.b_3 = token;
    }

}
