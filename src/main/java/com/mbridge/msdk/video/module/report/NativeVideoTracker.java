/*
 * Sends a campaign's native video tracking URLs to TrackingSender at playback events and posts
 * report requests. Start, end, pause, close and complete are null-guarded wrappers around one URL
 * array. Impression sends are limited to one per campaign id per unit through the shared static
 * map, which clearUnit resets for one unit. Progress and mapped tracking remove each entry after
 * sending it, so a later call does not resend that entry. Reports either post built parameters to
 * the analytics host or append them as a query string to the campaign host.
 */
package com.mbridge.msdk.video.module.report;

import android.content.Context;
import android.text.TextUtils;

import com.mbridge.msdk.click.TrackingSender;
import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.same.net.helper.DomainConfig;
import com.mbridge.msdk.foundation.same.net.params.RequestParams;
import com.mbridge.msdk.foundation.same.net.params.RequestSender;
import com.mbridge.msdk.foundation.same.report.ReportRequestFactory;
import com.mbridge.msdk.foundation.same.report.request.HttpReportPoster;
import com.mbridge.msdk.foundation.same.report.request.ReportResponseHandler;
import com.mbridge.msdk.foundation.controller.SdkContextHolder;
import com.mbridge.msdk.foundation.tools.CodecUtils;
import com.mbridge.msdk.foundation.tools.LogUtils;
import com.mbridge.msdk.video.module.net.VideoReportRequest;
import com.mbridge.msdk.videocommon.adunit.AdUnitSetting;
import com.mbridge.msdk.videocommon.setting.ConfigManager;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class NativeVideoTracker {
    // Campaign ids whose impression URLs were already sent, keyed by unit id.
    public static HashMap<String, ArrayList<String>> sentIdsByUnit = new HashMap<>();

    /**
     * Dropping the unit's list lets sendImpressionOnce send impression URLs again for every
     * campaign of that unit.
     */
    public static void clearUnit(String unitId) {
        sentIdsByUnit.remove(unitId);
    }

    /**
     * Does nothing for a null campaign, for missing tracking data or for missing start URLs; the
     * end, complete, pause and close methods below follow the same guard-then-send pattern with
     * their own URL arrays.
     */
    public static void sendStartTracking(Context context, CampaignEx campaign) {
        if (campaign != null) {
            if (campaign.getNativeVideoTracking() == null || campaign.getNativeVideoTracking().getStartUrls() == null) {
                return;
            }
            // Both trailing flags are false here, whereas the timed and progress sends pass true
            // as the last flag.
            TrackingSender.sendUrls(context, campaign, campaign.getCampaignUnitId(), campaign.getNativeVideoTracking().getStartUrls(), false, false);
        }
    }

    public static void sendEndTracking(Context context, CampaignEx campaign) {
        if (campaign != null) {
            if (campaign.getNativeVideoTracking() == null || campaign.getNativeVideoTracking().getEndUrls() == null) {
                return;
            }
            TrackingSender.sendUrls(context, campaign, campaign.getCampaignUnitId(), campaign.getNativeVideoTracking().getEndUrls(), false, false);
        }
    }

    /**
     * Sends a campaign's impression URLs once per campaign id within a unit; the unit's list is
     * created on first use.
     */
    public static void sendImpressionOnce(Context context, CampaignEx campaign) {
        if (campaign != null) {
            if (campaign.getNativeVideoTracking() == null || campaign.getNativeVideoTracking().getImpressionUrls() == null) {
                return;
            }
            String unitId = campaign.getCampaignUnitId();
            // HashMap accepts a null key, so campaigns with no unit id share a single list.
            ArrayList<String> list = sentIdsByUnit.get(unitId);
            if (list == null) {
                list = new ArrayList<String>();
                sentIdsByUnit.put(unitId, list);
            }
            // For example, two calls for campaign "c1" in unit "u1": the first sends and records
            // "c1", and the second returns here without sending.
            if (list.contains(campaign.getId())) {
                return;
            }
            TrackingSender.sendUrls(context, campaign, campaign.getCampaignUnitId(), campaign.getNativeVideoTracking().getImpressionUrls(), false, false);
            // The id is recorded only after sendUrls returns, so if sendUrls throws, nothing is
            // recorded and a later call tries again.
            list.add(campaign.getId());
        }
    }

    public static void sendCompleteTracking(Context context, CampaignEx campaign) {
        if (campaign != null) {
            if (campaign.getNativeVideoTracking() == null || campaign.getNativeVideoTracking().getCompleteUrls() == null) {
                return;
            }
            TrackingSender.sendUrls(context, campaign, campaign.getCampaignUnitId(), campaign.getNativeVideoTracking().getCompleteUrls(), false, false);
        }
    }

    public static void sendPauseTracking(Context context, CampaignEx campaign) {
        if (campaign != null) {
            if (campaign.getNativeVideoTracking() == null || campaign.getNativeVideoTracking().getPauseUrls() == null) {
                return;
            }
            TrackingSender.sendUrls(context, campaign, campaign.getCampaignUnitId(), campaign.getNativeVideoTracking().getPauseUrls(), false, false);
        }
    }

    /**
     * Sends nothing unless the app context exists and both type and data are non-empty; otherwise
     * it builds parameters through ReportRequestFactory, adds the global config value under a
     * decoded key and posts them to the analytics host.
     */
    public static void postReport(final String reportType, final String reportData) {
        try {
            if (SdkContextHolder.getInstance().getAppContext() != null && !TextUtils.isEmpty(reportType) && !TextUtils.isEmpty(reportData)) {
                RequestSender requestSender = new HttpReportPoster(SdkContextHolder.getInstance().getAppContext());
                RequestParams params = ReportRequestFactory.buildParams(reportType, SdkContextHolder.getInstance().getAppContext(), reportData);
                String configValue = ConfigManager.getInstance().getGlobalConfig().getValue();
                params.put(StringDecoder.decode("", ""), configValue);
                // The handler only logs the result; callers get no success or failure signal.
                requestSender.post(0, DomainConfig.getInstance().analyticsHost, params, new ReportResponseHandler() {
                    @Override
                    public final void onFailed(String message) {
                        LogUtils.d(StringDecoder.decode("", ""), message);
                    }

                    @Override
                    public final void onSuccess(String message) {
                        LogUtils.d(StringDecoder.decode("", ""), message);
                    }
                });
            }
        } catch (Exception e) {
            // Any exception while building or posting is caught and logged here, so it never
            // reaches the caller.
            e.printStackTrace();
            LogUtils.d(StringDecoder.decode("", ""), e.getMessage());
        }
    }

    public static void sendCloseTracking(Context context, CampaignEx campaign) {
        if (campaign != null) {
            if (campaign.getNativeVideoTracking() == null || campaign.getNativeVideoTracking().getCloseUrls() == null) {
                return;
            }
            TrackingSender.sendUrls(context, campaign, campaign.getCampaignUnitId(), campaign.getNativeVideoTracking().getCloseUrls(), false, false);
        }
    }

    /**
     * For each timed URL, puts trackingValue into a JSON object under a decoded key, encodes the
     * text with CodecUtils, URL-encodes it and appends it after a decoded separator, then appends
     * the campaign's cbt and suffixValue; all results go out in one sendUrls call.
     */
    public static void sendTimedTracking(Context context, CampaignEx campaign, int trackingValue, int suffixValue) {
        try {
            // Any Throwable raised while reading the tracking data or building the URLs is caught
            // below and only logged, and then nothing is sent for the whole batch.
            String[] urls = campaign.getNativeVideoTracking().getTimedUrls();
            if (campaign.getNativeVideoTracking() != null && urls != null) {
                String[] result = new String[urls.length];
                for (int i = 0; i < urls.length; i++) {
                    String url = urls[i];
                    JSONObject json = new JSONObject();
                    json.put(StringDecoder.decode("", ""), trackingValue);
                    String jsonText = json.toString();
                    if (!TextUtils.isEmpty(jsonText)) {
                        jsonText = CodecUtils.encode(jsonText);
                    }
                    if (!TextUtils.isEmpty(jsonText)) {
                        url = url + StringDecoder.decode("", "") + URLEncoder.encode(jsonText);
                    }
                    // The branch is chosen by the spare offer flag being 1; each branch appends
                    // the cbt and the suffix value, each after a decoded separator.
                    if (campaign.getSpareOfferFlag() == 1) {
                        StringBuilder builder = new StringBuilder();
                        builder.append(url);
                        builder.append(StringDecoder.decode("", ""));
                        builder.append(campaign.getCbt());
                        builder.append(StringDecoder.decode("", ""));
                        builder.append(suffixValue);
                        url = builder.toString();
                    } else {
                        StringBuilder builder = new StringBuilder();
                        builder.append(url);
                        builder.append(StringDecoder.decode("", ""));
                        builder.append(campaign.getCbt());
                        builder.append(StringDecoder.decode("", ""));
                        builder.append(suffixValue);
                        url = builder.toString();
                    }
                    // Results keep the order of the input URLs, one output per input.
                    result[i] = url;
                }
                TrackingSender.sendUrls(context, campaign, campaign.getCampaignUnitId(), result, false, true);
            }
        } catch (Throwable unused) {
            LogUtils.d(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        }
    }

    public static void sendProgressTracking(Context context, CampaignEx campaign, int position, int duration, int suffixValue) {
        // A zero duration returns before the division below, and a null context or campaign also
        // makes the call a no-op.
        if (duration != 0 && context != null && campaign != null) {
            try {
                List<Map<Integer, String>> progressUrls = campaign.getNativeVideoTracking().getProgressUrls();
                // Integer division from position plus one: position 49 with duration 200 gives
                // 50*100/200 = 25, so entries keyed 25 or lower fire; position 0 with duration 200
                // gives 0.
                int percent = (position + 1) * 100 / duration;
                if (progressUrls != null) {
                    // Each list element is a map from a percentage threshold to a base URL.
                    for (int i = 0; i < progressUrls.size(); i++) {
                        Map<Integer, String> map = progressUrls.get(i);
                        if (map != null && map.size() > 0) {
                            Iterator<Map.Entry<Integer, String>> it = map.entrySet().iterator();
                            while (it.hasNext()) {
                                Map.Entry<Integer, String> next = it.next();
                                int intValue = next.getKey().intValue();
                                String value = next.getValue();
                                // The cbt and the suffix value are appended to the base URL, each
                                // after a decoded separator, whichever spare offer flag branch is
                                // taken.
                                String url = campaign.getSpareOfferFlag() == 1 ? value + StringDecoder.decode("", "") + campaign.getCbt() + StringDecoder.decode("", "") + suffixValue : value + StringDecoder.decode("", "") + campaign.getCbt() + StringDecoder.decode("", "") + suffixValue;
                                // Fire the URL once playback has reached its percentage threshold.
                                if (intValue <= percent && !TextUtils.isEmpty(url)) {
                                    // Each matching URL is sent on its own, with the last flag
                                    // true as in timed tracking.
                                    TrackingSender.sendUrls(context, campaign, campaign.getCampaignUnitId(), new String[]{url}, false, true);
                                    // Removing the entry and the list element that held its map
                                    // keeps later calls from seeing it again; the i-- step stops
                                    // the loop from skipping the element that shifts into index i.
                                    it.remove();
                                    progressUrls.remove(i);
                                    i--;
                                }
                            }
                        }
                    }
                }
            } catch (Throwable unused) {
                // Any Throwable during progress handling is swallowed after a log line.
                LogUtils.d(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            }
        }
    }

    /**
     * Sends, through the app context, each entry whose key equals targetKey and whose value is
     * non-empty, and removes it from the caller's map, so a repeat call with the same key sends
     * nothing. A matching entry with an empty value stays in the map.
     */
    public static void sendMappedTracking(CampaignEx campaignEx, Map<Integer, String> map, String unitId, int targetKey) {
        try {
            if (campaignEx != null) {
                if (map != null && map.size() > 0) {
                    Iterator<Map.Entry<Integer, String>> it = map.entrySet().iterator();
                    while (it.hasNext()) {
                        Map.Entry<Integer, String> next = it.next();
                        Integer key = next.getKey();
                        String value = next.getValue();
                        if (targetKey == key.intValue() && !TextUtils.isEmpty(value)) {
                            TrackingSender.sendUrl(SdkContextHolder.getInstance().getAppContext(), campaignEx, unitId, value, false, false);
                            // This needs the map's iterator to support removal; if it does not,
                            // the exception is caught below and only printed.
                            it.remove();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends each non-empty ad URL in list order, one sendUrl call per URL; the list is not
     * changed, so calling again sends the same URLs again.
     */
    public static void sendAdUrls(CampaignEx campaignEx, String unitId) {
        try {
            if (campaignEx != null) {
                if (campaignEx.getAdUrlList() != null) {
                    if (campaignEx.getAdUrlList().size() > 0) {
                        for (String adUrl : campaignEx.getAdUrlList()) {
                            if (!TextUtils.isEmpty(adUrl)) {
                                TrackingSender.sendUrl(SdkContextHolder.getInstance().getAppContext(), campaignEx, unitId, adUrl, false, false);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds query parameters from the encoded payload, a decoded constant, the ad unit label and
     * count, reportValue, the request id notice and an optional extraValue, then appends them to
     * the campaign host plus a decoded path and sends the result through TrackingSender.
     */
    public static void reportPlayResult(CampaignEx campaignEx, AdUnitSetting adUnitSetting, String reportValue, String payload, String extraValue) {
        // If the built query is empty, reportUrl keeps this initial value and is still passed to
        // sendUrl.
        String reportUrl = "";
        if (campaignEx != null && adUnitSetting != null) {
            try {
                VideoReportRequest request = new VideoReportRequest(SdkContextHolder.getInstance().getAppContext());
                RequestParams requestParams = new RequestParams();
                requestParams.put(StringDecoder.decode("", ""), CodecUtils.encode(payload));
                requestParams.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                requestParams.put(StringDecoder.decode("", ""), adUnitSetting.getLabel());
                // The count becomes a string through concatenation with a literal.
                requestParams.put(StringDecoder.decode("", ""), "" + adUnitSetting.getCount());
                requestParams.put(StringDecoder.decode("", ""), reportValue);
                requestParams.put(StringDecoder.decode("", ""), campaignEx.getRequestIdNotice());
                // extraValue is added only when it is non-empty, so the query string has no key
                // for a null or empty extraValue.
                if (!TextUtils.isEmpty(extraValue)) {
                    requestParams.put(StringDecoder.decode("", ""), extraValue);
                }
                request.addExtraParams("", requestParams);
                StringBuilder sb2 = new StringBuilder();
                sb2.append(campaignEx.getHost());
                sb2.append(StringDecoder.decode("", ""));
                String baseUrl = sb2.toString();
                String query = requestParams.buildQuery().trim();
                if (!TextUtils.isEmpty(query)) {
                    // A separator is added only when the base URL does not already end with either
                    // of two decoded suffixes; which separator is used depends on whether the base
                    // URL contains a decoded marker.
                    if (!baseUrl.endsWith(StringDecoder.decode("", "")) && !baseUrl.endsWith(StringDecoder.decode("", ""))) {
                        StringBuilder sb4 = new StringBuilder();
                        sb4.append(baseUrl);
                        String encodedText;
                        String decodeKey;
                        if (baseUrl.contains(StringDecoder.decode("", ""))) {
                            encodedText = "";
                            decodeKey = "";
                        } else {
                            encodedText = "";
                            decodeKey = "";
                        }
                        sb4.append(StringDecoder.decode(encodedText, decodeKey));
                        baseUrl = sb4.toString();
                    }
                    reportUrl = baseUrl + query;
                }
                LogUtils.d(StringDecoder.decode("", ""), StringDecoder.decode("", "") + reportUrl);
                TrackingSender.sendUrl(SdkContextHolder.getInstance().getAppContext(), campaignEx, campaignEx.getCampaignUnitId(), reportUrl, false, false);
            } catch (Throwable t) {
                // Any failure while building or sending the report is logged with its Throwable
                // and not passed on.
                LogUtils.logException(StringDecoder.decode("", ""), t.getMessage(), t);
            }
        }
    }
}
