/*
 * Builds analytics report strings for rewarded-video events, either queues them for batch sending
 * or posts them at once to the analytics host. Each public method checks its inputs, appends fixed
 * segments from StringDecoder, device and SDK state, and values from the campaign to a buffer,
 * then hands the text to BatchReportManager when batching is on or to postReport or
 * postReportWithSpace when it is off. A failed direct post from those two helpers is saved as a
 * ReportRequest row on a background thread. reportCampaignList keeps one piece of static state,
 * lastRequestId, to skip a repeat of the request just reported. reportStoredEvents gathers saved
 * SignalRecord rows of six types and posts them as one body.
 */
package com.mbridge.msdk.reward.report;

import android.content.Context;
import android.text.TextUtils;

import com.mbridge.msdk.MBridgeConstans;
import com.mbridge.msdk.foundation.controller.AppInfoManager;
import com.mbridge.msdk.foundation.db.DatabaseHelper;
import com.mbridge.msdk.foundation.db.ReportRequestDao;
import com.mbridge.msdk.foundation.db.SignalRecordDao;
import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.entity.ReportRequest;
import com.mbridge.msdk.foundation.entity.SignalRecord;
import com.mbridge.msdk.foundation.same.SdkGlobals;
import com.mbridge.msdk.foundation.same.net.helper.DomainConfig;
import com.mbridge.msdk.foundation.same.net.params.HttpRequestSender;
import com.mbridge.msdk.foundation.same.net.params.RequestParams;
import com.mbridge.msdk.foundation.same.report.BatchReportManager;
import com.mbridge.msdk.foundation.same.report.ReportParamsBuilder;
import com.mbridge.msdk.foundation.same.report.http.ReportCallback;
import com.mbridge.msdk.foundation.same.report.http.ReportHttpSender;
import com.mbridge.msdk.foundation.same.thread.ThreadPools;
import com.mbridge.msdk.foundation.tools.CommonUtils;
import com.mbridge.msdk.foundation.tools.DeviceUtils;
import com.mbridge.msdk.foundation.tools.LogUtil;
import com.mbridge.msdk.videocommon.setting.ConfigManager;

import java.util.List;

import unnamed.StringDecoder;

public class RewardReporter {
    /**
     * Log tag used by every LogUtil call in this class and returned by getTag.
     */
    private static final String TAG = "com.mbridge.msdk.reward.b.a";
    /**
     * Request id of the last list sent by reportCampaignList; starts empty, so the first call is
     * never skipped. It is static and shared by all callers.
     */
    private static String lastRequestId = "";


    /**
     * Reports a reward show; a null context or an empty placement or unit id returns with nothing
     * sent. Any Throwable thrown while building or sending is caught and printed, so the caller
     * never sees a failure.
     */
    public static void reportRewardShow(CampaignEx campaignEx, final Context context, final String placementID, String unitId, boolean isBidReport, String requestId, String requestIdNotice) {
        try {
            if (context == null) {
                return;
            }

            if (TextUtils.isEmpty(placementID) || TextUtils.isEmpty(unitId)) {
                return;
            }

            // Segments are appended in a fixed order, and optional ones are left out entirely
            // instead of being sent empty.
            StringBuffer params = new StringBuffer();
            params.append(StringDecoder.decode("", ""));
            try {
                // Failure to read the video-cache setting only drops this segment; the rest of the
                // report is still built.
                boolean isVideoCache = CommonUtils.isVideoCacheEnabled(context);
                params.append(StringDecoder.decode("", "") + String.valueOf(isVideoCache) + StringDecoder.decode("", ""));
            } catch (Exception e) {

            }

            String networkType = DeviceUtils
                    .getNetworkType(context);
            params.append(StringDecoder.decode("", "") + networkType + StringDecoder.decode("", ""));

            // The unit id is already known to be non-empty here, so the check below always passes
            // and the unit's cached setting is looked up.
            params.append(StringDecoder.decode("", "") + unitId + StringDecoder.decode("", ""));
            if (!TextUtils.isEmpty(unitId)) {
                String unitSetting = AppInfoManager.cache.get(unitId);
                // A unit with no cache entry sends an empty value between the fixed segments
                // rather than the text "null".
                params.append(StringDecoder.decode("", "") + ((unitSetting == null) ? "" : unitSetting) + StringDecoder.decode("", ""));
            }
            // The reward id and user id come from process-wide SdkGlobals, not from the arguments,
            // and each is appended only when set.
            String ivRewardId = SdkGlobals.ivRewardId;

            if (!TextUtils.isEmpty(ivRewardId)) {
                params.append(StringDecoder.decode("", "") + ivRewardId + StringDecoder.decode("", ""));
            }

            String ivRewardUserId = SdkGlobals.ivRewardUserId;

            if (!TextUtils.isEmpty(ivRewardUserId)) {
                params.append(StringDecoder.decode("", "") + ivRewardUserId + StringDecoder.decode("", ""));
            }

            // Exactly one of two fixed segments is appended, chosen by isBidReport.
            if (isBidReport) {
                params.append(StringDecoder.decode("", ""));
            } else {
                params.append(StringDecoder.decode("", ""));
            }

            // requestId and requestIdNotice are each wrapped in their own fixed segments and left
            // out when empty.
            if (!TextUtils.isEmpty(requestId)) {
                params.append(StringDecoder.decode("", ""));
                params.append(requestId);
                params.append(StringDecoder.decode("", ""));
            }

            if (!TextUtils.isEmpty(requestIdNotice)) {
                params.append(StringDecoder.decode("", ""));
                params.append(requestIdNotice);
                params.append(StringDecoder.decode("", ""));
            }
            // The placement id is appended after a fixed segment with no closing segment after it.
            params.append(StringDecoder.decode("", "") + placementID);

            // The template type is added only when the campaign has a reward template mode; a
            // result of -1 from parseTemplateType means "unknown" and adds nothing.
            if (campaignEx != null && campaignEx.getRewardTemplateMode() != null) {
                try {
                    int endcard_click_result = parseTemplateType(campaignEx, campaignEx.getRewardTemplateMode().getTemplateUrl());
                    if (endcard_click_result != -1) {
                        params.append(StringDecoder.decode("", ""));
                        params.append(endcard_click_result);
                    }
                } catch (Exception e) {
                }
            }

            // With batching on, the text is queued and no HTTP request is made here; otherwise it
            // is posted at once through postReport.
            if (BatchReportManager.getInstance().isEnabled()) {
                BatchReportManager.getInstance()
                        .addReport(params.toString());
            } else {
                postReport(context, params.toString());
            }


        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    /**
     * Exposes the log tag so other code can log under the same name.
     */
    public static String getTag() {
        return TAG;
    }

    /**
     * 上报业务
     */
    private static void postReport(final Context context, final String data) {
        // Posts one report body to the analytics host; a null context or empty data sends nothing.
        if (context == null) {
            return;
        }

        if (TextUtils.isEmpty(data)) {
            return;
        }

        HttpRequestSender sender;
        RequestParams params;
        try {
            // ReportParamsBuilder wraps the data with the common request parameters, and the
            // configured user id is added under one more fixed key.
            sender = new ReportHttpSender(context);
            params = ReportParamsBuilder.build(data, context);

            String userId = ConfigManager.getInstance().getConfig().getUserId();
            params.add(StringDecoder.decode("", ""), userId);
            // On failure the body is kept in the ReportRequest table with the current time and
            // status 0; on success the response is only logged.
            sender.post(0, DomainConfig.getInstance().analyticsHost, params, new ReportCallback() {
                @Override
                public void onFailed(final String str) {
                    // Persisting is handed to the background pool so the database insert does not
                    // run on the thread that delivers the callback.
                    Runnable runnable = new Runnable() {
                        @Override
                        public void run() {
                            // 数据存库
                            ReportRequest requestObject = new ReportRequest();
                            requestObject.setData(data);
                            requestObject.setTime(System.currentTimeMillis());
                            requestObject.setStatus(0);
                            requestObject.setType(StringDecoder.decode("", ""));
                            // The stored URL is read from DomainConfig when the runnable runs, not
                            // when the post was made.
                            requestObject.setUrl(DomainConfig.getInstance().analyticsHost);
                            ReportRequestDao.getInstance(DatabaseHelper.getInstance(context)).insert(requestObject);
                            LogUtil.d(TAG, str);
                        }
                    };
                    ThreadPools
                            .getBackgroundPool()
                            .execute(runnable);
                }

                @Override
                public void onSuccess(String str) {
                    LogUtil.d(TAG, str);
                }
            });
        } catch (Exception e) {

            // An exception while building or sending is printed and logged; the data is not stored
            // in that case, only on onFailed.
            e.printStackTrace();

            LogUtil.d(TAG, e.getMessage());
        }


    }

    /**
     * Same as postReport, except the ad-space value also goes to
     * ReportParamsBuilder.buildWithSpace, and an empty adSpaceT sends nothing.
     */
    private static void postReportWithSpace(final Context context, final String data, final String adSpaceT) {
        if (context == null) {
            return;
        }

        if (TextUtils.isEmpty(data)) {
            return;
        }

        if (TextUtils.isEmpty(adSpaceT)) {
            return;
        }

        HttpRequestSender sender;
        RequestParams params;
        try {
            sender = new ReportHttpSender(context);
            // adSpaceT is passed to buildWithSpace; the stored failure row keeps only the data and
            // URL, not adSpaceT.
            params = ReportParamsBuilder.buildWithSpace(data, context, adSpaceT);

            String userId = ConfigManager.getInstance().getConfig().getUserId();
            params.add(StringDecoder.decode("", ""), userId);
            sender.post(0, DomainConfig.getInstance().analyticsHost, params, new ReportCallback() {
                @Override
                public void onFailed(final String str) {
                    // Failure handling matches postReport: a ReportRequest row with status 0 is
                    // inserted on the background pool.
                    Runnable runnable = new Runnable() {
                        @Override
                        public void run() {
                            // 数据存库
                            ReportRequest requestObject = new ReportRequest();
                            requestObject.setData(data);
                            requestObject.setTime(System.currentTimeMillis());
                            requestObject.setStatus(0);
                            requestObject.setType(StringDecoder.decode("", ""));
                            requestObject.setUrl(DomainConfig.getInstance().analyticsHost);
                            ReportRequestDao.getInstance(DatabaseHelper.getInstance(context)).insert(requestObject);
                            LogUtil.d(TAG, str);
                        }
                    };
                    ThreadPools
                            .getBackgroundPool()
                            .execute(runnable);
                }

                @Override
                public void onSuccess(String str) {
                    LogUtil.d(TAG, str);
                }
            });
        } catch (Exception e) {

            e.printStackTrace();

            LogUtil.d(TAG, e.getMessage());
        }


    }


    /**
     * Reports a reward play, with the same checks and segments as reportRewardShow plus the
     * campaign's ad-space value at the end.
     */
    public static void reportRewardPlay(CampaignEx campaignEx, final Context context, final String placementID, String unitId, boolean isBidReport, String requestId, String requestIdNotice) {
        try {
            if (context == null) {
                return;
            }

            if (TextUtils.isEmpty(placementID) || TextUtils.isEmpty(unitId)) {
                return;
            }
            // The field order up to the placement id is the same as in reportRewardShow.
            StringBuffer params = new StringBuffer();
            params.append(StringDecoder.decode("", ""));

            try {
                boolean isVideoCache = CommonUtils.isVideoCacheEnabled(context);

                params.append(StringDecoder.decode("", "") + String.valueOf(isVideoCache) + StringDecoder.decode("", ""));
            } catch (Exception e) {

            }

            String networkType = DeviceUtils
                    .getNetworkType(context);
            params.append(StringDecoder.decode("", "") + networkType + StringDecoder.decode("", ""));

            params.append(StringDecoder.decode("", "") + unitId + StringDecoder.decode("", ""));
            if (!TextUtils.isEmpty(unitId)) {
                String unitSetting = AppInfoManager.cache.get(unitId);
                params.append(StringDecoder.decode("", "") + ((unitSetting == null) ? "" : unitSetting) + StringDecoder.decode("", ""));
            }
            String ivRewardId = SdkGlobals.ivRewardId;
            if (!TextUtils.isEmpty(ivRewardId)) {
                params.append(StringDecoder.decode("", "") + ivRewardId + StringDecoder.decode("", ""));
            }

            String ivRewardUserId = SdkGlobals.ivRewardUserId;
            if (!TextUtils.isEmpty(ivRewardUserId)) {
                params.append(StringDecoder.decode("", "") + ivRewardUserId + StringDecoder.decode("", ""));
            }

            if (isBidReport) {
                params.append(StringDecoder.decode("", ""));
            } else {
                params.append(StringDecoder.decode("", ""));
            }

            if (!TextUtils.isEmpty(requestId)) {
                params.append(StringDecoder.decode("", ""));
                params.append(requestId);
                params.append(StringDecoder.decode("", ""));
            }

            if (!TextUtils.isEmpty(requestIdNotice)) {
                params.append(StringDecoder.decode("", ""));
                params.append(requestIdNotice);
                params.append(StringDecoder.decode("", ""));
            }
            params.append(StringDecoder.decode("", "") + placementID);

            // parseTemplateType is not wrapped in a local try here, so an exception from the
            // template getters drops the whole report through the outer catch.
            if (campaignEx != null && campaignEx.getRewardTemplateMode() != null) {
                int endcard_click_result = parseTemplateType(campaignEx, campaignEx.getRewardTemplateMode().getTemplateUrl());
                if (endcard_click_result != -1) {
                    params.append(StringDecoder.decode("", ""));
                    params.append(endcard_click_result);
                }
            }

            // Appended for any non-null campaign, even one without a reward template mode.
            if (campaignEx != null) {
                params.append(StringDecoder.decode("", ""));
                params.append(campaignEx.getAdSpaceT());
            }

            // Batching decides between queueing and an immediate post, as in reportRewardShow.
            if (BatchReportManager.getInstance().isEnabled()) {
                BatchReportManager.getInstance()
                        .addReport(params.toString());
            } else {
                postReport(context, params.toString());
            }


        } catch (Throwable e) {
            e.printStackTrace();
        }


    }

    /**
     * Returns the template type for a campaign, or -1 when the campaign is null or the lookup
     * throws.
     */
    private static int parseTemplateType(CampaignEx campaignEx, String campaignExId) {
        if (campaignEx == null) {
            return -1;
        }
        int endcard_click_result = -1;
        try {
            // A non-empty mof template URL takes priority over the URL passed in; for example an
            // empty mof URL with template URL X gives CommonUtils.getTemplateType(X).
            if (!TextUtils.isEmpty(campaignEx.getMof_template_url())) {
                endcard_click_result = CommonUtils.getTemplateType(campaignEx.getMof_template_url());
            } else {
                endcard_click_result = CommonUtils.getTemplateType(campaignExId);
            }

        } catch (Exception e) {
            // Errors are logged and the method still returns -1, so callers only check for -1 and
            // need no catch of their own.
            LogUtil.d(TAG, e.getMessage());
        }
        return endcard_click_result;
    }


    /**
     * Reports a timed play event carrying the caller's timed value; unlike the show and play
     * reports it has no video-cache segment.
     */
    public static void reportRewardPlayTimed(CampaignEx campaignEx, final Context context, final String placementID, String unitId, boolean isBidReport, String requestId, String requestIdNotice, long timed) {
        try {
            if (context == null) {
                return;
            }

            if (TextUtils.isEmpty(placementID) || TextUtils.isEmpty(unitId)) {
                return;
            }
            // Input checks and early returns match reportRewardShow; a null campaign is allowed.
            StringBuffer params = new StringBuffer();
            params.append(StringDecoder.decode("", ""));

            String networkType = DeviceUtils
                    .getNetworkType(context);
            params.append(StringDecoder.decode("", "") + networkType + StringDecoder.decode("", ""));

            params.append(StringDecoder.decode("", "") + unitId + StringDecoder.decode("", ""));
            if (!TextUtils.isEmpty(unitId)) {
                String unitSetting = AppInfoManager.cache.get(unitId);
                params.append(StringDecoder.decode("", "") + ((unitSetting == null) ? "" : unitSetting) + StringDecoder.decode("", ""));
            }
            String ivRewardId = SdkGlobals.ivRewardId;
            if (!TextUtils.isEmpty(ivRewardId)) {
                params.append(StringDecoder.decode("", "") + ivRewardId + StringDecoder.decode("", ""));
            }

            String ivRewardUserId = SdkGlobals.ivRewardUserId;
            if (!TextUtils.isEmpty(ivRewardUserId)) {
                params.append(StringDecoder.decode("", "") + ivRewardUserId + StringDecoder.decode("", ""));
            }

            if (isBidReport) {
                params.append(StringDecoder.decode("", ""));
            } else {
                params.append(StringDecoder.decode("", ""));
            }

            // When the requestId argument is empty, the campaign's own request id is used instead,
            // if the campaign has one.
            if (!TextUtils.isEmpty(requestId)) {
                params.append(StringDecoder.decode("", ""));
                params.append(requestId);
                params.append(StringDecoder.decode("", ""));
            } else {
                if (campaignEx != null && !TextUtils.isEmpty(campaignEx.getRequestId())) {
                    params.append(StringDecoder.decode("", ""));
                    params.append(campaignEx.getRequestId());
                    params.append(StringDecoder.decode("", ""));
                }
            }

            // requestIdNotice falls back to the campaign's value in the same way; if both are
            // empty the segment is left out.
            if (!TextUtils.isEmpty(requestIdNotice)) {
                params.append(StringDecoder.decode("", ""));
                params.append(requestIdNotice);
                params.append(StringDecoder.decode("", ""));
            } else {
                if (campaignEx != null && !TextUtils.isEmpty(campaignEx.getRequestIdNotice())) {
                    params.append(StringDecoder.decode("", ""));
                    params.append(campaignEx.getRequestIdNotice());
                    params.append(StringDecoder.decode("", ""));
                }
            }

            // timed is appended as a plain number after its fixed segment, before the placement
            // id.
            params.append(StringDecoder.decode("", ""));
            params.append(timed);

            params.append(StringDecoder.decode("", "") + placementID);

            // A template lookup error here only drops the template segment, thanks to the local
            // catch.
            if (campaignEx != null && campaignEx.getRewardTemplateMode() != null) {
                try {
                    int endcard_close_status = parseTemplateType(campaignEx, campaignEx.getRewardTemplateMode().getTemplateUrl());
                    if (endcard_close_status != -1) {
                        params.append(StringDecoder.decode("", ""));
                        params.append(endcard_close_status);
                    }
                } catch (Exception e) {
                }
            }

            // Queued when batching is on, otherwise posted through postReport.
            if (BatchReportManager.getInstance().isEnabled()) {
                BatchReportManager.getInstance()
                        .addReport(params.toString());
            } else {
                postReport(context, params.toString());
            }


        } catch (Throwable e) {
            e.printStackTrace();
        }


    }

    /**
     * Reports a loaded list of campaigns under one ad space, once per request id; loadTime is
     * logged before any input check.
     */
    public static void reportCampaignList(Context context, List<CampaignEx> campaignExList, String adSpaceT, long loadTime) {

        LogUtil.log(StringDecoder.decode("", ""), StringDecoder.decode("", "") + loadTime);

        if (context == null) {
            return;
        }

        // A null list returns, and an empty list reaches the size check below, so nothing is sent
        // for it.
        if (campaignExList == null) {
            return;
        }

        try {

            // An empty adSpaceT returns before the duplicate check, so lastRequestId is not
            // updated for it.
            if (TextUtils.isEmpty(adSpaceT)) {
                return;
            }

            // 同一请求只上报一次
            if (campaignExList.size() > 0) {
                // Only the first campaign's request id is compared with lastRequestId; a list
                // repeating the previous id is skipped, while A, B, A reports all three.
                CampaignEx temp = campaignExList.get(0);
                String requestId = temp.getRequestId();
                // A campaign with a null request id throws here, and the catch at the end drops
                // the report.
                if (!TextUtils.isEmpty(lastRequestId) && requestId.equals(lastRequestId)) {
                    return;
                } else {
                    lastRequestId = requestId;
                }
            }

            // The header holds fixed segments, the network type, adSpaceT and loadTime, each
            // separated by fixed segments.
            StringBuffer params = new StringBuffer();
            params.append(StringDecoder.decode("", ""));

            params.append(StringDecoder.decode("", ""));

            params.append(StringDecoder.decode("", ""));

            params.append(StringDecoder.decode("", ""));

            String networkType = DeviceUtils
                    .getNetworkType(context);
            params.append(networkType);

            params.append(StringDecoder.decode("", ""));

            params.append(StringDecoder.decode("", ""));

            params.append(adSpaceT);

            params.append(StringDecoder.decode("", ""));

            params.append(StringDecoder.decode("", ""));

            params.append(loadTime);

            params.append(StringDecoder.decode("", ""));

            // Everything below, including sending, runs only for a non-empty list.
            if (campaignExList.size() > 0) {
                params.append(StringDecoder.decode("", "") + "");
                StringBuilder ids = new StringBuilder(StringDecoder.decode("", ""));
                // Builds two parallel lists in one pass: campaign ids go into params and rtins
                // types into ids, each followed by a fixed separator.
                for (int i = 0; i < campaignExList.size(); i++) {
                    CampaignEx temp = campaignExList.get(i);
                    if (i < campaignExList.size() - 1) {
                        params.append(temp.getId() + StringDecoder.decode("", ""));

                        ids.append(temp.getRtinsType() + StringDecoder.decode("", ""));
                    } else {
                        // On the last element the separator may differ, and one bid or non-bid
                        // segment is added based only on the last campaign; for ids a, b, c that
                        // marker follows c.
                        params.append(temp.getId() + StringDecoder.decode("", ""));
                        ids.append(temp.getRtinsType() + StringDecoder.decode("", ""));
                        if (temp.isBidCampaign()) {
                            params.append(StringDecoder.decode("", ""));
                        } else {
                            params.append(StringDecoder.decode("", ""));
                        }
                    }


                }

                // The rtins-type list is added after all the campaign ids.
                params.append(ids);

                // Request id and template type are taken from the first campaign only, and only
                // when it has a reward template mode.
                CampaignEx campaignEx = campaignExList.get(0);

                if (campaignEx != null && campaignEx.getRewardTemplateMode() != null) {
                    params.append(StringDecoder.decode("", ""));
                    params.append(campaignEx.getRequestId());
                    int endcard_show_result = parseTemplateType(campaignEx, campaignEx.getRewardTemplateMode().getTemplateUrl());
                    if (endcard_show_result != -1) {
                        params.append(StringDecoder.decode("", ""));
                        params.append(endcard_show_result);
                    }
                }

                // Notice ids and ad-space values of all campaigns are joined with a separator
                // between entries; for two campaigns, i = 0 adds the separator and i = 1 does not.
                String requestId = "";
                String adSpaceT_notice = "";
                for (int i = 0; i < campaignExList.size(); i++) {
                    requestId += campaignExList.get(i).getRequestIdNotice();
                    adSpaceT_notice += campaignExList.get(i).getAdSpaceT();
                    if (i < campaignExList.size() - 1) {
                        requestId = requestId + StringDecoder.decode("", "");
                        adSpaceT_notice += StringDecoder.decode("", "");
                    }
                }
                // The joined notice ids and ad-space values each follow their own fixed segment at
                // the end of the body.
                params.append(StringDecoder.decode("", ""));
                params.append(requestId);
                params.append(StringDecoder.decode("", ""));

                params.append(adSpaceT_notice);

                // A batched report is queued without adSpaceT; a direct post passes it to
                // postReportWithSpace.
                if (BatchReportManager.getInstance().isEnabled()) {
                    BatchReportManager.getInstance().addReport(params.toString());

                } else {
                    postReportWithSpace(context, params.toString(), adSpaceT);
                }


            }
        } catch (Exception e) {
            // Errors are printed only when MBridgeConstans.DEBUG is set; otherwise the report is
            // dropped silently.
            if (com.mbridge.msdk.MBridgeConstans.DEBUG) {
                e.printStackTrace();
            }
        }


    }

    /**
     * 根据campaignEx进行上报
     */
    public static void reportCampaignEvent(Context context, CampaignEx campaignEx, String adSpaceT) {
        // Reports one campaign event under adSpaceT; a null context or campaign, or an empty
        // adSpaceT, sends nothing. Any Throwable is caught and printed.
        try {
            if (context == null || campaignEx == null) {
                return;
            }

            if (TextUtils.isEmpty(adSpaceT)) {
                return;
            }

            StringBuffer params = new StringBuffer();

            params.append(StringDecoder.decode("", ""));

            // The campaign id is the first value after the leading segment, followed by network
            // type and adSpaceT.
            params.append(StringDecoder.decode("", "") + campaignEx.getId() + StringDecoder.decode("", ""));

            String networkType = DeviceUtils
                    .getNetworkType(context);
            params.append(StringDecoder.decode("", "") + networkType + StringDecoder.decode("", ""));

            params.append(StringDecoder.decode("", "") + adSpaceT + StringDecoder.decode("", ""));


            // The rtins type is added only when CommonUtils.hasRtinsType reports that the campaign
            // has one.
            if (CommonUtils.hasRtinsType(campaignEx)) {
                params.append(StringDecoder.decode("", ""));
                params.append(campaignEx.getRtinsType());
                params.append(StringDecoder.decode("", ""));
            }

            // Bid or non-bid status comes from the campaign itself here, not from an argument.
            if (campaignEx.isBidCampaign()) {
                params.append(StringDecoder.decode("", ""));
            } else {
                params.append(StringDecoder.decode("", ""));
            }


            // Request id, notice id and the campaign's ad-space value are appended as they are,
            // even when null or empty.
            params.append(StringDecoder.decode("", "") + campaignEx.getRequestId() + StringDecoder.decode("", ""));

            params.append(StringDecoder.decode("", "") + campaignEx.getRequestIdNotice() + StringDecoder.decode("", ""));

            params.append(StringDecoder.decode("", "") + campaignEx.getAdSpaceT());

            // Template type is added when it resolves to a value other than -1; lookup errors are
            // ignored.
            if (campaignEx.getRewardTemplateMode() != null) {
                try {
                    int endcard_click_result = parseTemplateType(campaignEx, campaignEx.getRewardTemplateMode().getTemplateUrl());
                    if (endcard_click_result != -1) {
                        params.append(StringDecoder.decode("", ""));
                        params.append(endcard_click_result);
                    }
                } catch (Exception e) {
                }
            }


            // Queued when batching is on, otherwise posted with adSpaceT through
            // postReportWithSpace.
            if (BatchReportManager.getInstance().isEnabled()) {
                BatchReportManager.getInstance().addReport(params.toString());

            } else {
                postReportWithSpace(context, params.toString(), adSpaceT);
            }


        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 刷新存储的上报数据
     */
    public static void reportStoredEvents(Context context, String filterId) {

        // Sends stored signal records in one request under filterId; a null context, an empty
        // filterId or an empty table sends nothing.
        if (context == null) {
            return;
        }

        try {

            // The DAO is fetched before filterId is checked, so an empty filterId still
            // initialises the database helper.
            SignalRecordDao requestDatabaseManager = SignalRecordDao.getInstance(DatabaseHelper.getInstance(context));
            if (TextUtils.isEmpty(filterId)) {
                return;
            }
            // count() guards against querying six types when no record is stored at all.
            if (requestDatabaseManager == null || requestDatabaseManager.count() <= 0) {
                return;
            }

            // The six queries run in the order second, first, third, fourth, fifth, sixth, but the
            // body is joined in the order first to sixth below.
            String secondType = StringDecoder.decode("", "");
            List<SignalRecord> secondRecords = requestDatabaseManager.query(secondType);

            String firstType = StringDecoder.decode("", "");
            List<SignalRecord> firstRecords = requestDatabaseManager.query(firstType);

            String thirdType = StringDecoder.decode("", "");
            List<SignalRecord> thirdRecords = requestDatabaseManager.query(thirdType);

            String fourthType = StringDecoder.decode("", "");
            List<SignalRecord> fourthRecords = requestDatabaseManager.query(fourthType);

            String fifthType = StringDecoder.decode("", "");
            List<SignalRecord> fifthRecords = requestDatabaseManager.query(fifthType);

            String sixthType = StringDecoder.decode("", "");
            List<SignalRecord> sixthRecords = requestDatabaseManager.query(sixthType);

            // Each record type has its own formatter; an empty part is skipped, so the body is
            // just the non-empty parts joined with no extra separator.
            String firstPart = SignalRecord.formatFirstPart(firstRecords);
            String secondPart = SignalRecord.formatSecondPart(secondRecords);
            String thirdPart = SignalRecord.formatThirdPart(thirdRecords);
            String fourthPart = SignalRecord.formatFourthPart(fourthRecords);
            String fifthPart = SignalRecord.formatFifthPart(fifthRecords);
            String sixthPart = SignalRecord.formatSixthPart(sixthRecords);


            StringBuilder sb = new StringBuilder();
            if (!TextUtils.isEmpty(firstPart)) {
                sb.append(firstPart);
            }
            if (!TextUtils.isEmpty(secondPart)) {
                sb.append(secondPart);
            }
            if (!TextUtils.isEmpty(thirdPart)) {
                sb.append(thirdPart);
            }
            if (!TextUtils.isEmpty(fourthPart)) {
                sb.append(fourthPart);
            }
            if (!TextUtils.isEmpty(fifthPart)) {
                sb.append(fifthPart);
            }
            if (!TextUtils.isEmpty(sixthPart)) {
                sb.append(sixthPart);
            }

            // If every part is empty nothing is posted; the inner filterId check always passes,
            // since an empty filterId returned earlier.
            if (!TextUtils.isEmpty(sb.toString())) {
                String data = sb.toString();
                if (!TextUtils.isEmpty(data) && !TextUtils.isEmpty(filterId)) {
                    try {
                        // Posted directly even when batching is on, and filterId is passed as the
                        // ad-space value to buildWithSpace.
                        HttpRequestSender sender = new ReportHttpSender(context);
                        RequestParams params = ReportParamsBuilder.buildWithSpace(data, context, filterId);

                        String userId = ConfigManager.getInstance().getConfig().getUserId();
                        params.add(StringDecoder.decode("", ""), userId);
                        // A failed post is only logged; unlike postReport, nothing is written back
                        // to the database.
                        sender.post(0, DomainConfig.getInstance().analyticsHost, params, new ReportCallback() {
                            @Override
                            public void onFailed(String str) {
                                LogUtil.d(TAG, str);
                            }

                            @Override
                            public void onSuccess(String str) {
                                LogUtil.d(TAG, str);
                            }
                        });
                    } catch (Exception e) {

                        e.printStackTrace();

                        LogUtil.d(TAG, e.getMessage());
                    }
                }
            }

        } catch (Exception e) {
            // Exceptions from the DAO or the formatters are printed and the method returns without
            // sending.
            e.printStackTrace();
        }

    }

}
