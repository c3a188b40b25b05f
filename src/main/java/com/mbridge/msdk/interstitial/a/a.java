/*
 * Loads interstitial campaigns for one unit and reports each outcome to a listener on the main
 * thread. b() checks its inputs and answers at once if the campaign cache already holds entries
 * for the unit; otherwise it builds request parameters and sends a request whose callback feeds
 * onCampaignUnitLoaded. That method filters the returned ads, advances a per-unit offset and
 * session id kept in shared state, then on a new thread writes MRAID content to files, stores the
 * campaigns, posts the result and inserts frequency records. Every result travels as message 3 or
 * 4 through the main-looper handler, so the listener passed to a(listener) must be set before
 * results are handled.
 */
package com.mbridge.msdk.interstitial.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.mbridge.msdk.MBridgeConstans;
import com.mbridge.msdk.cache.a_2;
import com.mbridge.msdk.cache.b_2;
import com.mbridge.msdk.cache.d;
import com.mbridge.msdk.foundation.db.g;
import com.mbridge.msdk.foundation.db.j;
import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.entity.CampaignUnit;
import com.mbridge.msdk.foundation.entity.f;
import com.mbridge.msdk.foundation.same.directory.c;
import com.mbridge.msdk.foundation.same.directory.e;
import com.mbridge.msdk.foundation.same.net.helper.b;
import com.mbridge.msdk.foundation.same.net.f_2;
import com.mbridge.msdk.foundation.same.report.c_2;
import com.mbridge.msdk.foundation.tools.SameMD5;
import com.mbridge.msdk.foundation.tools.ac;
import com.mbridge.msdk.foundation.tools.ai;
import com.mbridge.msdk.foundation.tools.x;
import com.safedk.android.internal.partials.MintegralFilesBridge;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

import unnamed.StringDecoder;

public final class a {

    private Context context;

    private String unitId;
    private String placementId;
    private String extraData;

    /**
     * Decides the ad type parameter sent with the request (3 when true, 2 otherwise) and is passed
     * back with every listener callback.
     */
    private boolean videoMode;

    /**
     * Ads asked for per request: unitSetting.p() when positive, otherwise 1. It also limits how
     * many returned ads filterCampaigns looks at and is the step by which offset advances.
     */
    private int pageSize;
    /**
     * Paging position sent with the request and advanced after a response. It is read from and
     * written back to the shared per-unit store, so later instances continue from it.
     */
    private int offset;

    /**
     * Per-unit settings: o() must be positive for a load to start and also supplies the width
     * parameter, and p() supplies the page size.
     */
    private d unitSetting;

    public a(Context context, String unitId, String placementId, String extraData, boolean videoMode) {
        this.context = context;
        this.unitId = unitId;
        this.placementId = placementId;
        this.extraData = extraData;
        this.videoMode = videoMode;
        // The setting is looked up by the controller id and the unit; when none is stored, the
        // value from d.f(unitId) is used instead.
        String advertisingId = com.mbridge.msdk.foundation.controller.a.d().g();
        d storedSetting = b_2.a().e(advertisingId, unitId);
        this.unitSetting = storedSetting;
        if (storedSetting == null) {
            this.unitSetting = d.f(this.unitId);
        }
        // what == 3 reports a successful load, what == 4 a failure
        this.handler = new Handler(Looper.getMainLooper()) {
            @Override
            public final void handleMessage(Message msg) {
                // Handling runs on the main looper, so listener calls happen on the UI thread
                // whichever thread posted the message. A null listener or a null or non-String
                // payload drops the message, and exceptions thrown by the listener are caught and
                // printed.
                try {
                    int what = msg.what;
                    if (what != 3) {
                        if (what == 4) {
                            if (!(listener == null || msg.obj == null || !(msg.obj instanceof String))) {
                                String errorMessage = (String) msg.obj;
                                listener.b(videoMode, errorMessage);
                            }
                        }
                    } else if (!(listener == null || msg.obj == null || !(msg.obj instanceof String))) {
                        listener.a(videoMode, (String) msg.obj);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }

    public final boolean c() {
        return videoMode;
    }

    /**
     * Starts a load. Each failed precondition posts a failure and returns without any network
     * request; otherwise the cache is given its age limit first and then queried, and only an
     * empty result leads to a request.
     */
    public final void b() {
        if (context == null) {
            postFailure(StringDecoder.decode("", ""));
        } else if (TextUtils.isEmpty(unitId)) {
            postFailure(StringDecoder.decode("", ""));
        } else if (unitSetting == null) {
            postFailure(StringDecoder.decode("", ""));
        } else if (unitSetting.o() <= 0) {
            postFailure(StringDecoder.decode("", ""));
        } else {
            preloadCampaigns();
            List<CampaignEx> cachedCampaigns = loadCachedCampaigns();
            // With any cached campaign the load is answered at once with the first entry's request
            // id; a null or empty list leads to the request below.
            if (cachedCampaigns == null || cachedCampaigns.size() <= 0) {
                try {
                    // The checks are repeated inside the try block; any exception while building
                    // or sending the request posts a failure and resets the stored offset to 0.
                    if (context == null) {
                        postFailure(StringDecoder.decode("", ""));
                    } else if (TextUtils.isEmpty(unitId)) {
                        postFailure(StringDecoder.decode("", ""));
                    } else if (unitSetting == null) {
                        postFailure(StringDecoder.decode("", ""));
                    } else {
                        String advertisingId = com.mbridge.msdk.foundation.controller.a.d().g();
                        String md5 = SameMD5.getMD5(com.mbridge.msdk.foundation.controller.a.d().g() + com.mbridge.msdk.foundation.controller.a.d().i());
                        // Ad type parameter: 3 in video mode, 2 otherwise.
                        int i = 2;
                        if (videoMode) {
                            i = 3;
                        }
                        // pageSize is recomputed on each call, e.g. p() of 5 asks for 5 ads, while
                        // p() of 0 or below falls back to 1.
                        pageSize = 1;
                        if (unitSetting.p() > 0) {
                            pageSize = unitSetting.p();
                        }
                        // o() was already checked to be positive above, so the fallback of 1
                        // applies only if it now reads non-positive.
                        int width = unitSetting.o() > 0 ? unitSetting.o() : 1;
                        String presetValue = StringDecoder.decode("", "");
                        String presetValue2 = StringDecoder.decode("", "");
                        String storedValue = com.mbridge.msdk.foundation.same.a.d.a(unitId, StringDecoder.decode("", ""));
                        // Comes from the shared per-unit counter and is reset to 0 once it exceeds
                        // the unit limit; it is both sent below and the base onCampaignUnitLoaded
                        // advances.
                        offset = getAvailableCount();
                        String sessionId = getSessionId();
                        // An empty extraData is replaced by a preset value, and the field keeps
                        // that value for later calls.
                        if (TextUtils.isEmpty(extraData)) {
                            extraData = StringDecoder.decode("", "");
                        }
                        com.mbridge.msdk.foundation.same.net.g.d requestParams = new com.mbridge.msdk.foundation.same.net.g.d();
                        b.a(requestParams, StringDecoder.decode("", ""), advertisingId);
                        b.a(requestParams, StringDecoder.decode("", ""), unitId);
                        // The placement id is sent only when non-empty; likewise the value ac.g
                        // returns for the unit is added only when non-empty.
                        if (!TextUtils.isEmpty(placementId)) {
                            b.a(requestParams, MBridgeConstans.PLACEMENT_ID, placementId);
                        }
                        b.a(requestParams, StringDecoder.decode("", ""), md5);
                        b.a(requestParams, StringDecoder.decode("", ""), extraData);
                        b.a(requestParams, StringDecoder.decode("", ""), i + "");
                        b.a(requestParams, StringDecoder.decode("", ""), width + "");
                        b.a(requestParams, StringDecoder.decode("", ""), pageSize + "");
                        b.a(requestParams, StringDecoder.decode("", ""), presetValue + "");
                        b.a(requestParams, StringDecoder.decode("", ""), presetValue2);
                        b.a(requestParams, com.mbridge.msdk.foundation.same.net.g.d.b, storedValue);
                        b.a(requestParams, com.mbridge.msdk.foundation.same.net.g.d.c, getOfferJson());
                        b.a(requestParams, StringDecoder.decode("", ""), 1 + "");
                        b.a(requestParams, com.mbridge.msdk.foundation.same.net.g.d.a, sessionId);
                        // The same 279 is set on the callback through setAdType, so the request
                        // and its callback carry the same ad type.
                        b.a(requestParams, StringDecoder.decode("", ""), 279 + "");
                        b.a(requestParams, StringDecoder.decode("", ""), offset + "");
                        String unitParam = com.mbridge.msdk.foundation.tools.ac.g(unitId);
                        if (!TextUtils.isEmpty(unitParam)) {
                            requestParams.a(StringDecoder.decode("", ""), unitParam);
                        }
                        com.mbridge.msdk.foundation.same.net.g.b request = new com.mbridge.msdk.interstitial.d.a(context);
                        // On success the response goes to onCampaignUnitLoaded; on error the
                        // response message becomes the failure payload. Both failure paths reset
                        // the stored offset to 0, so the next request starts again from the
                        // beginning.
                        f_2 callback = new com.mbridge.msdk.interstitial.d.b() {
                            @Override
                            public final void a(CampaignUnit campaignUnit) {
                                try {
                                    a.this.onCampaignUnitLoaded(campaignUnit);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    a.this.postFailure(StringDecoder.decode("", ""));
                                    a.this.clearCachedOffset();
                                }
                            }

                            @Override
                            public final void a(int code, String message) {
                                x.d(StringDecoder.decode("", ""), message);
                                a.this.postFailure(message);
                                a.this.clearCachedOffset();
                            }
                        };
                        callback.setUnitId(unitId);
                        callback.setPlacementId(placementId);
                        callback.setAdType(279);
                        // Results arrive only through the callback above; this call returns
                        // without waiting for them.
                        request.choiceV3OrV5BySetting(1, requestParams, callback, "");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    postFailure(StringDecoder.decode("", ""));
                    clearCachedOffset();
                }
            } else {
                // Only the first cached entry's request id is reported, and a null first entry
                // yields an empty id.
                CampaignEx campaignEx = cachedCampaigns.get(0);
                String requestId = "";
                if (campaignEx != null) {
                    requestId = campaignEx.getRequestId();
                }
                postSuccess(requestId);
            }
        }
    }

    /** Returns the first cached campaign that has HTML or MRAID content, or null. */
    public final CampaignEx a() {
        try {
            if (TextUtils.isEmpty(unitId)) {
                return null;
            }
            // Uses the same cache preparation and query as b(), so both methods see the same list;
            // any exception ends in null.
            preloadCampaigns();
            List<CampaignEx> campaigns = loadCachedCampaigns();
            if (campaigns == null || campaigns.size() <= 0) {
                return null;
            }
            // Entries are checked in cache order, so the earliest with an HTML URL or MRAID
            // content is returned.
            for (int i = 0; i < campaigns.size(); i++) {
                CampaignEx campaignEx = campaigns.get(i);
                if (campaignEx != null && (!TextUtils.isEmpty(campaignEx.getHtmlUrl()) || !TextUtils.isEmpty(campaignEx.getMraid()))) {
                    return campaignEx;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The handler reads this field when a message is handled, so results handled while it is still
     * null are dropped.
     */
    public final void a(com.mbridge.msdk.interstitial.c.a.a_2 listener) {
        this.listener = listener;
    }

    private com.mbridge.msdk.interstitial.c.a.a_2 listener;
    private Handler handler;

    /**
     * Asks the cache for the unit's campaigns with 1 as the second argument. An absent cache
     * instance or a thrown exception gives null, which callers treat like an empty list.
     */
    private List<CampaignEx> loadCachedCampaigns() {
        List<CampaignEx> list = null;
        try {
            if (com.mbridge.msdk.interstitial.b.a.a() != null) {
                list = com.mbridge.msdk.interstitial.b.a.a().a(unitId, 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Takes the setting for the controller id, falling back to b_2.a().b(), multiplies S() by 1000
     * in long arithmetic (S() of 3600 gives 3,600,000) and hands that with the unit id to the
     * cache.
     */
    private void preloadCampaigns() {
        try {
            if (com.mbridge.msdk.interstitial.b.a.a() != null) {
                a_2 loadUnitSettings = b_2.a().b(com.mbridge.msdk.foundation.controller.a.d().g());
                if (loadUnitSettings == null) {
                    loadUnitSettings = b_2.a().b();
                }
                long maxAge = loadUnitSettings.S() * 1000L;
                String unitId2 = unitId;
                com.mbridge.msdk.interstitial.b.a.a().a(maxAge, unitId2);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Wraps the message with what 4; a null handler drops it. Sending is asynchronous, so the
     * caller carries on after posting.
     */
    private void postFailure(final String str) {
        try {
            if (handler != null) {
                final Message obtain = Message.obtain();
                obtain.obj = str;
                obtain.what = 4;
                handler.sendMessage(obtain);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Wraps the request id with what 3 and, unlike postFailure, has no try/catch. A null request
     * id arrives as a null payload, and the handler then skips the listener.
     */
    private void postSuccess(String str) {
        if (handler != null) {
            final Message obtain = Message.obtain();
            obtain.obj = str;
            obtain.what = 3;
            handler.sendMessage(obtain);
        }
    }

    /**
     * Reads the unit's limit from the shared map d_3. A missing map, empty unit id, absent key or
     * non-positive value all give 1, e.g. a stored 0 yields 1 and a stored 4 yields 4; a null
     * Integer throws on intValue and is caught, leaving 1.
     */
    private int getUnitLimit() {
        int limit;
        int result = 1;
        try {
            if (com.mbridge.msdk.interstitial.c.a.d_3 == null || TextUtils.isEmpty(unitId) || com.mbridge.msdk.interstitial.c.a.d_3 == null || !com.mbridge.msdk.interstitial.c.a.d_3.containsKey(unitId)) {
                limit = 1;
            } else {
                limit = com.mbridge.msdk.interstitial.c.a.d_3.get(unitId).intValue();
            }
            if (limit > 0) {
                result = limit;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Reads the shared counter for the unit and returns 0 if it exceeds getUnitLimit(), e.g.
     * counter 5 with limit 4 gives 0 while counter 4 gives 4. Only the returned value is reset;
     * the store is left unchanged here.
     */
    private int getAvailableCount() {
        int i = 0;
        try {
            if (!TextUtils.isEmpty(unitId)) {
                i = com.mbridge.msdk.interstitial.c.a.a(unitId);
            }
            if (i > getUnitLimit()) {
                i = 0;
            }
            x.b(StringDecoder.decode("", ""), StringDecoder.decode("", "") + i);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return i;
    }

    /**
     * Writes 0 to the shared per-unit counter, so the next getAvailableCount returns 0.
     */
    private void clearCachedOffset() {
        try {
            if (!TextUtils.isEmpty(unitId)) {
                com.mbridge.msdk.interstitial.c.a.a(unitId, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the session id last stored by onCampaignUnitLoaded, or an empty string before any
     * response has supplied one.
     */
    private String getSessionId() {
        String str = "";
        try {
            if (!TextUtils.isEmpty(com.mbridge.msdk.interstitial.c.a.a_4)) {
                str = com.mbridge.msdk.interstitial.c.a.a_4;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * The array from ac.a(context, unitId) is turned into a string only when it has entries; an
     * empty array or an exception gives an empty string.
     */
    private String getOfferJson() {
        String str = "";
        try {
            JSONArray offers = ac.a(context, unitId);
            if (offers.length() > 0) {
                str = ac.a(offers);
            }
            x.b(StringDecoder.decode("", ""), StringDecoder.decode("", "") + str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * Keeps at most pageSize campaigns and examines only the first pageSize positions, so rejected
     * entries are not replaced by later ones: with pageSize 2 and ads [invalid, B, C] only [B] is
     * returned.
     */
    private List<CampaignEx> filterCampaigns(List<CampaignEx> list) {
        List<CampaignEx> arrayList = new ArrayList<>();
        if (list != null) {
            try {
                if (list.size() > 0) {
                    int maxCount = pageSize;
                    for (int i = 0; i < list.size() && i < pageSize && arrayList.size() < maxCount; i++) {
                        CampaignEx campaignEx = list.get(i);
                        // A campaign passes only if it is non-null, is not offer type 1 with an
                        // empty encoded video URL, has an HTML URL or the MRAID flag, and is not
                        // offer type 99.
                        if (campaignEx == null || campaignEx.getOfferType() != 1 || !TextUtils.isEmpty(campaignEx.getVideoUrlEncode())) {
                            if (campaignEx != null && (!TextUtils.isEmpty(campaignEx.getHtmlUrl()) || campaignEx.isMraid())
                                    && campaignEx.getOfferType() != 99) {
                                // When ac.b holds for the campaign, its rtins type is set to 1 if
                                // ac.c returns true for its package name, otherwise 2.
                                if (com.mbridge.msdk.foundation.tools.ac.b(campaignEx)) {
                                    boolean installed = com.mbridge.msdk.foundation.tools.ac.c(context, campaignEx.getPackageName());
                                    int rtinsType = 1;
                                    if (!installed) {
                                        rtinsType = 2;
                                    }
                                    campaignEx.setRtinsType(rtinsType);
                                }
                                // Kept when wtick is 1, when ac.c is false for the package, or
                                // when ac.b holds; otherwise it is dropped and handed to ac.a with
                                // the unit id and a_2.w.
                                if (campaignEx.getWtick() == 1 || !com.mbridge.msdk.foundation.tools.ac.c(context, campaignEx.getPackageName())) {
                                    arrayList.add(campaignEx);
                                } else if (com.mbridge.msdk.foundation.tools.ac.b(campaignEx)) {
                                    arrayList.add(campaignEx);
                                } else {
                                    com.mbridge.msdk.foundation.tools.ac.a(unitId, campaignEx, com.mbridge.msdk.foundation.same.a_2.w);
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return arrayList;
    }

    /**
     * Runs on the thread started by onCampaignUnitLoaded. Each MRAID campaign with inline content
     * has that content written to a file and its MRAID value swapped for the file path; other
     * campaigns pass through unchanged.
     */
    private List<CampaignEx> cacheMraidFiles(List<CampaignEx> list) {
        List<CampaignEx> arrayList = new ArrayList<>(list.size());
        for (CampaignEx campaignEx : list) {
            if (campaignEx.isMraid() && !TextUtils.isEmpty(campaignEx.getMraid())) {
                FileOutputStream fileOutputStream = null;
                try {
                    String dir = e.b(c.g);
                    String mraid = campaignEx.getMraid();
                    // The file name is the MD5 of ai.a(content) plus a fixed suffix, so identical
                    // content maps to the same file.
                    String md5 = SameMD5.getMD5(ai.a(mraid));
                    if (TextUtils.isEmpty(md5)) {
                        // Fallback name when hashing gives an empty string.
                        md5 = String.valueOf(System.currentTimeMillis());
                    }
                    File file = new File(dir, md5.concat(StringDecoder.decode("", "")));
                    fileOutputStream = MintegralFilesBridge.fileOutputStreamCtor(file);
                    StringBuilder sb = new StringBuilder();
                    String cachedConfig = com.mbridge.msdk.c.b.a.a().b();
                    // The cached config string is placed before the content between two fixed
                    // strings, only when it is non-empty.
                    if (!TextUtils.isEmpty(cachedConfig)) {
                        sb.append(StringDecoder.decode("", ""));
                        sb.append(cachedConfig);
                        sb.append(StringDecoder.decode("", ""));
                    }
                    sb.append(campaignEx.getMraid());
                    fileOutputStream.write(sb.toString().getBytes());
                    fileOutputStream.flush();
                    // From here on getMraid returns a path, not markup, for anyone reading this
                    // campaign.
                    campaignEx.setMraid(file.getAbsolutePath());
                    // Each write result is passed to c_2.a: an empty message on success, the
                    // exception message on failure.
                    c_2.a(campaignEx, "", unitId, StringDecoder.decode("", ""));
                } catch (Exception exception) {
                    exception.printStackTrace();
                    // A failed write clears the MRAID value, so the readability check below
                    // rejects this campaign.
                    campaignEx.setMraid("");
                    c_2.a(campaignEx, exception.getMessage(), unitId, StringDecoder.decode("", ""));
                } finally {
                    // The stream is closed on both paths; a failed close is only printed.
                    if (fileOutputStream != null) {
                        try {
                            fileOutputStream.close();
                        } catch (Exception closeError) {
                            closeError.printStackTrace();
                        }
                    }
                }
                File mraidFile = new File(campaignEx.getMraid());
                // An unreadable file drops this campaign and posts a failure, but the loop
                // continues with the rest.
                if (!mraidFile.exists() || !mraidFile.isFile() || !mraidFile.canRead()) {
                    postFailure(StringDecoder.decode("", ""));
                    continue;
                }
            }
            arrayList.add(campaignEx);
        }
        return arrayList;
    }

    /**
     * Called from the request callback, which catches anything thrown here, posts a failure and
     * resets the offset.
     */
    private void onCampaignUnitLoaded(CampaignUnit campaignUnit) {
        if (campaignUnit == null || campaignUnit.getAds() == null || campaignUnit.getAds().size() <= 0) {
            postFailure(StringDecoder.decode("", ""));
            return;
        }
        // The full list is kept for frequency records; only the filtered copy is cached and
        // reported.
        ArrayList<CampaignEx> ads = campaignUnit.getAds();
        final List<CampaignEx> filterCampaigns = filterCampaigns(ads);
        String sessionId = campaignUnit.getSessionId();
        // A non-empty session id replaces the shared one, which the next request sends via
        // getSessionId.
        if (!TextUtils.isEmpty(sessionId)) {
            x.b(StringDecoder.decode("", ""), StringDecoder.decode("", "") + sessionId);
            com.mbridge.msdk.interstitial.c.a.a_4 = sessionId;
        }
        try {
            // Advances by one page and wraps past the unit limit, e.g. with limit 4 and pageSize
            // 1, offset 3 becomes 4 and is kept, while 4 becomes 5 and resets to 0; the result is
            // stored for the unit.
            int i = offset + pageSize;
            offset = i;
            int unitLimit = getUnitLimit();
            if (i > unitLimit) {
                offset = 0;
            }
            if (!TextUtils.isEmpty(unitId)) {
                com.mbridge.msdk.interstitial.c.a.a(unitId, offset);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        final List<CampaignEx> adList = ads;
        // File writes and database work run on a new thread; results still reach the listener on
        // the main thread through the handler.
        new Thread(new Runnable() {
            @Override
            public final void run() {
                List<CampaignEx> list = filterCampaigns;
                if (list != null && list.size() > 0) {
                    String targetUnitId = a.this.unitId;
                    List<CampaignEx> cachedCampaigns = a.this.cacheMraidFiles(filterCampaigns);
                    if (com.mbridge.msdk.interstitial.b.a.a() != null) {
                        com.mbridge.msdk.interstitial.b.a campaignCache = com.mbridge.msdk.interstitial.b.a.a();
                        try {
                            if (!TextUtils.isEmpty(targetUnitId) && cachedCampaigns != null && cachedCampaigns.size() > 0) {
                                for (CampaignEx cached : cachedCampaigns) {
                                    campaignCache.b(cached, targetUnitId);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // The request id comes from the first filtered campaign; success is posted
                    // only if at least one campaign survived file caching, otherwise only the
                    // per-campaign failures from cacheMraidFiles are sent.
                    CampaignEx campaignEx = filterCampaigns.get(0);
                    String requestId = "";
                    if (campaignEx != null) {
                        requestId = campaignEx.getRequestId();
                    }
                    if (cachedCampaigns.size() > 0) {
                        a.this.postSuccess(requestId);
                    }
                } else {
                    a.this.postFailure(StringDecoder.decode("", ""));
                }
                // Runs on every pass, before any frequency record is inserted.
                j.a(g.a(a.this.context)).b();
                List<CampaignEx> loadedAds = adList;
                // Frequency records cover every returned ad, not only those kept by the filter.
                if (loadedAds != null && loadedAds.size() > 0) {
                    a.this.insertFrequencyRecords(loadedAds);
                }
            }
        }).start();
    }

    /**
     * Inserts one record per non-null campaign for which frequencyDao.a(id) is false, carrying the
     * campaign's fca and fcb, two counters set to 0 and the current time. A null context, null
     * list or empty list does nothing.
     */
    private void insertFrequencyRecords(List list) {
        if (context != null && list != null && list.size() != 0) {
            j frequencyDao = j.a(g.a(context));
            for (int i = 0; i < list.size(); i++) {
                CampaignEx campaignEx = (CampaignEx) list.get(i);
                if (!(campaignEx == null || frequencyDao == null || frequencyDao.a(campaignEx.getId()))) {
                    f frequency = new f();
                    frequency.a(campaignEx.getId());
                    frequency.a(campaignEx.getFca());
                    frequency.b(campaignEx.getFcb());
                    frequency.d(0);
                    frequency.c(0);
                    frequency.a(System.currentTimeMillis());
                    frequencyDao.a(frequency);
                }
            }
        }
    }
}
