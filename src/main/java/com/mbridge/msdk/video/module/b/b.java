/*
 * Sends video ad tracking urls and report requests for a campaign, mostly through a_2.a. Each
 * single-event method takes one url array from the campaign's native video tracking object and
 * forwards it only when the campaign, that object and the array are all non-null. d also records
 * campaign ids per unit in the static map a_4, so its urls go out at most once per campaign and
 * unit until a(String) clears that unit. The progress methods append the campaign's cbt value and
 * a suffix number to each url, and remove fired entries from the campaign's own maps so later
 * calls skip them. The report methods either post a key and data through a report sender, or build
 * a url from the campaign host plus a query string and send it through a_2.a.
 */
package com.mbridge.msdk.video.module.b;

import android.content.Context;
import android.text.TextUtils;

import com.mbridge.msdk.click.a_2;
import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.same.net.params.d;
import com.mbridge.msdk.foundation.same.report.e;
import com.mbridge.msdk.foundation.tools.r;
import com.mbridge.msdk.foundation.tools.x;
import com.mbridge.msdk.videocommon.config.c;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class b {
    // Campaign ids whose tracking urls were already sent, per unit id
    public static HashMap<String, ArrayList<String>> a_4 = new HashMap();

    /**
     * Clears the record of which campaigns already fired d's urls under this unit, so the next d
     * call for them sends again; an unknown unit id does nothing.
     */
    public static void a(String unitId) {
        a_4.remove(unitId);
    }

    /**
     * The checks only reject nulls, so an empty array still reaches a_2.a; the same holds for c,
     * e, f and a(Context, CampaignEx), which differ only in which tracking array they read.
     */
    public static void b(Context context, CampaignEx campaignEx) {
        if (!(campaignEx == null || campaignEx.getNativeVideoTracking() == null || campaignEx.getNativeVideoTracking().c() == null)) {
            a_2.a(context, campaignEx, campaignEx.getCampaignUnitId(), campaignEx.getNativeVideoTracking().c(), false, false);
        }
    }

    public static void c(Context context, CampaignEx campaignEx) {
        if (!(campaignEx == null || campaignEx.getNativeVideoTracking() == null || campaignEx.getNativeVideoTracking().d() == null)) {
            a_2.a(context, campaignEx, campaignEx.getCampaignUnitId(), campaignEx.getNativeVideoTracking().d(), false, false);
        }
    }

    /**
     * Sends the e() urls at most once per campaign id within a unit: the first call for campaign x
     * in unit u creates u's list, sends and adds x; a second call finds x and sends nothing.
     */
    public static void d(Context context, CampaignEx campaignEx) {
        if (!(campaignEx == null || campaignEx.getNativeVideoTracking() == null || campaignEx.getNativeVideoTracking().e() == null)) {
            String campaignUnitId = campaignEx.getCampaignUnitId();
            // The list is created lazily on the unit's first use and stored back, so later calls
            // for the same unit share it; a null unit id is a valid HashMap key here.
            ArrayList arrayList = (ArrayList) a_4.get(campaignUnitId);
            if (arrayList == null) {
                arrayList = new ArrayList();
                a_4.put(campaignUnitId, arrayList);
            }
            if (!arrayList.contains(campaignEx.getId())) {
                a_2.a(context, campaignEx, campaignEx.getCampaignUnitId(), campaignEx.getNativeVideoTracking().e(), false, false);
                // The id is recorded only after a_2.a returns, so if that call throws, the
                // campaign is not marked as sent.
                arrayList.add(campaignEx.getId());
            }
        }
    }

    public static void e(Context context, CampaignEx campaignEx) {
        if (!(campaignEx == null || campaignEx.getNativeVideoTracking() == null || campaignEx.getNativeVideoTracking().k() == null)) {
            a_2.a(context, campaignEx, campaignEx.getCampaignUnitId(), campaignEx.getNativeVideoTracking().k(), false, false);
        }
    }

    public static void f(Context context, CampaignEx campaignEx) {
        if (!(campaignEx == null || campaignEx.getNativeVideoTracking() == null || campaignEx.getNativeVideoTracking().f() == null)) {
            a_2.a(context, campaignEx, campaignEx.getCampaignUnitId(), campaignEx.getNativeVideoTracking().f(), false, false);
        }
    }

    /**
     * Does nothing when the controller has no context or either string is empty; any exception is
     * caught and logged with x.d, so callers never see a failure.
     */
    public static void a(String reportKey, String reportData) {
        try {
            if (com.mbridge.msdk.foundation.controller.a.d().f() != null && !TextUtils.isEmpty(reportKey) && !TextUtils.isEmpty(reportData)) {
                com.mbridge.msdk.foundation.same.net.g.b reportHttpSender = new com.mbridge.msdk.foundation.same.report.d.a(com.mbridge.msdk.foundation.controller.a.d().f());
                d build = e.a(reportKey, com.mbridge.msdk.foundation.controller.a.d().f(), reportData);
                // One extra parameter is added whose value comes from the video settings chain.
                String unitSetting = com.mbridge.msdk.videocommon.d.b.a().b().b();
                build.a(StringDecoder.decode("", ""), unitSetting);
                // Both callbacks only log the response text; no result reaches the caller.
                reportHttpSender.post(0, com.mbridge.msdk.foundation.same.net.f.d.a().a_4, build, new com.mbridge.msdk.foundation.same.report.d.b() {
                    @Override
                    public final void onSuccess(String response) {
                        x.d(StringDecoder.decode("", ""), response);
                    }

                    @Override
                    public final void onFailed(String response) {
                        x.d(StringDecoder.decode("", ""), response);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
            x.d(StringDecoder.decode("", ""), e.getMessage());
        }
    }

    public static void a(Context context, CampaignEx campaignEx) {
        if (!(campaignEx == null || campaignEx.getNativeVideoTracking() == null || campaignEx.getNativeVideoTracking().i() == null)) {
            a_2.a(context, campaignEx, campaignEx.getCampaignUnitId(), campaignEx.getNativeVideoTracking().i(), false, false);
        }
    }

    /**
     * Builds one url per entry of j() and sends them all in a single a_2.a call whose last flag is
     * true, unlike the single-event senders; any Throwable is swallowed and logged.
     */
    public static void a(Context context, CampaignEx campaignEx, int trackValue, int suffixValue) {
        try {
            String[] urls = campaignEx.getNativeVideoTracking().j();
            if (!(campaignEx.getNativeVideoTracking() == null || urls == null)) {
                String[] trackingUrls = new String[urls.length];
                int index = 0;
                while (index < urls.length) {
                    String url = urls[index];
                    JSONObject jSONObject = new JSONObject();
                    // trackValue becomes the one field of a JSON object, which is passed through
                    // r.a and URL-encoded before it is appended.
                    jSONObject.put(StringDecoder.decode("", ""), trackValue);
                    String json = jSONObject.toString();
                    if (!TextUtils.isEmpty(json)) {
                        json = r.a(json);
                    }
                    // If r.a yields an empty string, the url gets no JSON part but still gets the
                    // cbt value and suffixValue.
                    if (!TextUtils.isEmpty(json)) {
                        url = url + StringDecoder.decode("", "") + URLEncoder.encode(json);
                    }
                    StringBuilder stringBuilder;
                    // Layout is base url, separator, cbt value, separator, suffixValue; for
                    // example cbt 3 and suffix 2 give base + sep + 3 + sep + 2.
                    if (campaignEx.getSpareOfferFlag() == 1) {
                        stringBuilder = new StringBuilder();
                        stringBuilder.append(url);
                        stringBuilder.append(StringDecoder.decode("", ""));
                        stringBuilder.append(campaignEx.getCbt());
                        stringBuilder.append(StringDecoder.decode("", ""));
                        stringBuilder.append(suffixValue);
                        trackingUrls[index] = stringBuilder.toString();
                    } else {
                        stringBuilder = new StringBuilder();
                        stringBuilder.append(url);
                        stringBuilder.append(StringDecoder.decode("", ""));
                        stringBuilder.append(campaignEx.getCbt());
                        stringBuilder.append(StringDecoder.decode("", ""));
                        stringBuilder.append(suffixValue);
                        trackingUrls[index] = stringBuilder.toString();
                    }
                    index++;
                }
                a_2.a(context, campaignEx, campaignEx.getCampaignUnitId(), trackingUrls, false, true);
            }
        } catch (Throwable unused) {
            x.d(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        }
    }

    // Sends each progress url once the played percentage reaches its key
    public static void a(Context context, CampaignEx campaignEx, int current, int total, int suffixValue) {
        StringBuilder stringBuilder;
        // A zero total would divide by zero below, so the method returns without sending; null
        // context or campaign also sends nothing.
        if (total != 0 && context != null && campaignEx != null) {
            try {
                // The list belongs to the campaign's tracking object and is changed in place, so
                // progress already fired stays recorded across calls.
                List<Map<Integer, String>> trackingList = campaignEx.getNativeVideoTracking().b();
                // Integer division floors: current 9 and total 40 give (10 * 100) / 40 = 25, so
                // every entry whose key is 25 or less fires.
                int percent = ((current + 1) * 100) / total;
                if (trackingList != null) {
                    for (int index = 0; index < trackingList.size(); index++) {
                        Map map = (Map) trackingList.get(index);
                        if (map != null && map.size() > 0) {
                            Iterator it = map.entrySet().iterator();
                            while (it.hasNext()) {
                                Map.Entry entry = (Map.Entry) it.next();
                                int threshold = ((Integer) entry.getKey()).intValue();
                                String baseUrl = (String) entry.getValue();
                                String url;
                                if (campaignEx.getSpareOfferFlag() == 1) {
                                    stringBuilder = new StringBuilder();
                                    stringBuilder.append(baseUrl);
                                    stringBuilder.append(StringDecoder.decode("", ""));
                                    stringBuilder.append(campaignEx.getCbt());
                                    stringBuilder.append(StringDecoder.decode("", ""));
                                    stringBuilder.append(suffixValue);
                                    url = stringBuilder.toString();
                                } else {
                                    stringBuilder = new StringBuilder();
                                    stringBuilder.append(baseUrl);
                                    stringBuilder.append(StringDecoder.decode("", ""));
                                    stringBuilder.append(campaignEx.getCbt());
                                    stringBuilder.append(StringDecoder.decode("", ""));
                                    stringBuilder.append(suffixValue);
                                    url = stringBuilder.toString();
                                }
                                // Entries whose url comes out empty are not sent and stay in their
                                // map.
                                if (threshold <= percent && !TextUtils.isEmpty(url)) {
                                    a_2.a(context, campaignEx, campaignEx.getCampaignUnitId(), new String[]{url}, false, true);
                                    // The fired entry leaves its map, its list element is removed,
                                    // and index steps back so the for loop next visits the element
                                    // that shifted into this slot.
                                    it.remove();
                                    trackingList.remove(index);
                                    index--;
                                }
                            }
                        }
                    }
                }
            } catch (Throwable unused) {
                x.d(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            }
        }
    }

    /**
     * Sends the url whose key equals targetKey and removes it from the map, so it fires once;
     * since map keys are unique, at most one url is sent per call and other keys are left
     * untouched.
     */
    public static void a(CampaignEx campaignEx, Map<Integer, String> map, String unitId, int targetKey) {
        try {
            if (campaignEx != null && map != null && map.size() > 0) {
                Iterator it = map.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry entry = (Map.Entry) it.next();
                    int intValue = ((Integer) entry.getKey()).intValue();
                    String url = (String) entry.getValue();
                    if (intValue == targetKey && !TextUtils.isEmpty(url)) {
                        // Uses the controller's context, not a caller-supplied one, and passes the
                        // given unitId rather than the campaign's own unit id.
                        a_2.a(com.mbridge.msdk.foundation.controller.a.d().f(), campaignEx, unitId, url, false, false);
                        it.remove();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends every non-empty url in the ad url list; the list is not changed, so repeated calls
     * send the same urls again.
     */
    public static void a(CampaignEx campaignEx, String unitId) {
        try {
            if (campaignEx != null && campaignEx.getAdUrlList() != null && campaignEx.getAdUrlList().size() > 0) {
                for (String url : campaignEx.getAdUrlList()) {
                    if (!TextUtils.isEmpty(url)) {
                        a_2.a(com.mbridge.msdk.foundation.controller.a.d().f(), campaignEx, unitId, url, false, false);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a report url from the campaign host plus a query of encoded parameters and sends it
     * once through a_2.a; a null campaign or setting item does nothing.
     */
    public static void a(CampaignEx campaignEx, c settingItem, String reportValue, String rawData, String extraValue) {
        if (campaignEx != null && settingItem != null) {
            String reportUrl = "";
            try {
                com.mbridge.msdk.video.module.c.a videoReportRequest = new com.mbridge.msdk.video.module.c.a(com.mbridge.msdk.foundation.controller.a.d().f());
                d requestParams = new d();
                // rawData goes through r.a before it is stored as a parameter.
                requestParams.a(StringDecoder.decode("", ""), r.a(rawData));
                requestParams.a(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                requestParams.a(StringDecoder.decode("", ""), settingItem.a());
                String prefix = "";
                // The prefix is empty, so this builder only turns settingItem.b() into a string.
                StringBuilder stringBuilder = new StringBuilder(prefix);
                stringBuilder.append(settingItem.b());
                requestParams.a(StringDecoder.decode("", ""), stringBuilder.toString());
                requestParams.a(StringDecoder.decode("", ""), reportValue);
                requestParams.a(StringDecoder.decode("", ""), campaignEx.getRequestIdNotice());
                // extraValue is added only when non-empty, so the query has one parameter fewer
                // when it is absent.
                if (!TextUtils.isEmpty(extraValue)) {
                    requestParams.a(StringDecoder.decode("", ""), extraValue);
                }
                // This call comes before requestParams.a() serializes the query, so anything it
                // adds to requestParams ends up in the url.
                videoReportRequest.addExtraParams("", requestParams);
                String baseUrl = campaignEx.getHost() + StringDecoder.decode("", "");
                // When the query is empty, reportUrl stays "" and that empty string is still
                // logged and passed to a_2.a.
                String query = requestParams.a().trim();
                if (!TextUtils.isEmpty(query)) {
                    // Append a separator between the base url and the query when it is missing
                    if (!baseUrl.endsWith(StringDecoder.decode("", "")) && !baseUrl.endsWith(StringDecoder.decode("", ""))) {
                        StringBuilder stringBuilder2 = new StringBuilder();
                        stringBuilder2.append(baseUrl);
                        String separatorText;
                        String separatorKey;
                        // Which separator is appended depends on whether baseUrl already contains
                        // a given substring.
                        if (baseUrl.contains(StringDecoder.decode("", ""))) {
                            separatorText = "";
                            separatorKey = "";
                        } else {
                            separatorText = "";
                            separatorKey = "";
                        }
                        stringBuilder2.append(StringDecoder.decode(separatorText, separatorKey));
                        baseUrl = stringBuilder2.toString();
                    }
                    stringBuilder = new StringBuilder();
                    stringBuilder.append(baseUrl);
                    stringBuilder.append(query);
                    reportUrl = stringBuilder.toString();
                }
                StringBuilder stringBuilder3 = new StringBuilder();
                stringBuilder3.append(StringDecoder.decode("", ""));
                stringBuilder3.append(reportUrl);
                // The final url is logged before it is sent.
                x.d(StringDecoder.decode("", ""), stringBuilder3.toString());
                a_2.a(com.mbridge.msdk.foundation.controller.a.d().f(), campaignEx, campaignEx.getCampaignUnitId(), reportUrl, false, false);
            } catch (Throwable e) {
                // Any Throwable while building or sending is logged with x.b and not rethrown.
                x.b(StringDecoder.decode("", ""), e.getMessage(), e);
            }
        }
    }
}
