/*
 * Sends banner ad tracking reports. The first method builds a query string from fixed pieces and
 * URL-encoded campaign values. The second method finishes the payload of a prepared bean. Both
 * hand the finished string to the b_2 singleton when its c() check passes, and otherwise send it
 * themselves. Neither method returns anything to the caller.
 */
package com.mbridge.msdk.mbbanner.common.d;

import com.mbridge.msdk.MBridgeConstans;
import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.same.net.params.b;
import com.mbridge.msdk.foundation.same.net.params.d;
import com.mbridge.msdk.foundation.same.report.b_2;
import com.mbridge.msdk.foundation.same.report.c_2;
import com.mbridge.msdk.foundation.same.report.e;
import com.mbridge.msdk.foundation.tools.t;

import java.net.URLEncoder;

import unnamed.StringDecoder;

public final class a {
    /**
     * 广告相关上报
     */
    public static void a(String type, CampaignEx campaignEx, String auction) {
        // Every step is inside this try, so a null campaign or a null argument (URLEncoder.encode
        // rejects null with a NullPointerException) silently drops the report instead of reaching
        // the caller.
        try {
            b httpReportPoster =
                    new com.mbridge.msdk.foundation.same.report.d.a(com.mbridge.msdk.foundation.controller.a.d().f());
            StringBuilder baseStringBuilder = new StringBuilder();
            // Bid campaigns get an extra leading field whose value is the literal 1, placed
            // between two fixed pieces.
            if (campaignEx.isBidCampaign()) {
                baseStringBuilder.append(StringDecoder.decode("", ""));
                baseStringBuilder.append(1);
                baseStringBuilder.append(StringDecoder.decode("", ""));
            }
            baseStringBuilder.append(StringDecoder.decode("", ""));
            baseStringBuilder.append(StringDecoder.decode("", ""));
            // Each value is URL-encoded before it is appended, so separator characters inside a
            // request id, type or auction value cannot split the string into extra fields.
            baseStringBuilder.append(URLEncoder.encode(StringDecoder.decode("", ""), StringDecoder.decode("", "")));
            baseStringBuilder.append(StringDecoder.decode("", ""));
            baseStringBuilder.append(StringDecoder.decode("", ""));
            baseStringBuilder.append(StringDecoder.decode("", ""));
            baseStringBuilder.append(URLEncoder.encode(campaignEx.getRequestIdNotice(), StringDecoder.decode("", "")));
            baseStringBuilder.append(StringDecoder.decode("", ""));
            baseStringBuilder.append(StringDecoder.decode("", ""));
            baseStringBuilder.append(StringDecoder.decode("", ""));
            baseStringBuilder.append(URLEncoder.encode(campaignEx.getRequestId(), StringDecoder.decode("", "")));
            baseStringBuilder.append(StringDecoder.decode("", ""));
            baseStringBuilder.append(StringDecoder.decode("", ""));
            baseStringBuilder.append(StringDecoder.decode("", ""));
            baseStringBuilder.append(URLEncoder.encode(campaignEx.getId(), StringDecoder.decode("", "")));
            baseStringBuilder.append(StringDecoder.decode("", ""));
            baseStringBuilder.append(StringDecoder.decode("", ""));
            baseStringBuilder.append(StringDecoder.decode("", ""));
            baseStringBuilder.append(URLEncoder.encode(type, StringDecoder.decode("", "")));
            baseStringBuilder.append(StringDecoder.decode("", ""));
            baseStringBuilder.append(StringDecoder.decode("", ""));
            baseStringBuilder.append(StringDecoder.decode("", ""));
            baseStringBuilder.append(URLEncoder.encode(auction, StringDecoder.decode("", "")));
            baseStringBuilder.append(StringDecoder.decode("", ""));
            baseStringBuilder.append(StringDecoder.decode("", ""));
            baseStringBuilder.append(StringDecoder.decode("", ""));
            // The last field is the number that t.o returns for the application context, turned
            // into text before encoding.
            baseStringBuilder.append(URLEncoder.encode(String.valueOf(t.o(com.mbridge.msdk.foundation.controller.a.d()
                    .f())), StringDecoder.decode("", "")));
            // The finished string goes one of two ways, and the poster built above is used only in
            // the else branch.
            if (b_2.a().c()) {
                // b_2 可用时交由其处理
                b_2.a().a(baseStringBuilder.toString());
            } else {
                // 否则直接发送上报
                d requestParams = e.a(baseStringBuilder.toString(),
                        com.mbridge.msdk.foundation.controller.a.d().f(), type);
                // The report is posted with first argument 0 to the URL held in a_4 of the d.a()
                // singleton. onSuccess and onFailed are both empty, so the outcome is not passed
                // back.
                httpReportPoster.post(0,
                        com.mbridge.msdk.foundation.same.net.f.d.a().a_4, requestParams,
                        new com.mbridge.msdk.foundation.same.report.d.b() {
                            @Override
                            public void onSuccess(String response) {

                            }

                            @Override
                            public void onFailed(String message) {

                            }
                        });
            }

        } catch (Exception e) {
            // Stack traces are printed only when the SDK debug flag is on.
            if (MBridgeConstans.DEBUG) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 上报报告数据
     */
    public static void a(com.mbridge.msdk.mbbanner.common.a.a bannerBean, String eventDataPath) {
        // A null bean produces no report and no error.
        if (bannerBean == null) {
            return;
        }
        // The bean is given a fixed value before b() is read, so the payload sent below already
        // includes it.
        bannerBean.a(StringDecoder.decode("", ""));
        if (b_2.a().c()) {
            // b_2 可用时交由其处理
            b_2.a().a(bannerBean.b());
        } else {
            // 否则直接发送上报
            c_2.a(bannerBean.b(), com.mbridge.msdk.foundation.controller.a.d().f(), eventDataPath);
        }
    }
}
