/*
 * Downloads two JavaScript payloads, a service script and an H5 script, from URLs in
 * MBridgeConstans into static content fields there, and writes each to a file on a background
 * thread. When a content field is empty, the session builders and the HTML injector refill it from
 * that file. The content then feeds either an HTML session bound to a WebView or a native session
 * that carries verification resources parsed from a JSON list. Failures are logged and reported
 * through CrashReporter instead of being thrown, and a session builder that cannot proceed returns
 * null.
 */
package com.mbridge.msdk.omid;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;

import com.mbridge.msdk.MBridgeConstans;
import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.same.DomainNameUtils;
import com.mbridge.msdk.foundation.same.directory.Constants;
import com.mbridge.msdk.foundation.same.directory.DirectoryManager;
import com.mbridge.msdk.foundation.same.net.listener.ResponseListener;
import com.mbridge.msdk.foundation.same.report.CrashReporter;
import com.mbridge.msdk.foundation.tools.FileUtils;
import com.mbridge.msdk.foundation.tools.LogUtils;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AdLoadEvent;
import unnamed.AdSession;
import unnamed.AdSessionContext;
import unnamed.CreativeType;
import unnamed.OwnerType;
import unnamed.OmidInitializer;
import unnamed.Partner;
import unnamed.ResourceInfo;
import unnamed.SessionInfo;
import unnamed.StringDecoder;

public final class OmidHelper {
    /**
     * Read once when the class initializes; injectH5Content substitutes it into HTML.
     */
    public static final String verificationUrl = DomainNameUtils.VERIFICATION_URL;

    public static void loadServiceContent(final Context context) {

        // The URL check comes before the context check, so an empty URL clears any cached service
        // content even when context is null.
        if (TextUtils.isEmpty(MBridgeConstans.OMID_JS_SERVICE_URL)) {
            MBridgeConstans.OMID_JS_SERVICE_CONTENT = "";
            new CrashReporter(context).report("", "", "", "",
                    StringDecoder.decode("", ""));
            return;
        }

        if (context == null) {
            return;
        }
        try {
            // The request is built on the application context, not on the context passed in.
            ContentRequest request = new ContentRequest(context.getApplicationContext());
            request.get(0, MBridgeConstans.OMID_JS_SERVICE_URL, null, new ResponseListener() {
                @Override
                public final void onSuccess(String result) {
                    // Keeps the result in memory right away and persists it on another thread, so
                    // readServiceContent can recover it when the field is empty later.
                    MBridgeConstans.OMID_JS_SERVICE_CONTENT = result;
                    LogUtils.info(StringDecoder.decode("", ""), StringDecoder.decode("", "") + result);
                    saveServiceContent(result);
                }

                @Override
                public final void onFailure(String result) {
                    LogUtils.info(StringDecoder.decode("", ""), StringDecoder.decode("", "") + result);
                    new CrashReporter(context).report("", "", "", "",
                            StringDecoder.decode("", ""));
                }
            });
        } catch (Exception e) {
            // Exceptions thrown while building or sending the request are only logged here, not
            // reported.
            LogUtils.error(StringDecoder.decode("", ""), e.getMessage());
        }

    }

    /**
     * Mirrors loadServiceContent for the H5 script, using the H5 URL, field and file.
     */
    public static void loadH5Content(final Context context) {

        if (TextUtils.isEmpty(MBridgeConstans.OMID_JS_H5_URL)) {
            MBridgeConstans.OMID_JS_H5_CONTENT = "";
            new CrashReporter(context).report("", "", "", "", StringDecoder.decode("", ""));
            return;
        }

        if (context == null) {
            return;
        }
        try {
            ContentRequest request = new ContentRequest(context.getApplicationContext());
            request.get(0, MBridgeConstans.OMID_JS_H5_URL, null, new ResponseListener() {
                @Override
                public final void onSuccess(String result) {
                    MBridgeConstans.OMID_JS_H5_CONTENT = result;
                    LogUtils.info(StringDecoder.decode("", ""), StringDecoder.decode("", "") + result);
                    saveH5Content(result);
                }

                @Override
                public final void onFailure(String result) {
                    LogUtils.info(StringDecoder.decode("", ""), StringDecoder.decode("", "") + result);
                    new CrashReporter(context).report("", "", "", "",
                            StringDecoder.decode("", ""));
                }
            });
        } catch (Exception e) {
            LogUtils.error(StringDecoder.decode("", ""), e.getMessage());
        }

    }

    private static void ensureOmidActive(Context context) {
        // Initializes only when inactive, so building several sessions does not initialize again.
        if (!OmidInitializer.isActive()) {
            OmidInitializer.initialize(context);
        }
    }


    // Replaces the placeholders in the html with the H5 script and the verification url.
    public static String injectH5Content(String html) {
        // The disk fallback runs before the html check, so even a call with empty html fills the
        // cached H5 content.
        if (TextUtils.isEmpty(MBridgeConstans.OMID_JS_H5_CONTENT)) {
            MBridgeConstans.OMID_JS_H5_CONTENT = readH5Content();
        }
        if (TextUtils.isEmpty(html)) {
            return html;
        }
        // String.replace swaps every occurrence of each placeholder. The H5 script goes in first,
        // so a second placeholder appearing inside that script would also become the verification
        // URL.
        return html.replace(StringDecoder.decode("", ""), MBridgeConstans.OMID_JS_H5_CONTENT)
                .replace(StringDecoder.decode("", ""), verificationUrl);
    }


    // Builds the verification script resources from a JSON array string.
    private static List<ResourceInfo> parseResources(String verificationListString, Context context,
                                                     String requestId, String creativeId, String adSessionId, String requestIdNotice) {
        List<ResourceInfo> result = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(verificationListString);
            if (verificationListString != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    // Missing keys default to "". When params is non-empty, a resource with
                    // vendor, URL and params is built; otherwise only the URL is used, whether or
                    // not vendor is empty.
                    JSONObject ver = jsonArray.optJSONObject(i);
                    String vendor = ver.optString(StringDecoder.decode("", ""), "");
                    // An empty or invalid URL throws MalformedURLException, which ends the loop:
                    // with three entries and a bad second one, the returned list holds only the
                    // first.
                    URL url = new URL(ver.optString(StringDecoder.decode("", ""), ""));
                    String params = ver.optString(StringDecoder.decode("", ""), "");
                    if (!TextUtils.isEmpty(params)) {
                        ResourceInfo verificationScriptResource = ResourceInfo.of(vendor, url, params);
                        result.add(verificationScriptResource);
                    } else {
                        if (!TextUtils.isEmpty(vendor)) {
                            ResourceInfo verificationScriptResource = ResourceInfo.ofUrl(url);
                            result.add(verificationScriptResource);
                        } else {
                            ResourceInfo verificationScriptResource = ResourceInfo.ofUrl(url);
                            result.add(verificationScriptResource);
                        }
                    }
                }
            }

        } catch (IllegalArgumentException e) {
            LogUtils.error(StringDecoder.decode("", ""), e.getMessage());
            new CrashReporter(context).report(requestId, requestIdNotice, creativeId, adSessionId,
                    StringDecoder.decode("", "") + e.getMessage());
        } catch (MalformedURLException e) {
            LogUtils.error(StringDecoder.decode("", ""), e.getMessage());
            new CrashReporter(context).report(requestId, requestIdNotice, creativeId, adSessionId,
                    StringDecoder.decode("", "") + e.getMessage());
        } catch (JSONException e) {
            LogUtils.error(StringDecoder.decode("", ""), e.getMessage());
            new CrashReporter(context).report(requestId, requestIdNotice, creativeId, adSessionId,
                    StringDecoder.decode("", "") + e.getMessage());
        }

        // Never null; it is empty when nothing parsed.
        return result;
    }


    public static void saveH5Content(String content) {
        // Each call starts a new thread that deletes any existing file and rewrites it with the
        // bytes of content in the platform default charset.
        new Thread(new Runnable() {
            @Override
            public final void run() {
                try {
                    String parentPath = DirectoryManager.getPath(Constants.OMID_JS_DIRECTORY);
                    String fileName = StringDecoder.decode("", "");
                    File file = new File(parentPath, fileName);
                    if (file.exists()) {
                        file.delete();
                    }
                    FileUtils.writeBytes(content.getBytes(), file);
                } catch (Exception e) {
                    LogUtils.info(StringDecoder.decode("", ""), e.getMessage());
                }
            }
        }).start();
    }

    private static String readH5Content() {
        // Stays "" when the file is missing or reading it fails.
        String fileText = "";
        try {
            String parentPath = DirectoryManager.getPath(Constants.OMID_JS_DIRECTORY);
            String fileName = StringDecoder.decode("", "");
            File file = new File(parentPath, fileName);
            if (file.exists()) {
                fileText = FileUtils.readString(file);
            }
        } catch (Exception e) {
            LogUtils.info(StringDecoder.decode("", ""), e.getMessage());
        }
        return fileText;
    }

    public static AdSession createHtmlSession(Context context, WebView webView, String creativeId,
                                              CampaignEx ad) {

        // Both payloads are reloaded from disk if empty, although only the service content is
        // required below.
        if (TextUtils.isEmpty(MBridgeConstans.OMID_JS_SERVICE_CONTENT)) {
            MBridgeConstans.OMID_JS_SERVICE_CONTENT = readServiceContent();
        }

        if (TextUtils.isEmpty(MBridgeConstans.OMID_JS_H5_CONTENT)) {
            MBridgeConstans.OMID_JS_H5_CONTENT = readH5Content();
        }

        // Needs the service script and the ad's OMID data; if either is missing, the problem is
        // reported with the ad's identifiers and no session is made.
        if (TextUtils.isEmpty(MBridgeConstans.OMID_JS_SERVICE_CONTENT) || TextUtils.isEmpty(ad.getOmid())) {
            LogUtils.info(StringDecoder.decode("", ""), StringDecoder.decode("", "")
                    + TextUtils.isEmpty(ad.getOmid())
                    + StringDecoder.decode("", "")
                    + TextUtils.isEmpty(MBridgeConstans.OMID_JS_SERVICE_CONTENT));
            new CrashReporter(context).report(ad.getRequestId(), ad.getRequestIdNotice(), ad.getId(), ad.getCampaignUnitId(),
                    StringDecoder.decode("", ""));
            return null;
        }

        CreativeType adSessionType = CreativeType.DEFINED_BY_JAVASCRIPT;
        ensureOmidActive(context);
        CreativeType htmlDisplayType = CreativeType.HTML_DISPLAY;
        // The session is declared with JavaScript as the first owner and NONE as the second,
        // starting at BEGIN_TO_RENDER.
        SessionInfo sessionInfo = SessionInfo.create(adSessionType, AdLoadEvent.BEGIN_TO_RENDER,
                OwnerType.JAVASCRIPT, OwnerType.NONE, false);
        Partner partner = Partner.createPartner(StringDecoder.decode("", ""),
                StringDecoder.decode("", ""));
        // The WebView supplies the script context; both optional arguments are null.
        AdSessionContext adSessionContext = AdSessionContext.createHtmlContext(partner, webView, null, null);
        AdSession session = AdSession.createSession(sessionInfo, adSessionContext);
        // The same WebView is registered as the ad view before the session is returned.
        session.registerAdView(webView);
        return session;
    }

    public static AdSession createNativeSession(Context context, boolean skipAdView, String vList, String requestId, String creativeId, String adSessionId, String div, String requestIdNotice) {

        if (TextUtils.isEmpty(MBridgeConstans.OMID_JS_SERVICE_CONTENT)) {
            MBridgeConstans.OMID_JS_SERVICE_CONTENT = readServiceContent();
        }
        // The verification list is mandatory; an empty vList is reported and yields null before
        // OMID is touched.
        if (TextUtils.isEmpty(MBridgeConstans.OMID_JS_SERVICE_CONTENT) || TextUtils.isEmpty(vList)) {
            LogUtils.info(StringDecoder.decode("", ""), StringDecoder.decode("", "")
                    + TextUtils.isEmpty(vList)
                    + StringDecoder.decode("", "")
                    + TextUtils.isEmpty(MBridgeConstans.OMID_JS_SERVICE_CONTENT));
            new CrashReporter(context).report(requestId, requestIdNotice, creativeId, adSessionId,
                    StringDecoder.decode("", ""));
            return null;
        }
        AdSession session = null;
        try {
            ensureOmidActive(context);
            Partner partner = Partner.createPartner(StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""));
            SessionInfo sessionInfo = SessionInfo.create(CreativeType.NATIVE_DISPLAY, AdLoadEvent.LOADED,
                    OwnerType.NATIVE, skipAdView ? OwnerType.NONE : OwnerType.NATIVE, false);
            // Parse errors are reported inside parseResources and do not stop session creation;
            // the session gets whatever resources parsed.
            List<ResourceInfo> verificationScriptResources = parseResources(vList, context,
                    requestId, creativeId, adSessionId, requestIdNotice);
            AdSessionContext adSessionContext = AdSessionContext.createNativeContext(
                    partner, MBridgeConstans.OMID_JS_SERVICE_CONTENT, verificationScriptResources,
                    div, requestId);
            session = AdSession.createSession(sessionInfo, adSessionContext);
            LogUtils.info(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        } catch (IllegalArgumentException e) {
            LogUtils.error(StringDecoder.decode("", ""), e.getMessage());
            new CrashReporter(context).report(requestId, requestIdNotice, creativeId, adSessionId,
                    StringDecoder.decode("", "") + e.getMessage());
        } catch (Exception e) {
            LogUtils.error(StringDecoder.decode("", ""), e.getMessage());
            new CrashReporter(context).report(requestId, requestIdNotice, creativeId, adSessionId,
                    StringDecoder.decode("", "") + e.getMessage());
        }

        return session;
    }

    public static void saveServiceContent(String content) {
        new Thread(new Runnable() {
            @Override
            public final void run() {
                try {
                    String parentPath = DirectoryManager.getPath(Constants.OMID_JS_DIRECTORY);
                    String fileName = StringDecoder.decode("", "");
                    File file = new File(parentPath, fileName);
                    if (file.exists()) {
                        file.delete();
                    }
                    FileUtils.writeBytes(content.getBytes(), file);
                } catch (Exception e) {
                    LogUtils.info(StringDecoder.decode("", ""), e.getMessage());
                }
            }
        }).start();
    }


    private static String readServiceContent() {
        String fileText = "";
        try {
            String parentPath = DirectoryManager.getPath(Constants.OMID_JS_DIRECTORY);
            String fileName = StringDecoder.decode("", "");
            File file = new File(parentPath, fileName);

            // No existence check here: a missing file goes to the catch, which logs it and returns
            // "".
            fileText = FileUtils.readString(file);
        } catch (Exception e) {
            LogUtils.info(StringDecoder.decode("", ""), e.getMessage());
        }
        return fileText;
    }

}
