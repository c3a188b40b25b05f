/*
 * Builds a report line for a banner campaign and sends it either to a local holder or over HTTP.
 * reportEvent appends decoded key fragments, each followed by a URL-encoded value: the campaign's
 * notice request id, request id and campaign id, the caller's request id, the network type and the
 * device value from t.o. When b_2.a().c() returns true, the finished string goes to
 * b_2.a().a(...). Otherwise it is posted through a sender built on the controller's application
 * context. reportWithCallback makes the same choice for a prebuilt parameter builder.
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

public final class BannerReporter {

    /**
     * c must be non-null, and so must every value passed to URLEncoder.encode. A null there throws
     * NullPointerException, which the catch below swallows, so the whole report is dropped rather
     * than sent with a missing field.
     */
    public static void reportEvent(String requestId, final CampaignEx c, final String networkType) {
        try {
            b httpRequestSender = new com.mbridge.msdk.foundation.same.report.d.a(
                    com.mbridge.msdk.foundation.controller.a.d().f());
            StringBuilder reportString = new StringBuilder("");
            // Only bid campaigns get this leading segment, which carries the literal 1 between two
            // decoded fragments.
            if (c.isBidCampaign()) {
                reportString.append(StringDecoder.decode("", ""));
                reportString.append(1);
                reportString.append(StringDecoder.decode("", ""));
            }

            // Every field after this point follows the same three-step pattern: a separator
            // fragment, a key fragment, then the value. The value is URL-encoded with a charset
            // name that is also decoded at runtime.
            reportString.append(StringDecoder.decode("", "")
            );
            reportString.append(
                    StringDecoder.decode("", ""));
            reportString.append(URLEncoder.encode(
                    StringDecoder.decode("", ""), StringDecoder.decode("", "")));
            reportString.append(StringDecoder.decode("", ""));
            reportString.append(
                    StringDecoder.decode("", ""));
            reportString.append(StringDecoder.decode("", ""));
            reportString.append(URLEncoder.encode(c.getRequestIdNotice(),StringDecoder.decode("", "")));

            reportString.append(
                    StringDecoder.decode("", ""));
            reportString.append(
                    StringDecoder.decode("", ""));
            reportString.append(StringDecoder.decode("", ""));
            reportString.append(URLEncoder.encode(c.getRequestId(),StringDecoder.decode("", "")));

            reportString.append(
                    StringDecoder.decode("", ""));
            reportString.append(
                    StringDecoder.decode("", ""));
            reportString.append(StringDecoder.decode("", ""));
            reportString.append(URLEncoder.encode(c.getId(),StringDecoder.decode("", "")));

            reportString.append(
                    StringDecoder.decode("", ""));
            reportString.append(
                    StringDecoder.decode("", ""));
            reportString.append(StringDecoder.decode("", ""));
            reportString.append(URLEncoder.encode(requestId,StringDecoder.decode("", "")));

            reportString.append(
                    StringDecoder.decode("", ""));
            reportString.append(
                    StringDecoder.decode("", ""));
            reportString.append(StringDecoder.decode("", ""));
            reportString.append(URLEncoder.encode(networkType,StringDecoder.decode("", "")));

            reportString.append(
                    StringDecoder.decode("", ""));
            reportString.append(
                    StringDecoder.decode("", ""));
            reportString.append(StringDecoder.decode("", ""));
            // t.o takes the application context and returns an int, sent here as its decimal
            // string. BannerExtraParams reads the same t.o value into myCurrentAPNType.
            reportString.append(URLEncoder.encode(String.valueOf(t.o(com.mbridge.msdk.foundation.controller.a.d().f())),StringDecoder.decode("", "")));

            // The string is complete before this check, so both branches receive identical
            // content.
            if (b_2.a().c()) {
                b_2.a().a(reportString.toString());
            } else {
                // e.a packages the report string, the context and the caller's request id into the
                // params object that post sends.
                d requestParams = e.a(
                        reportString.toString(),
                        com.mbridge.msdk.foundation.controller.a.d().f(), requestId);
                // Posts to the a_4 address held by the net config singleton. Both callbacks are
                // empty, so success and failure are ignored and nothing is retried.
                httpRequestSender.post(0, com.mbridge.msdk.foundation.same.net.f.d.a().a_4,
                        requestParams, new com.mbridge.msdk.foundation.same.report.d.b() {

                            @Override
                            public final void onSuccess(String msg) {

                            }

                            @Override
                            public final void onFailed(String error) {

                            }
                        });
            }
        } catch (Exception exception) {
            // Every exception, including encoding errors and nulls, ends here. It is printed only
            // when MBridgeConstans.DEBUG is set and is otherwise silent.
            if (MBridgeConstans.DEBUG) {
                exception.printStackTrace();
            }
        }
    }

    /**
     * A null builder makes this a no-op. postBody is used only on the c_2 path; the holder path
     * sends just paramBuilder.b().
     */
    public static void reportWithCallback(com.mbridge.msdk.mbbanner.common.a.a paramBuilder, String postBody) {
        if (paramBuilder != null){
            // This value is set before b() is read, so both branches see it.
            paramBuilder.a(StringDecoder.decode("", ""));
            if (b_2.a().c()) {
                b_2.a().a(
                        paramBuilder.b());
            } else {
                c_2.a(paramBuilder.b(),
                        com.mbridge.msdk.foundation.controller.a.d().f(), postBody);
            }
        }
    }
}
