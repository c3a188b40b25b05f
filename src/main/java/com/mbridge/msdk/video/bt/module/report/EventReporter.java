/*
 * Builds campaign event reports as strings and sends each one either to a shared report queue or
 * straight out as an HTTP post. Every public report method checks its inputs, appends fields from
 * the context, unit id and campaign into a StringBuffer, and then asks ReportManager whether it is
 * enabled. If it is, the string goes to saveReport; if not, postReport sends it. postReport picks
 * a context, builds request params with the settings code and posts them to the analytics host,
 * and a failed post is written to the report database on a background pool. Each public method
 * catches any Throwable, so a reporting error never reaches the caller.
 */
package com.mbridge.msdk.video.bt.module.report;

import android.content.Context;
import android.text.TextUtils;

import com.mbridge.msdk.foundation.controller.AppInfoManager;
import com.mbridge.msdk.foundation.db.DatabaseHelper;
import com.mbridge.msdk.foundation.db.ReportDao;
import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.entity.ReportRecord;
import com.mbridge.msdk.foundation.same.net.helper.DomainConfig;
import com.mbridge.msdk.foundation.same.net.params.HttpRequestSender;
import com.mbridge.msdk.foundation.same.net.params.RequestParams;
import com.mbridge.msdk.foundation.same.report.ReportManager;
import com.mbridge.msdk.foundation.same.report.ReportParamsBuilder;
import com.mbridge.msdk.foundation.same.report.http.ReportCallback;
import com.mbridge.msdk.foundation.same.report.http.ReportHttpSender;
import com.mbridge.msdk.foundation.same.thread.ThreadPools;
import com.mbridge.msdk.foundation.tools.CommonUtils;
import com.mbridge.msdk.foundation.tools.LogUtil;
import com.mbridge.msdk.foundation.tools.SystemUtils;
import com.mbridge.msdk.videocommon.setting.SettingManager;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.StringDecoder;

public class EventReporter {
    /**
     * Log tag for this class; the anonymous callbacks in postReport read it through getTag.
     */
    private static final String TAG;

    static {
        TAG = "com.mbridge.msdk.video.bt.module.b.f";
    }

    public static String getTag() {
        return TAG;
    }


    /**
     * Sends one finished report string at once, with no queue in between; it is reached only when
     * ReportManager is disabled. A network failure leaves a ReportRecord behind for later, while
     * an exception thrown here only gets logged.
     */
    private static void postReport(final Context context, final String reportData, final String unit_id) {

        // The app-wide context from AppInfoManager wins over the argument; the caller's context is
        // used only when the app-wide one is null.
        Context appContext = null;

        if (AppInfoManager.getInstance().getContext() != null) {
            appContext = AppInfoManager.getInstance().getContext();
        } else {
            appContext = context;
        }

        // Returns silently when there is no context, no report data or no unit id, so nothing is
        // sent or stored.
        if (appContext == null || TextUtils.isEmpty(reportData) || TextUtils.isEmpty(unit_id)) {
            return;
        }

        try {
            HttpRequestSender sender = new ReportHttpSender(appContext);

            // The builder wraps the report string, the context and the unit id into the request
            // parameters.
            RequestParams reportParams = ReportParamsBuilder.build(reportData, appContext, unit_id);
            String code = SettingManager.getInstance().getSetting().getCode();
            // Adds one more parameter holding the code from the current settings, so it travels in
            // the same request as the report.
            reportParams.put(StringDecoder.decode("", ""), code);
            // appContext is assigned more than once above, so the anonymous callback cannot
            // capture it; this final copy is what the failure path uses to open the database.
            final Context finalContext = appContext;

            // The result arrives through the callback, so this method returns before the outcome
            // of the post is known.
            sender.post(0, DomainConfig.getInstance().analyticsHost, reportParams, new ReportCallback() {
                @Override
                public final void onFailed(final String reason) {

                    // Keep the failed report in the database so it can be sent again later
                    Runnable runnable = new Runnable() {
                        @Override
                        public final void run() {
                            // The stored record gets status 0, the current time in milliseconds
                            // and the analytics host as its URL, so it can be found and sent again
                            // later.
                            ReportRecord reportRecord = new ReportRecord();
                            reportRecord.setCampaignId(reportData);
                            reportRecord.setTime(System.currentTimeMillis());
                            reportRecord.setStatus(0);
                            reportRecord.setData(StringDecoder.decode("", ""));
                            reportRecord.setUrl(DomainConfig.getInstance().analyticsHost);
                            ReportDao.getDao(DatabaseHelper.getInstance(finalContext)).insert(reportRecord);
                            LogUtil.d(getTag(), reason);
                        }
                    };

                    // The database insert runs on the background pool, not on the thread that
                    // delivered the failure callback.
                    ThreadPools.getBackgroundPool().execute(runnable);


                }

                @Override
                public final void onSuccess(String s) {
                    // A successful post only logs the server response; nothing is kept.
                    LogUtil.d(getTag(), s);
                }
            });
        } catch (Exception e) {
            // Errors from building params or starting the post end here and are only logged;
            // unlike onFailed, this path stores no record.
            e.printStackTrace();
            LogUtil.d(TAG, e.getMessage());
        }

    }

    /**
     * Reports one event for a single campaign, with the event type as a number. It needs a
     * context, a campaign and a unit id; if any is missing, nothing happens.
     */
    public static void reportCampaign(Context context, final CampaignEx campaign, String unit_id, int type) {
        try {
            if ((context != null) && (campaign != null) && (!TextUtils.isEmpty(unit_id))) {

                // Fields are appended in a fixed order; each value sits between pieces returned by
                // StringDecoder.
                StringBuffer sb = new StringBuffer();

                sb.append(StringDecoder.decode("", ""));
                sb.append(StringDecoder.decode("", "") + CommonUtils.getAppId(context) + StringDecoder.decode("", ""));
                sb.append(StringDecoder.decode("", "") + unit_id + StringDecoder.decode("", ""));
                sb.append(StringDecoder.decode("", "") + campaign.getId() + StringDecoder.decode("", ""));
                sb.append(StringDecoder.decode("", ""));
                sb.append(StringDecoder.decode("", "") + type + StringDecoder.decode("", ""));
                sb.append(StringDecoder.decode("", ""));

                String unit_s = "";
                // A three-way choice on the campaign's ad type: 287, 94 or anything else each
                // appends a different fixed piece, not the raw number.
                if (campaign.getAdType() == 287) {
                    unit_s = StringDecoder.decode("", "");
                } else if (campaign.getAdType() == 94) {
                    unit_s = StringDecoder.decode("", "");
                } else {
                    unit_s = StringDecoder.decode("", "");
                }
                sb.append(unit_s);

                // The end-card URL is added only when it is present, and URL-encoded so that
                // characters such as & or = inside it are escaped before it joins the report
                // string.
                String endCardUrl = campaign.getendcard_url();
                if (!TextUtils.isEmpty(endCardUrl)) {
                    sb.append(StringDecoder.decode("", "") + URLEncoder.encode(endCardUrl) + StringDecoder.decode("", ""));
                }

                // The time comes from SystemUtils at the moment the string is built, not when it
                // is finally sent.
                sb.append(StringDecoder.decode("", "") + SystemUtils.getCurrentTime() + StringDecoder.decode("", ""));

                sb.append(StringDecoder.decode("", ""));
                sb.append(campaign.getRequestId());
                sb.append(StringDecoder.decode("", ""));
                sb.append(StringDecoder.decode("", "") + campaign.getRequestIdNotice());
                sb.append(StringDecoder.decode("", ""));
                sb.append(StringDecoder.decode("", ""));
                sb.append(campaign.getAdSpaceT());


                // When ReportManager is enabled, the string is handed to its saveReport instead of
                // being posted from here; the two routes never both run for one report.
                if (ReportManager.getInstance().isEnabled()) {
                    ReportManager.getInstance().saveReport(sb.toString());
                } else {
                    postReport(context, sb.toString(), unit_id);
                }

            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    /**
     * Same shape as reportCampaign, but a non-empty template is also required and goes into the
     * string twice. The time is appended before the ad-type piece, not after the end-card URL as
     * in reportCampaign.
     */
    public static void reportCampaignWithTemplate(Context context, final CampaignEx campaign, String unit_id, String template, int type) {
        try {
            if ((context != null) && (campaign != null) & !TextUtils.isEmpty(unit_id) & !TextUtils.isEmpty(template)) {
                StringBuffer sb = new StringBuffer();

                sb.append(StringDecoder.decode("", ""));
                sb.append(StringDecoder.decode("", "") + CommonUtils.getAppId(context) + StringDecoder.decode("", ""));
                sb.append(StringDecoder.decode("", "") + unit_id + StringDecoder.decode("", ""));
                sb.append(StringDecoder.decode("", "") + campaign.getId() + StringDecoder.decode("", ""));
                sb.append(StringDecoder.decode("", "") + template + StringDecoder.decode("", ""));
                sb.append(StringDecoder.decode("", "") + type + StringDecoder.decode("", ""));
                sb.append(StringDecoder.decode("", "") + template + StringDecoder.decode("", ""));
                sb.append(StringDecoder.decode("", ""));
                // As in reportCampaign, an empty or missing end-card URL leaves this field out
                // entirely.
                if (!TextUtils.isEmpty(campaign.getendcard_url())) {
                    sb.append(StringDecoder.decode("", "") + URLEncoder.encode(campaign.getendcard_url()) + StringDecoder.decode("", ""));
                }


                sb.append(StringDecoder.decode("", "") + SystemUtils.getCurrentTime() + StringDecoder.decode("", ""));

                String unit_s = "";
                if (campaign.getAdType() == 287) {
                    unit_s = StringDecoder.decode("", "");
                } else if (campaign.getAdType() == 94) {
                    unit_s = StringDecoder.decode("", "");
                } else {
                    unit_s = StringDecoder.decode("", "");
                }
                sb.append(unit_s);

                sb.append(StringDecoder.decode("", ""));
                sb.append(campaign.getRequestId());
                sb.append(StringDecoder.decode("", ""));
                sb.append(StringDecoder.decode("", "") + campaign.getRequestIdNotice());
                sb.append(StringDecoder.decode("", ""));
                // The ad-space value is the last field; nothing follows it before routing.
                sb.append(StringDecoder.decode("", "") + campaign.getAdSpaceT());


                if (ReportManager.getInstance().isEnabled()) {
                    ReportManager.getInstance().saveReport(sb.toString());
                } else {
                    postReport(context, sb.toString(), unit_id);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports one event for several campaigns together. The list must hold at least one element,
     * so an empty list sends nothing.
     */
    public static void reportCampaigns(Context context, List<CampaignEx> campaigns, String unit_id) {
        try {
            if ((context != null) && (campaigns != null) && (campaigns.size() > 0) && (!TextUtils.isEmpty(unit_id))) {
                StringBuffer sb = new StringBuffer();

                sb.append(StringDecoder.decode("", ""));
                sb.append(StringDecoder.decode("", "") + CommonUtils.getAppId(context) + StringDecoder.decode("", ""));
                sb.append(StringDecoder.decode("", "") + unit_id + StringDecoder.decode("", ""));
                List<String> campaignIds = new ArrayList<>();
                // Gathers only the id of every campaign; the other per-campaign fields are taken
                // from the first element alone.
                for (int i = 0; i < campaigns.size(); i++) {
                    campaignIds.add(campaigns.get(i).getId());
                }
                // List.toString formats the ids in brackets with commas, so ids "11" and "12"
                // become "[11, 12]" inside the report.
                sb.append(StringDecoder.decode("", "") + campaignIds.toString() + StringDecoder.decode("", ""));
                sb.append(StringDecoder.decode("", ""));
                // Ad type, request ids and ad space come only from the first campaign and are
                // skipped when that element is null; the ad type is appended as its raw number
                // here.
                if (campaigns.get(0) != null) {
                    final CampaignEx campaign = campaigns.get(0);
                    sb.append(StringDecoder.decode("", ""));
                    sb.append(StringDecoder.decode("", ""));
                    sb.append(StringDecoder.decode("", "") + campaign.getAdType() + StringDecoder.decode("", ""));
                    sb.append(StringDecoder.decode("", "") + SystemUtils.getCurrentTime() + StringDecoder.decode("", ""));
                    sb.append(StringDecoder.decode("", ""));
                    sb.append(campaign.getRequestId());
                    sb.append(StringDecoder.decode("", ""));
                    sb.append(StringDecoder.decode("", "") + campaign.getRequestIdNotice());
                    sb.append(StringDecoder.decode("", ""));
                    sb.append(StringDecoder.decode("", ""));
                    sb.append(campaign.getAdSpaceT());
                }
                if (ReportManager.getInstance().isEnabled()) {
                    ReportManager.getInstance().saveReport(sb.toString());
                } else {
                    postReport(context, sb.toString(), unit_id);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    /**
     * Like reportCampaigns, but a template is required as well, and the first campaign also
     * supplies its template id. The list size is not checked, so an empty list makes
     * campaigns.get(0) below throw; the catch takes that, and nothing is reported.
     */
    public static void reportCampaignList(Context context, List<CampaignEx> campaigns, String unit_id, String template) {
        try {
            if ((context != null) && (campaigns != null) & !TextUtils.isEmpty(unit_id) & !TextUtils.isEmpty(template)) {
                StringBuffer sb = new StringBuffer();

                sb.append(StringDecoder.decode("", ""));
                sb.append(StringDecoder.decode("", "") + CommonUtils.getAppId(context) + StringDecoder.decode("", ""));
                sb.append(StringDecoder.decode("", "") + unit_id + StringDecoder.decode("", ""));
                // Arrays.toString gives the same bracketed form as List.toString, so ids "7" and
                // "8" become "[7, 8]".
                String[] campaignIds = new String[campaigns.size()];
                for (int i = 0; i < campaigns.size(); i++) {
                    campaignIds[i] = campaigns.get(i).getId();
                }

                sb.append(StringDecoder.decode("", "") + Arrays.toString(campaignIds) + StringDecoder.decode("", ""));
                sb.append(StringDecoder.decode("", "") + template + StringDecoder.decode("", ""));
                sb.append(StringDecoder.decode("", ""));
                // Here the time is appended before the first-campaign fields, so it is present
                // even when the first element is null.
                sb.append(StringDecoder.decode("", "") + SystemUtils.getCurrentTime() + StringDecoder.decode("", ""));

                if (campaigns.get(0) != null) {
                    final CampaignEx campaign = campaigns.get(0);

                    sb.append(StringDecoder.decode("", "") + campaign.getAdType() + StringDecoder.decode("", ""));
                    sb.append(StringDecoder.decode("", ""));
                    sb.append(campaign.getRequestId());
                    sb.append(StringDecoder.decode("", ""));
                    sb.append(StringDecoder.decode("", "") + campaign.getRequestIdNotice());
                    sb.append(StringDecoder.decode("", ""));
                    // The campaign's template id is added only in this list report and in
                    // reportCampaignNoContext.
                    sb.append(StringDecoder.decode("", "") + campaign.getMof_tplid());
                    sb.append(StringDecoder.decode("", ""));
                    sb.append(StringDecoder.decode("", "") + campaign.getAdSpaceT());
                }

                if (ReportManager.getInstance().isEnabled()) {
                    ReportManager.getInstance().saveReport(sb.toString());
                } else {
                    postReport(context, sb.toString(), unit_id);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }


    }


    /**
     * Same report as reportCampaign, but for callers with no Context at hand. It relies entirely
     * on the app-wide context; if AppInfoManager has none, nothing is reported.
     */
    public static void reportCampaignNoContext(final CampaignEx campaign, String unit_id, int type) {
        try {
            Context context = AppInfoManager.getInstance().getContext();

            if ((context != null) && (campaign != null) && (!TextUtils.isEmpty(unit_id))) {
                StringBuffer sb = new StringBuffer();

                sb.append(StringDecoder.decode("", ""));
                sb.append(StringDecoder.decode("", "") + CommonUtils.getAppId(context) + StringDecoder.decode("", ""));
                sb.append(StringDecoder.decode("", "") + unit_id + StringDecoder.decode("", ""));
                sb.append(StringDecoder.decode("", "") + campaign.getId() + StringDecoder.decode("", ""));
                sb.append(StringDecoder.decode("", "") + type + StringDecoder.decode("", ""));
                // The template id is read from the campaign itself, not passed in as in
                // reportCampaignWithTemplate.
                sb.append(StringDecoder.decode("", "") + campaign.getMof_tplid() + StringDecoder.decode("", ""));
                sb.append(StringDecoder.decode("", ""));
                sb.append(StringDecoder.decode("", "") + SystemUtils.getCurrentTime() + StringDecoder.decode("", ""));

                // The ad type is appended as its raw number, not through the three-way choice used
                // in reportCampaign.
                sb.append(StringDecoder.decode("", "") + campaign.getAdType() + StringDecoder.decode("", ""));
                sb.append(StringDecoder.decode("", ""));
                sb.append(campaign.getRequestId());
                sb.append(StringDecoder.decode("", ""));
                sb.append(StringDecoder.decode("", "") + campaign.getRequestIdNotice());
                sb.append(StringDecoder.decode("", ""));

                sb.append(StringDecoder.decode("", "") + campaign.getAdSpaceT());

                if (ReportManager.getInstance().isEnabled()) {
                    ReportManager.getInstance().saveReport(sb.toString());
                } else {
                    // postReport will prefer the same app-wide context again, so the context
                    // passed here makes no difference to the result.
                    postReport(context, sb.toString(), unit_id);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


}
