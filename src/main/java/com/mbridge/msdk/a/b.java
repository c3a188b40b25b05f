/*
 * Fetches two script texts from URLs in MBridgeConstans, stores them in static MBridgeConstans
 * content fields, and builds AdSession4 objects from them. On success, background threads hand
 * each text to v.a with a file under e.b(c.i). When a content field is empty at session creation
 * or placeholder substitution, a file from that directory is read to refill it, so content can
 * come from disk when no fetch has filled the field. One builder binds a WebView with
 * JavaScript-defined ownership; the other builds a native script session whose verification
 * resources come from a JSON array. Failures go to x and d_2 instead of being thrown, and builders
 * then return null.
 */
package com.mbridge.msdk.a;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;

import com.mbridge.msdk.MBridgeConstans;
import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.same.DomainNameUtils;
import com.mbridge.msdk.foundation.same.directory.c;
import com.mbridge.msdk.foundation.same.directory.e;
import com.mbridge.msdk.foundation.same.report.d_2;
import com.mbridge.msdk.foundation.tools.v;
import com.mbridge.msdk.foundation.tools.x;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AdEventType;
import unnamed.AdOwner;
import unnamed.ImpressionKind;
import unnamed.ModeConfig;
import unnamed.NameValuePair;
import unnamed.AdSession4;
import unnamed.SdkFacade;
import unnamed.ServerEndpoint;
import unnamed.StringDecoder;
import unnamed.WebSession;

public final class b {
    /**
     * Substituted for the second placeholder token in c(String).
     */
    public static final String a = DomainNameUtils.VERIFICATION_URL;

    /**
     * With no service URL, the content field is cleared and d_2 is called, so the session builders
     * later refill it from disk through a(). Otherwise a get is issued whose callback a stores the
     * response text and passes it to a(String), while its b only forwards the error text.
     */
    public static void a(final Context context) {
        if (TextUtils.isEmpty(MBridgeConstans.OMID_JS_SERVICE_URL)) {
            MBridgeConstans.OMID_JS_SERVICE_CONTENT = "";
            new d_2(context).a("", "", "", "", StringDecoder.decode("", ""));
            return;
        }
        // Without a context no request is made and the content field keeps its current value.
        if (context == null) {
            return;
        }

        try {
            a scriptDownloader = new a(context.getApplicationContext());
            scriptDownloader.get(0, MBridgeConstans.OMID_JS_SERVICE_URL, null, new com.mbridge.msdk.foundation.same.net.b.a() {
                @Override
                public final void a(String str) {
                    // Stored before the background write in a(String), so the session builders can
                    // use the text without waiting for disk.
                    MBridgeConstans.OMID_JS_SERVICE_CONTENT = str;
                    x.a(StringDecoder.decode("", ""),
                            StringDecoder.decode("", "") + str);
                    b.a(str);
                }

                @Override
                public final void b(String str) {
                    x.a(StringDecoder.decode("", ""),
                            StringDecoder.decode("", "") + str);
                    new d_2(context).a("", "", "", "", StringDecoder.decode("", ""));
                }
            });
        } catch (Exception e) {
            // An exception while building or starting the request leaves the content field
            // unchanged.
            x.d(StringDecoder.decode("", ""), e.getMessage());
        }
    }

    /**
     * Same flow as a(Context), applied to the H5 URL and OMID_JS_H5_CONTENT, with success passed
     * to b(String).
     */
    public static void b(final Context context) {
        if (TextUtils.isEmpty(MBridgeConstans.OMID_JS_H5_URL)) {
            MBridgeConstans.OMID_JS_H5_CONTENT = "";
            new d_2(context).a("", "", "", "", StringDecoder.decode("", ""));
            return;
        }
        if (context == null) {
            return;
        }

        try {
            a scriptDownloader = new a(context.getApplicationContext());
            scriptDownloader.get(0, MBridgeConstans.OMID_JS_H5_URL, null, new com.mbridge.msdk.foundation.same.net.b.a() {
                @Override
                public final void a(String str) {
                    MBridgeConstans.OMID_JS_H5_CONTENT = str;
                    x.a(StringDecoder.decode("", ""),
                            StringDecoder.decode("", "") + str);
                    b.b(str);
                }

                @Override
                public final void b(String str) {
                    x.a(StringDecoder.decode("", ""),
                            StringDecoder.decode("", "") + str);
                    new d_2(context).a("", "", "", "", StringDecoder.decode("", ""));
                }
            });
        } catch (Exception e) {
            x.d(StringDecoder.decode("", ""), e.getMessage());
        }
    }

    /**
     * SdkFacade.init runs only when the facade is not already enabled, so repeated session
     * creation does not repeat init.
     */
    private static void c(Context context) {
        if (!SdkFacade.isEnabled()) {
            SdkFacade.init(context);
        }
    }

    public static String c(String str) {
        if (TextUtils.isEmpty(MBridgeConstans.OMID_JS_H5_CONTENT)) {
            MBridgeConstans.OMID_JS_H5_CONTENT = b();
        }
        // A null or empty input is returned unchanged, but the content field has already been
        // refilled by this point.
        if (TextUtils.isEmpty(str)) return str;
        // The first token becomes the H5 content, which may be empty if neither a fetch nor the
        // disk supplied any. The second token becomes the URL in field a.
        return str.replace(StringDecoder.decode("", ""), MBridgeConstans.OMID_JS_H5_CONTENT)
                .replace(StringDecoder.decode("", ""), a);
    }

    // Entries with parameters keep their vendor key; all others only carry the URL.
    private static List<ServerEndpoint> a(String jsonString, Context context, String requestId, String campaignId, String unitId, String requestIdNotice) {
        // Returned even after a failure, holding the entries added before the exception.
        List<ServerEndpoint> result = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(jsonString);
            if (jsonString != null) {
                for (int i = 0; i < array.length(); i++) {

                    JSONObject item = array.optJSONObject(i);

                    // A missing key reads as an empty string because of the default argument to
                    // optString.
                    String vendorKey = item.optString(StringDecoder.decode("", ""), "");
                    String url = item.optString(StringDecoder.decode("", ""), "");
                    String vendorParameters = item.optString(StringDecoder.decode("", ""), "");

                    // An empty or malformed url throws MalformedURLException, which ends the loop
                    // instead of skipping this entry; with three items and a bad second url, the
                    // list holds only the first.
                    URL aws = new URL(url);
                    if (!TextUtils.isEmpty(vendorParameters)) {
                        result.add(ServerEndpoint.of(vendorKey, aws, vendorParameters));
                    } else {
                        if (!TextUtils.isEmpty(vendorKey)) {
                            result.add(ServerEndpoint.ofUrl(aws));
                        } else {
                            result.add(ServerEndpoint.ofUrl(aws));
                        }
                    }

                }
            }
        } catch (IllegalArgumentException e) {
            // Each of the three failure kinds goes to x.d and to d_2 with the request and campaign
            // identifiers, and none reaches the caller.
            x.d(StringDecoder.decode("", ""), e.getMessage());
            new d_2(context).a(requestId, requestIdNotice, campaignId, unitId, StringDecoder.decode("", "") + e.getMessage());
        } catch (MalformedURLException e) {
            x.d(StringDecoder.decode("", ""), e.getMessage());
            new d_2(context).a(requestId, requestIdNotice, campaignId, unitId, StringDecoder.decode("", "") + e.getMessage());
        } catch (JSONException e) {
            x.d(StringDecoder.decode("", ""), e.getMessage());
            new d_2(context).a(requestId, requestIdNotice, campaignId, unitId, StringDecoder.decode("", "") + e.getMessage());
        }
        return result;
    }

    public static void b(final String str) {
        // Each call starts a new thread, so the caller never waits on the file work. Exceptions
        // stay on that thread and go to x.a.
        new Thread(new Runnable() {
            @Override
            public final void run() {
                try {
                    File file = new File(e.b(c.i), StringDecoder.decode("", ""));
                    // Deleting first means v.a always receives a file that does not yet exist.
                    if (file.exists()) {
                        file.delete();
                    }
                    v.a(str.getBytes(), file);
                } catch (Exception e) {
                    x.a(StringDecoder.decode("", ""), e.getMessage());
                }
            }
        }).start();
    }

    /**
     * Returns an empty string when the file is absent or reading fails, and callers treat that as
     * no content.
     */
    private static String b() {
        String str = "";
        try {
            File file = new File(e.b(c.i), StringDecoder.decode("", ""));
            if (file.exists()) {
                str = v.a(file);
            }
        } catch (Exception e) {
            x.a(StringDecoder.decode("", ""), e.getMessage());
        }
        return str;
    }

    public static AdSession4 a(Context context, WebView webView, String str, CampaignEx campaignEx) {
        if (TextUtils.isEmpty(MBridgeConstans.OMID_JS_SERVICE_CONTENT)) {
            MBridgeConstans.OMID_JS_SERVICE_CONTENT = a();
        }
        // Both fields are refilled here although only the service content is checked below, which
        // also readies the H5 content for c(String).
        if (TextUtils.isEmpty(MBridgeConstans.OMID_JS_H5_CONTENT)) {
            MBridgeConstans.OMID_JS_H5_CONTENT = b();
        }
        // Both the service script and campaignEx.getOmid() must be non-empty. Otherwise d_2 gets
        // the campaign's identifiers and the method returns null.
        if (TextUtils.isEmpty(MBridgeConstans.OMID_JS_SERVICE_CONTENT) || TextUtils.isEmpty(campaignEx.getOmid())) {
            x.a(StringDecoder.decode("", ""),
                    StringDecoder.decode("", "") + TextUtils.isEmpty(campaignEx.getOmid()) + StringDecoder.decode("", "") + TextUtils.isEmpty(MBridgeConstans.OMID_JS_SERVICE_CONTENT));
            new d_2(context).a(campaignEx.getRequestId(), campaignEx.getRequestIdNotice(), campaignEx.getId(), campaignEx.getCampaignUnitId(), StringDecoder.decode("", ""));
            return null;
        }
        c(context);
        // JavaScript-defined creative with a JAVASCRIPT impression owner, BEGIN_TO_RENDER as the
        // event type and AdOwner.NONE as the fourth argument.
        ImpressionKind creativeType = ImpressionKind.DEFINED_BY_JAVASCRIPT;
        AdOwner impressionOwner = AdOwner.JAVASCRIPT;
        ModeConfig adSessionConfiguration = ModeConfig.create(
                creativeType,
                AdEventType.BEGIN_TO_RENDER,
                impressionOwner,
                AdOwner.NONE,
                false);
        NameValuePair omidPartner = NameValuePair.of(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        AdSession4 adSession = AdSession4.create(
                adSessionConfiguration,
                WebSession.forWebView(
                        omidPartner,
                        webView,
                        null,
                        null));
        // The WebView is registered before returning; the script-based builder below has no such
        // step.
        adSession.registerAdView(webView);
        return adSession;
    }

    /**
     * Unlike the WebView builder, all setup is inside try, so null is returned both when the
     * precondition fails and when setup throws.
     */
    public static AdSession4 a(Context context, boolean isVideo, String verificationResources, String requestId, String campaignId, String unitId, String customReferenceData, String requestIdNotice) {
        if (TextUtils.isEmpty(MBridgeConstans.OMID_JS_SERVICE_CONTENT)) {
            MBridgeConstans.OMID_JS_SERVICE_CONTENT = a();
        }
        // Only the service script is needed here, so the H5 field is not refilled.
        if (TextUtils.isEmpty(MBridgeConstans.OMID_JS_SERVICE_CONTENT) || TextUtils.isEmpty(verificationResources)) {
            x.a(StringDecoder.decode("", ""),
                    StringDecoder.decode("", "") + TextUtils.isEmpty(verificationResources) + StringDecoder.decode("", "") + TextUtils.isEmpty(MBridgeConstans.OMID_JS_SERVICE_CONTENT));
            new d_2(context).a(requestId, requestIdNotice, campaignId, unitId, StringDecoder.decode("", ""));
            return null;
        }
        AdSession4 adSession = null;
        try {
            c(context);
            NameValuePair omidPartner = NameValuePair.of(
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""));
            ImpressionKind creativeType = ImpressionKind.NATIVE_DISPLAY;
            AdOwner impressionOwner = AdOwner.NATIVE;
            // isVideo selects NATIVE for the fourth argument and NONE otherwise, so a display ad
            // passes NONE.
            ModeConfig adSessionConfiguration = ModeConfig.create(
                    creativeType,
                    AdEventType.LOADED,
                    impressionOwner,
                    isVideo ? impressionOwner : AdOwner.NONE,
                    false);
            // Parse errors are caught inside this call, so a bad array yields a shorter or empty
            // list and session creation still continues.
            List<ServerEndpoint> verificationResourceList = a(verificationResources, context, requestId, campaignId, unitId, requestIdNotice);
            // The service script text is passed directly, together with the parsed resources,
            // customReferenceData and requestId.
            WebSession webSession = WebSession.forScript(
                    omidPartner,
                    MBridgeConstans.OMID_JS_SERVICE_CONTENT,
                    verificationResourceList,
                    customReferenceData,
                    requestId);
            adSession = AdSession4.create(
                    adSessionConfiguration,
                    webSession);
            x.a(StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""));
        } catch (IllegalArgumentException e) {
            x.d(StringDecoder.decode("", ""), e.getMessage());
            new d_2(context).a(requestId, requestIdNotice, campaignId, unitId, StringDecoder.decode("", "") + e.getMessage());
        } catch (Exception e) {
            x.d(StringDecoder.decode("", ""), e.getMessage());
            new d_2(context).a(requestId, requestIdNotice, campaignId, unitId, StringDecoder.decode("", "") + e.getMessage());
        }
        return adSession;
    }


    /**
     * Counterpart of b(String) for the service script, called from the success callback in
     * a(Context).
     */
    public static void a(final String str) {
        new Thread(new Runnable() {
            @Override
            public final void run() {
                try {
                    File file = new File(e.b(c.i), StringDecoder.decode("", ""));
                    if (file.exists()) {
                        file.delete();
                    }
                    v.a(str.getBytes(), file);
                } catch (Exception e) {
                    x.a(StringDecoder.decode("", ""), e.getMessage());
                }
            }
        }).start();
    }


    /**
     * Unlike b() there is no exists() check, so a missing file still goes to v.a and any exception
     * leaves the empty string.
     */
    private static String a() {
        String str = "";
        try {
            str = v.a(new File(e.b(c.i), StringDecoder.decode("", "")));
        } catch (Exception e) {
            x.a(StringDecoder.decode("", ""), e.getMessage());
        }
        return str;
    }
}
