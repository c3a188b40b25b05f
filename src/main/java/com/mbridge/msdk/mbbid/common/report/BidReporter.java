/*
 * Builds a report string from fixed StringDecoder fragments, the device's network type and a
 * caller-supplied tail, then posts it to the analytics host or, in one variant, hands it to
 * ReportManager's cache. Both methods lay out the body in the same order and use the same
 * callback, which only logs. sendReport always tries to post, while sendReportOrCache first asks
 * ReportManager whether reports should be held back. Exceptions from building or posting are
 * caught and logged, so callers never see them.
 */
package com.mbridge.msdk.mbbid.common.report;

import android.content.Context;
import android.text.TextUtils;

import com.mbridge.msdk.foundation.same.net.helper.DomainConfig;
import com.mbridge.msdk.foundation.same.net.params.RequestParams;
import com.mbridge.msdk.foundation.same.net.params.RequestSender;
import com.mbridge.msdk.foundation.same.report.ReportManager;
import com.mbridge.msdk.foundation.same.report.ReportRequestFactory;
import com.mbridge.msdk.foundation.same.report.http.HttpReportPoster;
import com.mbridge.msdk.foundation.same.report.http.ReportCallback;
import com.mbridge.msdk.foundation.tools.DeviceUtils;
import com.mbridge.msdk.foundation.tools.LogUtils;

import unnamed.StringDecoder;

public class BidReporter {

    /**
     * Log tag used by every log call in this class and returned by getTag.
     */
    private static final String TAG = "com.mbridge.msdk.mbbid.common.c.a";

    public static String getTag() {
        return TAG;
    }

    /**
     * Returns without doing anything when context is null or uuid is null or empty; uuid goes to
     * ReportRequestFactory together with the body.
     */
    public static void sendReport(Context context, String uuid, String extr) {
        if (context == null || TextUtils.isEmpty(uuid)) return;
        try {
            final StringBuilder sb = new StringBuilder();
            sb.append(StringDecoder.decode("", ""));
            sb.append(StringDecoder.decode("", ""));
            sb.append(StringDecoder.decode("", ""));
            sb.append(StringDecoder.decode("", ""));
            sb.append(StringDecoder.decode("", ""));
            sb.append(StringDecoder.decode("", ""));
            sb.append(StringDecoder.decode("", ""));
            // The network type is the only device-derived value in the body, so the order of the
            // appends around it fixes where each field sits.
            sb.append(DeviceUtils.getNetworkType(context));
            sb.append(StringDecoder.decode("", ""));
            sb.append(StringDecoder.decode("", ""));
            // extr is appended last without a check; StringBuilder turns a null value into the
            // text "null".
            sb.append(extr);
            RequestSender httpPoster = new HttpReportPoster(context);
            RequestParams newParams = ReportRequestFactory.create(sb.toString(), context, uuid);
            final DomainConfig domainConfig = DomainConfig.getInstance();
            // Both callback branches only log, so a report whose post fails is lost here rather
            // than stored for a retry.
            httpPoster.post(0, domainConfig.analyticsHost, newParams, new ReportCallback() {
                @Override
                public final void onFailed(String msg) {
                    LogUtils.d(TAG, msg);
                }

                @Override
                public final void onSuccess(String msg) {
                    LogUtils.d(TAG, msg);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.d(TAG, e.getMessage());
        }
    }

    /**
     * Builds the same body as sendReport and differs only in asking ReportManager before sending.
     */
    public static void sendReportOrCache(Context context, String uuid, String extr) {
        if (context == null || TextUtils.isEmpty(uuid)) return;
        try {
            StringBuilder sb = new StringBuilder();
            sb.append(StringDecoder.decode("", ""));
            sb.append(StringDecoder.decode("", ""));
            sb.append(StringDecoder.decode("", ""));
            sb.append(StringDecoder.decode("", ""));
            sb.append(StringDecoder.decode("", ""));
            sb.append(StringDecoder.decode("", ""));
            sb.append(StringDecoder.decode("", ""));
            sb.append(DeviceUtils.getNetworkType(context));
            sb.append(StringDecoder.decode("", ""));
            sb.append(StringDecoder.decode("", ""));
            sb.append(extr);
            // When ReportManager asks for caching, only the raw body is cached and nothing is
            // posted, so uuid is not kept with it.
            if (ReportManager.getInstance().shouldCache()) {
                ReportManager.getInstance().cacheReport(sb.toString());
            } else {
                RequestSender httpPoster = new HttpReportPoster(context);
                RequestParams newParams = ReportRequestFactory.create(sb.toString(), context, uuid);
                final DomainConfig domainConfig = DomainConfig.getInstance();
                httpPoster.post(0, domainConfig.analyticsHost, newParams, new ReportCallback() {
                    @Override
                    public final void onFailed(String msg) {
                        LogUtils.d(TAG, msg);
                    }

                    @Override
                    public final void onSuccess(String msg) {
                        LogUtils.d(TAG, msg);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.d(TAG, e.getMessage());
        }
    }

}
