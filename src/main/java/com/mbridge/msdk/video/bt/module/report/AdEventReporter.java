/*
 * Builds ad-event report bodies from a campaign (or a list of campaigns), a unit id and an event
 * or ad space id. Each body goes either to ReportDispatcher, when it is enabled, or to the private
 * sendReport, which posts it over HTTP to the analytics host. Every public method first checks its
 * inputs, then appends StringDecoder fragments around the app key, unit id, campaign ids, system
 * info, request ids and ad space values in a fixed order. Each public method catches any
 * Throwable, so reporting does not throw into the caller. All members are static and no state is
 * shared between calls beyond the singletons they read.
 */
package com.mbridge.msdk.video.bt.module.report;

import android.content.Context;
import android.text.TextUtils;

import com.mbridge.msdk.foundation.controller.SdkContextHolder;
import com.mbridge.msdk.foundation.db.ReportDao;
import com.mbridge.msdk.foundation.db.AppDatabase;
import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.entity.ReportRecord;
import com.mbridge.msdk.foundation.same.net.helper.DomainConfig;
import com.mbridge.msdk.foundation.same.net.params.RequestParams;
import com.mbridge.msdk.foundation.same.net.params.RequestSender;
import com.mbridge.msdk.foundation.same.report.ReportDispatcher;
import com.mbridge.msdk.foundation.same.report.ReportRequestFactory;
import com.mbridge.msdk.foundation.same.report.http.HttpReportPoster;
import com.mbridge.msdk.foundation.same.report.http.ReportCallback;
import com.mbridge.msdk.foundation.same.tasks.ThreadPools;
import com.mbridge.msdk.foundation.tools.LogUtils;
import com.mbridge.msdk.videocommon.setting.ConfigManager;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.StringDecoder;

public class AdEventReporter {
    /**
     * Log tag passed to LogUtils by every message in this class, directly or through getTag.
     */
    private static final String TAG
            = "com.mbridge.msdk.video.bt.module.b.f";

    /**
     * Used by the anonymous callbacks in sendReport to log under the same tag as the rest of the
     * class.
     */
    public static String getTag() {
        return TAG;
    }

    /**
     * 上报数据
     */
    private static void sendReport(Context context, final String body, final String unitId) {
        // The application context from SdkContextHolder takes precedence; the caller's context is
        // used only when the holder returns null, so only then can the null check below reject it.
        if (SdkContextHolder.getInstance().getAppContext() != null) {
            context = SdkContextHolder.getInstance().getAppContext();
        }
        // An empty body or unit id ends here, with no post and no stored record.
        if (context == null || TextUtils.isEmpty(body) || TextUtils.isEmpty(unitId)) {
            return;
        }

        try {
            RequestSender reportPoster = new HttpReportPoster(context);
            // The factory builds the request from body, context and unit id; the control URL from
            // the global config is then added under a decoded parameter name.
            RequestParams requestParams = ReportRequestFactory.createRequest(body, context, unitId);
            final String controlUrl = ConfigManager.getInstance().getGlobalConfig().getControlUrl();
            requestParams.addParam(StringDecoder.decode("", ""), controlUrl);
            // A final copy is needed because context is reassigned above, so it cannot be captured
            // directly by the anonymous callback and Runnable.
            final Context appContext = context;
            // Posts to the analytics host with a first argument of 0; the outcome arrives through
            // the callback rather than a return value.
            reportPoster.post(0, DomainConfig.getInstance().analyticsHost, requestParams, new ReportCallback() {
                @Override
                public void onSuccess(String response) {
                    // Success only logs the response; nothing is stored or removed.
                    LogUtils.d(getTag(), response);
                }

                @Override
                public void onFailed(String errorMsg) {
                    // keep the failed report so it can be sent again later
                    Runnable runnable = new Runnable() {
                        @Override
                        public void run() {
                            ReportRecord record = new ReportRecord();
                            // The record keeps the report body in its ad id field, the time of
                            // failure, status 0 and a decoded content string.
                            record.setAdId(body);
                            record.setTime(System.currentTimeMillis());
                            record.setStatus(0);
                            record.setContent(StringDecoder.decode("", ""));
                            // The host is read again here, at failure time, rather than captured
                            // when the post was made.
                            record.setUrl(DomainConfig.getInstance().analyticsHost);
                            ReportDao.getDao(AppDatabase.getInstance(appContext)).insert(record);
                            LogUtils.d(getTag(), errorMsg);
                        }
                    };
                    ThreadPools.getCachedPool().execute(runnable);
                }
            });
        } catch (Exception e) {
            // Exceptions while building or posting the request are only logged; unlike onFailed,
            // this path stores no record for a later retry.
            e.printStackTrace();
            LogUtils.d(TAG, e.getMessage());
        }
    }

    /**
     * 上报数据
     */
    public static void reportAdEventWithGlobalContext(CampaignEx campaignEx, final String unitId, int eventId) {
        try {
            // Unlike reportAdEvent, the context is always the holder's application context, and
            // the method does nothing when the holder has none.
            Context context = SdkContextHolder.getInstance().getAppContext();
            if (context != null && campaignEx != null && !TextUtils.isEmpty(unitId)) {
                StringBuffer mBuffer = new StringBuffer();
                // Field order: app key, unit id, campaign id, event id, mof_tplid, system info, ad
                // type, request id, request id notice, ad space. Values are joined by string
                // concatenation, so a null getter result appears as the text "null".
                mBuffer.append(StringDecoder.decode("", ""));
                mBuffer.append(StringDecoder.decode("", "") + com.mbridge.msdk.foundation.tools.AppInfoUtils.getAppKey(context) + StringDecoder.decode("", ""));
                mBuffer.append(StringDecoder.decode("", "") + unitId + StringDecoder.decode("", ""));
                mBuffer.append(StringDecoder.decode("", "") + campaignEx.getId() + StringDecoder.decode("", ""));
                mBuffer.append(StringDecoder.decode("", "") + eventId + StringDecoder.decode("", ""));
                mBuffer.append(StringDecoder.decode("", "") + campaignEx.getMof_tplid() + StringDecoder.decode("", ""));
                mBuffer.append(StringDecoder.decode("", ""));
                mBuffer.append(StringDecoder.decode("", "") + com.mbridge.msdk.foundation.tools.SystemUtils.getSystemInfo() + StringDecoder.decode("", ""));
                mBuffer.append(StringDecoder.decode("", "") + campaignEx.getAdType() + StringDecoder.decode("", ""));
                mBuffer.append(StringDecoder.decode("", ""));
                mBuffer.append(campaignEx.getRequestId());
                mBuffer.append(StringDecoder.decode("", ""));
                mBuffer.append(StringDecoder.decode("", "") + campaignEx.getRequestIdNotice());
                mBuffer.append(StringDecoder.decode("", ""));
                mBuffer.append(StringDecoder.decode("", "") + campaignEx.getAdSpaceT());
                // When the dispatcher is enabled, it alone receives the body; sendReport, its HTTP
                // post and the database fallback on failure are skipped.
                if (ReportDispatcher.getInstance().isEnabled()) {
                    ReportDispatcher.getInstance().report(mBuffer.toString());
                } else {
                    sendReport(context, mBuffer.toString(), unitId);
                }
            }
        } catch (Throwable e) {
            // Catching Throwable also covers failures inside the CampaignEx getters and the helper
            // utilities; the report is then dropped.
            e.printStackTrace();
        }
    }

    /**
     * 上报数据
     */
    public static void reportAdEvent(Context context, CampaignEx campaignEx, final String unitId,
                                     int eventId) {
        try {
            // The caller's context supplies the app key here, though sendReport may still swap in
            // the application context for the post.
            if (context == null || campaignEx == null || TextUtils.isEmpty(unitId)) {
                return;
            }
            StringBuffer mBuffer = new StringBuffer();
            mBuffer.append(StringDecoder.decode("", ""));
            mBuffer.append(StringDecoder.decode("", "") + com.mbridge.msdk.foundation.tools.AppInfoUtils.getAppKey(context) + StringDecoder.decode("", ""));
            mBuffer.append(StringDecoder.decode("", "") + unitId + StringDecoder.decode("", ""));
            mBuffer.append(StringDecoder.decode("", "") + campaignEx.getId() + StringDecoder.decode("", ""));
            mBuffer.append(StringDecoder.decode("", ""));
            mBuffer.append(StringDecoder.decode("", "") + eventId + StringDecoder.decode("", ""));
            mBuffer.append(StringDecoder.decode("", ""));
            // The ad type picks one of three fragments and is not itself appended in this method:
            // 287 takes the first, 94 the second, and any other value, such as 0, the third.
            if (campaignEx.getAdType() == 287) {
                mBuffer.append(StringDecoder.decode("", ""));
            } else if (campaignEx.getAdType() == 94) {
                mBuffer.append(StringDecoder.decode("", ""));
            } else {
                mBuffer.append(StringDecoder.decode("", ""));
            }
            // The end card URL is appended only when non-empty, encoded with the single-argument
            // URLEncoder.encode, which uses the platform default charset; for example "a b"
            // becomes "a+b".
            String template_urlStr = campaignEx.getendcard_url();
            if (!TextUtils.isEmpty(template_urlStr)) {
                mBuffer.append(StringDecoder.decode("", "") + URLEncoder.encode(template_urlStr) + StringDecoder.decode("", ""));
            }
            mBuffer.append(StringDecoder.decode("", "") + com.mbridge.msdk.foundation.tools.SystemUtils.getSystemInfo() + StringDecoder.decode("", ""));
            mBuffer.append(StringDecoder.decode("", ""));
            mBuffer.append(campaignEx.getRequestId());
            mBuffer.append(StringDecoder.decode("", ""));
            mBuffer.append(StringDecoder.decode("", "") + campaignEx.getRequestIdNotice());
            mBuffer.append(StringDecoder.decode("", ""));
            mBuffer.append(StringDecoder.decode("", ""));
            // The ad space value is appended last, with no fragment after it.
            mBuffer.append(campaignEx.getAdSpaceT());
            if (ReportDispatcher.getInstance().isEnabled()) {
                ReportDispatcher.getInstance().report(mBuffer.toString());
            } else {
                sendReport(context, mBuffer.toString(), unitId);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 上报数据
     */
    public static void reportAdEventWithSpace(Context context, CampaignEx campaignEx, String unitId,
                                              String adSpaceId, int eventId) {
        try {
            // The single | evaluates both isEmpty checks; an empty unit id or an empty ad space id
            // alone is enough to return.
            if (context == null || campaignEx == null
                    || TextUtils.isEmpty(unitId)
                    | TextUtils.isEmpty(adSpaceId)) {
                return;
            }

            StringBuffer mBuffer = new StringBuffer();
            mBuffer.append(StringDecoder.decode("", ""));
            mBuffer.append(StringDecoder.decode("", "") + com.mbridge.msdk.foundation.tools.AppInfoUtils.getAppKey(context) + StringDecoder.decode("", ""));
            mBuffer.append(StringDecoder.decode("", "") + unitId + StringDecoder.decode("", ""));
            mBuffer.append(StringDecoder.decode("", "") + campaignEx.getId() + StringDecoder.decode("", ""));
            // The ad space id is appended twice, here and two lines down, each time between its
            // own pair of fragments.
            mBuffer.append(StringDecoder.decode("", "") + adSpaceId + StringDecoder.decode("", ""));
            mBuffer.append(StringDecoder.decode("", "") + eventId + StringDecoder.decode("", ""));
            mBuffer.append(StringDecoder.decode("", "") + adSpaceId + StringDecoder.decode("", ""));

            mBuffer.append(StringDecoder.decode("", ""));
            if(!TextUtils.isEmpty(campaignEx.getendcard_url())){
                mBuffer.append(StringDecoder.decode("", "") + URLEncoder.encode(campaignEx.getendcard_url()) + StringDecoder.decode("", ""));
            }
            mBuffer.append(StringDecoder.decode("", "") + com.mbridge.msdk.foundation.tools.SystemUtils.getSystemInfo() + StringDecoder.decode("", ""));

            // Same three-way ad type choice as reportAdEvent (287, 94, anything else), but placed
            // after the system info rather than before the end card URL.
            if (campaignEx.getAdType() == 287) {
                mBuffer.append(StringDecoder.decode("", ""));
            } else if (campaignEx.getAdType() == 94) {
                mBuffer.append(StringDecoder.decode("", ""));
            } else {
                mBuffer.append(StringDecoder.decode("", ""));
            }

            mBuffer.append(StringDecoder.decode("", ""));
            mBuffer.append(campaignEx.getRequestId());
            mBuffer.append(StringDecoder.decode("", ""));
            mBuffer.append(StringDecoder.decode("", "") + campaignEx.getRequestIdNotice());
            mBuffer.append(StringDecoder.decode("", ""));
            mBuffer.append(StringDecoder.decode("", "") + campaignEx.getAdSpaceT());
            if (ReportDispatcher.getInstance().isEnabled()) {
                ReportDispatcher.getInstance().report(mBuffer.toString());
            } else {
                sendReport(context, mBuffer.toString(), unitId);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    /**
     * 上报数据
     */
    public static void reportCampaignList(Context context, List<CampaignEx> campaignList,
                                          String unitId) {
        try {
            // An empty list returns before anything is built, so the get(0) below always has an
            // element.
            if (context == null || campaignList == null || campaignList.size() <= 0
                    || TextUtils.isEmpty(unitId)) {
                return;
            }

            StringBuffer mBuffer = new StringBuffer();
            // Two fragments precede the app key here, where the single-campaign methods append
            // them in separate calls.
            mBuffer.append(StringDecoder.decode("", "") + StringDecoder.decode("", "") + com.mbridge.msdk.foundation.tools.AppInfoUtils.getAppKey(context) + StringDecoder.decode("", ""));
            mBuffer.append(StringDecoder.decode("", "") + unitId + StringDecoder.decode("", ""));
            List<String> ids = new ArrayList<>();
            // Each element is dereferenced, so a null entry throws here and the catch below ends
            // the method without reporting.
            for (int i = 0; i < campaignList.size(); i++) {
                ids.add(campaignList.get(i).getId());
            }
            // List.toString renders the ids bracketed and comma-separated; ids "1" and "2" give
            // "[1, 2]".
            mBuffer.append(StringDecoder.decode("", "") + ids.toString() + StringDecoder.decode("", ""));
            mBuffer.append(StringDecoder.decode("", ""));

            // Ad type, system info, request ids and ad space come only from the first campaign;
            // the other campaigns contribute only their ids.
            if (campaignList.get(0) != null) {
                CampaignEx campaign = campaignList.get(0);

                mBuffer.append(StringDecoder.decode("", ""));
                mBuffer.append(StringDecoder.decode("", ""));

                mBuffer.append(StringDecoder.decode("", "") + campaign.getAdType() + StringDecoder.decode("", ""));
                mBuffer.append(StringDecoder.decode("", "") + com.mbridge.msdk.foundation.tools.SystemUtils.getSystemInfo() + StringDecoder.decode("", ""));
                mBuffer.append(StringDecoder.decode("", ""));
                mBuffer.append(campaign.getRequestId());
                mBuffer.append(StringDecoder.decode("", ""));
                mBuffer.append(StringDecoder.decode("", "") + campaign.getRequestIdNotice());
                mBuffer.append(StringDecoder.decode("", ""));
                mBuffer.append(StringDecoder.decode("", ""));
                mBuffer.append(campaign.getAdSpaceT());
            }

            if (ReportDispatcher.getInstance().isEnabled()) {
                ReportDispatcher.getInstance().report(mBuffer.toString());
            } else {
                sendReport(context, mBuffer.toString(), unitId);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 上报数据
     */
    public static void reportCampaignListWithIds(Context context, List<CampaignEx> campaignList,
                                                 String unitId, String adSpaceId) {
        try {
            // There is no size check in this method; with an empty list the get(0) below throws,
            // the catch swallows it, and nothing is reported.
            if (context == null || campaignList == null || TextUtils.isEmpty(unitId)
                    | TextUtils.isEmpty(adSpaceId)) {
                return;
            }
            StringBuffer mBuffer = new StringBuffer();
            mBuffer.append(StringDecoder.decode("", "") + StringDecoder.decode("", "") + com.mbridge.msdk.foundation.tools.AppInfoUtils.getAppKey(context) + StringDecoder.decode("", ""));
            mBuffer.append(StringDecoder.decode("", "") + unitId + StringDecoder.decode("", ""));
            // The array is sized to the list, and Arrays.toString gives the same format as
            // List.toString, e.g. "[1, 2]".
            String[] ids = new String[campaignList.size()];
            for (int i = 0; i < campaignList.size(); i++) {
                ids[i] = (campaignList.get(i).getId());
            }
            mBuffer.append(StringDecoder.decode("", "") + Arrays.toString(ids) + StringDecoder.decode("", ""));
            mBuffer.append(StringDecoder.decode("", "") + adSpaceId + StringDecoder.decode("", ""));
            mBuffer.append(StringDecoder.decode("", ""));
            mBuffer.append(StringDecoder.decode("", "") + com.mbridge.msdk.foundation.tools.SystemUtils.getSystemInfo() + StringDecoder.decode("", ""));
            // The first campaign alone supplies the ad type, request ids, mof_tplid and ad space;
            // system info is appended before this check, so it is present even if this block is
            // skipped.
            if (campaignList.get(0) != null) {
                CampaignEx campaign = campaignList.get(0);
                mBuffer.append(StringDecoder.decode("", "") + campaign.getAdType() + StringDecoder.decode("", ""));
                mBuffer.append(StringDecoder.decode("", ""));
                mBuffer.append(campaign.getRequestId());
                mBuffer.append(StringDecoder.decode("", ""));
                mBuffer.append(StringDecoder.decode("", "") + campaign.getRequestIdNotice());
                mBuffer.append(StringDecoder.decode("", ""));
                mBuffer.append(StringDecoder.decode("", "") + campaign.getMof_tplid());
                mBuffer.append(StringDecoder.decode("", ""));
                mBuffer.append(StringDecoder.decode("", "") + campaign.getAdSpaceT());

            }
            // Same dispatch as the other public methods: the dispatcher when enabled, otherwise
            // the HTTP post with its database fallback.
            if (ReportDispatcher.getInstance().isEnabled()) {
                ReportDispatcher.getInstance().report(mBuffer.toString());
            } else {
                sendReport(context, mBuffer.toString(), unitId);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

}
