/*
 * Builds two kinds of report strings for the native ad flow: one describing a loaded list of
 * campaigns for a unit, and one describing a single request by its id. Each string joins
 * StringDecoder fragments with values such as the network type, unit id, request ids and static
 * SdkConstants parameters. If ReportManager asks for caching, the string goes to its cache;
 * otherwise it is posted through HttpReportPoster to the analytics host. When a post fails, the
 * string is saved as a PendingReport through ReportDao with state 0, so it can be sent again
 * later. Both methods catch every Throwable and report nothing to the caller.
 */
package com.mbridge.msdk.mbnative.tracking;

import android.content.Context;
import android.text.TextUtils;

import com.mbridge.msdk.foundation.controller.SdkContextHolder;
import com.mbridge.msdk.foundation.db.AppDatabase;
import com.mbridge.msdk.foundation.db.ReportDao;
import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.entity.PendingReport;
import com.mbridge.msdk.foundation.same.SdkConstants;
import com.mbridge.msdk.foundation.same.net.helper.DomainConfig;
import com.mbridge.msdk.foundation.same.net.params.RequestParams;
import com.mbridge.msdk.foundation.same.net.params.RequestSender;
import com.mbridge.msdk.foundation.same.report.ReportManager;
import com.mbridge.msdk.foundation.same.report.ReportRequestFactory;
import com.mbridge.msdk.foundation.same.report.http.HttpReportPoster;
import com.mbridge.msdk.foundation.same.report.http.ReportCallback;
import com.mbridge.msdk.foundation.tools.DeviceUtils;
import com.mbridge.msdk.foundation.tools.LogUtils;
import com.mbridge.msdk.foundation.tools.StringUtils2;
import com.mbridge.msdk.out.Campaign;

import java.util.List;

import unnamed.StringDecoder;

public final class CampaignReporter {

    /**
     * Does nothing unless context is set, campaigns has at least one element and unitId is
     * non-empty. Only the first campaign is read, so the rest of the list decides nothing but
     * which branch runs below.
     */
    public static void reportCampaigns(Context context, List<Campaign> campaigns, String unitId) {
        try {
            if (context != null) {
                if (campaigns != null) {
                    if (campaigns.size() > 0) {
                        if (!TextUtils.isEmpty(unitId)) {
                            StringBuffer sb = new StringBuffer();
                            sb.append(StringDecoder.decode("", ""));
                            // Always true here because of the size check above.
                            if (campaigns.size() > 0) {
                                // The first campaign's id is the only per-campaign value added
                                // before the shared network and unit fields.
                                sb.append(StringDecoder.decode("", "") + campaigns.get(0).getId() + StringDecoder.decode("", ""));
                            }
                            sb.append(StringDecoder.decode("", "") + DeviceUtils.getNetworkType(context) + StringDecoder.decode("", ""));
                            sb.append(StringDecoder.decode("", "") + unitId + StringDecoder.decode("", ""));

                            // Lists with more than one campaign and lists with exactly one take
                            // the same steps on element 0. That element is cast to CampaignEx, so
                            // a plain Campaign throws ClassCastException, which the outer
                            // Throwable catch swallows, and the report is dropped.
                            if (campaigns.size() > 1) {
                                CampaignEx ex = (CampaignEx) campaigns.get(0);

                                //是否为bid广告
                                if (ex.isBidCampaign()) {
                                    sb.append(StringDecoder.decode("", ""));
                                    sb.append(1);
                                    sb.append(StringDecoder.decode("", ""));
                                }

                                // The rtins field is present only when StringUtils2.hasRtinsType
                                // accepts the campaign.
                                if (StringUtils2.hasRtinsType(ex)) {
                                    sb.append(StringDecoder.decode("", ""));
                                    sb.append(ex.getRtinsType());
                                    sb.append(StringDecoder.decode("", ""));
                                }

                                // The request id is concatenated as is, so a null id appears in
                                // the body as the text "null".
                                String requestId = ex.getRequestId();
                                sb.append(StringDecoder.decode("", "") + requestId + StringDecoder.decode("", ""));
                                String impReqId = ex.getRequestIdNotice();
                                // The notice id ends this section with no trailing fragment.
                                sb.append(StringDecoder.decode("", "") + impReqId);

                            } else if (campaigns.size() == 1) {

                                CampaignEx ex = (CampaignEx) campaigns.get(0);

                                //是否为bid广告
                                if (ex.isBidCampaign()) {
                                    sb.append(StringDecoder.decode("", ""));
                                    sb.append(1);
                                    sb.append(StringDecoder.decode("", ""));
                                }

                                if (StringUtils2.hasRtinsType(ex)) {
                                    sb.append(StringDecoder.decode("", ""));
                                    sb.append(ex.getRtinsType());
                                    sb.append(StringDecoder.decode("", ""));
                                }

                                String requestId = ex.getRequestId();
                                sb.append(StringDecoder.decode("", "") + requestId + StringDecoder.decode("", ""));
                                String impReqId = ex.getRequestIdNotice();
                                sb.append(StringDecoder.decode("", "") + impReqId);
                            }

                            // The caching decision is made on each call from the ReportManager
                            // singleton; a cached body does not carry unitId alongside it.
                            if (ReportManager.getInstance().shouldCache()) {
                                ReportManager.getInstance().cacheReport(sb.toString());
                            } else {
                                String aid = unitId;
                                // Guards against an empty body before any request is built; aid is
                                // unitId, which the outer check already proved non-empty.
                                if (!TextUtils.isEmpty(sb.toString()) && !TextUtils.isEmpty(aid)) {
                                    try {
                                        RequestSender httpPoster = new HttpReportPoster(context);
                                        RequestParams newParams = ReportRequestFactory.create(sb.toString(), context, aid);
                                        // Final copies let the anonymous callback reach the body
                                        // and context after this method has returned.
                                        final StringBuffer finalSb = sb;
                                        final DomainConfig domainConfig = DomainConfig.getInstance();
                                        final Context finalContext = context;
                                        httpPoster.post(0, domainConfig.analyticsHost, newParams, new ReportCallback() {
                                            @Override
                                            public final void onFailed(String msg) {
                                                // On a failed post the body is kept as a
                                                // PendingReport with the current time, state 0, a
                                                // fixed type and the analytics host as DomainConfig
                                                // reports it when the failure happens.
                                                PendingReport report = new PendingReport();
                                                report.setContent(finalSb.toString());
                                                report.setTimestamp(System.currentTimeMillis());
                                                report.setState(0);
                                                report.setType(StringDecoder.decode("", ""));
                                                report.setUrl(DomainConfig.getInstance().analyticsHost);
                                                // The row is written through the ReportDao built on
                                                // the captured context's AppDatabase, so a failed
                                                // report survives for a later send.
                                                ReportDao.getInstance(AppDatabase.getInstance(finalContext)).insert(report);
                                                LogUtils.d(StringDecoder.decode("", ""), msg);
                                            }

                                            @Override
                                            public final void onSuccess(String msg) {
                                                LogUtils.d(StringDecoder.decode("", ""), msg);
                                            }
                                        });
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        LogUtils.d(StringDecoder.decode("", ""), e.getMessage());
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing unless context, unitId and requestId are all non-empty. isCache adds one extra
     * fixed fragment near the end, so cached and fresh loads can be told apart.
     */
    public static void reportCampaignEvent(Context context, String unitId, String requestId, boolean isCache) {
        try {
            if (context != null) {
                if (!TextUtils.isEmpty(unitId)) {
                    if (!TextUtils.isEmpty(requestId)) {
                        StringBuffer sb = new StringBuffer();
                        sb.append(StringDecoder.decode("", ""));
                        sb.append(StringDecoder.decode("", "") + DeviceUtils.getNetworkType(context) + StringDecoder.decode("", ""));
                        sb.append(StringDecoder.decode("", "") + requestId + StringDecoder.decode("", ""));
                        // Always true here because requestId was checked above.
                        if (!TextUtils.isEmpty(requestId)) {
                            // Looks up the value stored for this request id in
                            // SdkContextHolder.cache; a missing entry is written as an empty value
                            // instead of "null".
                            String reqNo = SdkContextHolder.cache.get(requestId);
                            sb.append(StringDecoder.decode("", "") + (reqNo != null ? reqNo : "") + StringDecoder.decode("", ""));
                        }
                        // Each static SdkConstants parameter is added only when non-empty, so its
                        // field may be missing from the body entirely.
                        if (!TextUtils.isEmpty(SdkConstants.extraParam1)) {
                            sb.append(StringDecoder.decode("", "") + SdkConstants.extraParam1 + StringDecoder.decode("", ""));
                        }
                        if (!TextUtils.isEmpty(SdkConstants.extraParam2)) {
                            sb.append(StringDecoder.decode("", "") + SdkConstants.extraParam2 + StringDecoder.decode("", ""));
                        }
                        if (isCache) {
                            sb.append(StringDecoder.decode("", ""));
                        }
                        // unitId closes the body with no trailing fragment.
                        sb.append(StringDecoder.decode("", "") + unitId);

                        if (ReportManager.getInstance().shouldCache()) {
                            ReportManager.getInstance().cacheReport(sb.toString());
                        } else {
                            if (!TextUtils.isEmpty(sb.toString())) {
                                try {
                                    RequestSender httpPoster = new HttpReportPoster(context);
                                    // Unlike reportCampaigns, the request is built without an id
                                    // argument.
                                    RequestParams newParams = ReportRequestFactory.create(sb.toString(), context);
                                    final StringBuffer finalSb = sb;
                                    final DomainConfig domainConfig = DomainConfig.getInstance();
                                    final Context finalContext = context;
                                    httpPoster.post(0, domainConfig.analyticsHost, newParams, new ReportCallback() {
                                        @Override
                                        public final void onFailed(String msg) {
                                            // A failed post is stored the same way as in
                                            // reportCampaigns: the body with the current time,
                                            // state 0, a fixed type and the current analytics
                                            // host.
                                            PendingReport report = new PendingReport();
                                            report.setContent(finalSb.toString());
                                            report.setTimestamp(System.currentTimeMillis());
                                            report.setState(0);
                                            report.setType(StringDecoder.decode("", ""));
                                            report.setUrl(DomainConfig.getInstance().analyticsHost);
                                            ReportDao.getInstance(AppDatabase.getInstance(finalContext)).insert(report);
                                            LogUtils.d(StringDecoder.decode("", ""), msg);
                                        }

                                        @Override
                                        public final void onSuccess(String msg) {
                                            LogUtils.d(StringDecoder.decode("", ""), msg);
                                        }
                                    });
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    LogUtils.d(StringDecoder.decode("", ""), e.getMessage());
                                }
                            }
                        }
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

}
