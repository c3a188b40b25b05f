/*
 * k tracks how one CampaignEx is shown and reports on it. It fires impression, only-impression, pv
 * and native tracking URLs, writes signal records and database rows, and forwards events to a
 * listener. The constructor decides whether the instance is active (a_4) and whether it is in
 * dynamic-view mode (d_3), and most methods check a_4 before doing anything. The private flags k,
 * l and m_3 are set and never cleared, so each of the three impression kinds fires at most once
 * per instance. Work that touches storage runs on a pool executor when controller b's d() returns
 * true, and inline otherwise.
 */
package com.mbridge.msdk.video.module.a.a;

import android.text.TextUtils;

import com.mbridge.msdk.MBridgeConstans;
import com.mbridge.msdk.foundation.db.p;
import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.same.report.c_2;
import com.mbridge.msdk.foundation.tools.ah;
import com.mbridge.msdk.foundation.tools.t;
import com.mbridge.msdk.foundation.tools.x;
import com.mbridge.msdk.video.module.a.a_2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.StringDecoder;

public class k extends f {

    /**
     * Download task for the campaign's video; it can be null in dynamic-view mode, so d() checks
     * it before use.
     */
    public com.mbridge.msdk.videocommon.download.a e;
    public CampaignEx b_3;
    /**
     * True only when the constructor accepted its arguments; while false, the tracking methods
     * that check it do nothing.
     */
    public boolean a_4;
    /**
     * Candidate campaigns that b(String) picks from by index.
     */
    public List<CampaignEx> c_3;
    public com.mbridge.msdk.videocommon.b.c f_3;
    /**
     * True when the constructor took the dynamic-view path; in that mode impressions are not sent
     * unless the campaign is filtered.
     */
    public boolean d_3 = false;
    public String h;
    /**
     * Defaults to a fresh f so a(int, Object) can forward events even when the constructor
     * rejected its arguments.
     */
    public a_2 i_3 = new f();
    /**
     * Ad type number appended to impression URLs and passed to the video reporting helper.
     */
    public int j_3 = 1;
    public String g_3;
    /**
     * Set by f() once the impression URL has been handled.
     */
    private boolean k = false;
    /**
     * Set by e() once the only-impression step has run or been skipped for dynamic view.
     */
    private boolean l = false;
    /**
     * Set by g() once the pv URLs have been handled.
     */
    private boolean m_3 = false;

    // A download task is required unless the campaign is shown as a dynamic view.
    public k(CampaignEx campaignEx, com.mbridge.msdk.videocommon.download.a download, com.mbridge.msdk.videocommon.b.c setting, String unitId, String adUnit, a_2 listener, int adType, boolean dynamicView) {
        // Normal path needs dynamicView false, a campaign, a unit string accepted by ah.b, a
        // download task and a listener. Otherwise the dynamic-view path still needs a campaign, a
        // valid unit and a listener, but not a download task. If neither holds, every field keeps
        // its default: a_4 false, b_3 null, i_3 the default f.
        if (dynamicView || campaignEx == null || !ah.b(adUnit) || download == null || listener == null) {
            if (dynamicView && campaignEx != null && ah.b(adUnit) && listener != null) {
                this.b_3 = campaignEx;
                this.h = unitId;
                this.g_3 = adUnit;
                this.e = download;
                this.f_3 = setting;
                this.i_3 = listener;
                this.a_4 = true;
                this.j_3 = adType;
                this.d_3 = true;
                return;
            }
            return;
        }
        this.b_3 = campaignEx;
        this.h = unitId;
        this.g_3 = adUnit;
        this.e = download;
        this.f_3 = setting;
        this.i_3 = listener;
        this.a_4 = true;
        this.j_3 = adType;
        this.d_3 = false;
    }

    public final void a(CampaignEx campaignEx) {
        this.b_3 = campaignEx;
    }

    /**
     * Rewrites the campaign's notice URL for i equal to 1 or 2; any other value, or an empty URL,
     * leaves it unchanged. If the URL already contains the marker, one substring is replaced with
     * another chosen by i. If not, the marker and i are appended, for example adding "2" after the
     * suffix. Which suffix is used depends on whether the URL already contains a second substring.
     */
    public final void b(int i) {
        if (this.b_3 != null) {
            String noticeUrl = this.b_3.getNoticeUrl();
            if (!TextUtils.isEmpty(noticeUrl) && (i == 1 || i == 2)) {
                if (noticeUrl.contains(StringDecoder.decode("", ""))) {
                    if (i == 2) {
                        if (noticeUrl.contains(StringDecoder.decode("", ""))) {
                            noticeUrl = noticeUrl.replace(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                        }
                    }else if (noticeUrl.contains(StringDecoder.decode("", ""))) {
                        noticeUrl = noticeUrl.replace(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                    }
                } else {
                    StringBuilder sb = new StringBuilder(noticeUrl);
                    if (noticeUrl.contains(StringDecoder.decode("", ""))) {
                        sb.append(StringDecoder.decode("", ""));
                        sb.append(i);
                    } else {
                        sb.append(StringDecoder.decode("", ""));
                        sb.append(i);
                    }
                    noticeUrl = sb.toString();
                }
                this.b_3.setNoticeUrl(noticeUrl);
            }
        }
    }

    /**
     * Reports the campaign to the videocommon cache helper and then calls c(h, adType) on it. The
     * two steps have separate try blocks, so a failure in the first never skips the second.
     */
    public final void c() {
        try {
            Runnable runnable = new Runnable() {
                @Override
                public final void run() {
                    try {
                        // Skipped when the instance is inactive or the unit string fails ah.b.
                        if (a_4 && b_3 != null && ah.b(g_3)) {
                            com.mbridge.msdk.videocommon.a.a.a().a(b_3, g_3);
                        }
                    } catch (Exception e) {
                        if (MBridgeConstans.DEBUG) {
                            e.printStackTrace();
                        }
                    }

                    try {
                        com.mbridge.msdk.videocommon.a.a.a().c(h, b_3.getAdType());
                    } catch (Exception e2) {
                        if (MBridgeConstans.DEBUG) {
                            e2.printStackTrace();
                        }
                    } catch (Throwable th) {
                        x.a(StringDecoder.decode("", ""), th.getMessage());
                    }
                }
            };
            // Runs on the shared executor when controller b's d() returns true, otherwise on the
            // calling thread.
            if (com.mbridge.msdk.foundation.controller.b.a().d()) {
                com.mbridge.msdk.foundation.same.f.b.a().execute(runnable);
            } else {
                runnable.run();
            }
        } catch (Throwable th) {
            x.b(StringDecoder.decode("", ""), th.getMessage(), th);
        }
    }

    public final void d() {
        // Copied to a local before the null check, then b(true) is called on the download task.
        com.mbridge.msdk.videocommon.download.a download = this.e;
        if (download != null) {
            download.b(true);
        }
    }

    public final void e() {
        try {
            // In dynamic-view mode with an unfiltered campaign, l is set without sending anything,
            // so later calls skip the else branch too.
            if (this.b_3 != null && this.b_3.isDynamicView() && this.d_3 && !this.b_3.isCampaignIsFiltered()) {
                this.l = true;
            } else if (this.a_4 && !TextUtils.isEmpty(this.b_3.getOnlyImpressionURL()) && com.mbridge.msdk.foundation.same.a.d.a_4 != null && !com.mbridge.msdk.foundation.same.a.d.a_4.containsKey(this.b_3.getOnlyImpressionURL()) && !this.l) {
                com.mbridge.msdk.foundation.same.a.d.a_4.put(this.b_3.getOnlyImpressionURL(), System.currentTimeMillis());
                String onlyImpressionURL = this.b_3.getOnlyImpressionURL();
                // The URL sent is the only-impression URL plus the campaign's cbt value and j_3,
                // each after a suffix.
                String str = this.b_3.getSpareOfferFlag() == 1 ? onlyImpressionURL + StringDecoder.decode("", "") + this.b_3.getCbt() + StringDecoder.decode("", "") + this.j_3 : onlyImpressionURL + StringDecoder.decode("", "") + this.b_3.getCbt() + StringDecoder.decode("", "") + this.j_3;
                // Sending and c() happen only outside dynamic-view mode or for a filtered
                // campaign, but l is set either way.
                if (!this.d_3 || this.b_3.isCampaignIsFiltered()) {
                    com.mbridge.msdk.click.a_2.a(com.mbridge.msdk.foundation.controller.a.d().f(), this.b_3, this.g_3, str, false, true, com.mbridge.msdk.click.a.a.h);
                    c();
                }
                this.l = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void f() {
        try {
            if (this.a_4 && !this.k && !TextUtils.isEmpty(this.b_3.getImpressionURL())) {
                // k is set before any sending, so a second call or an exception later in this
                // block never causes a resend.
                this.k = true;
                // For bid campaigns, stored bid records for the campaign's unit and request id can
                // fill macros in the impression URLs before they are sent.
                if (this.b_3.isBidCampaign()) {
                    String valueMacro = StringDecoder.decode("", "");
                    String flagMacro = StringDecoder.decode("", "");
                    CampaignEx campaignEx = this.b_3;
                    if (campaignEx != null) {
                        try {
                            Map<String, String> hashMap = new HashMap<>();
                            List records = com.mbridge.msdk.foundation.db.b.a(com.mbridge.msdk.foundation.controller.a.d().f()).b(this.b_3.getCampaignUnitId(), this.b_3.getRequestId());
                            if (records != null && records.size() > 0 && records.get(0) != null) {
                                // Macros are filled only when the first record's d() is 1; the
                                // record cleanup below runs for any non-empty list.
                                if (((com.mbridge.msdk.foundation.entity.c) records.get(0)).d() == 1) {
                                    // Fill the URL macros with the stored bid values.
                                    hashMap.put(valueMacro, valueMacro + ((com.mbridge.msdk.foundation.entity.c) records.get(0)).b());
                                    hashMap.put(flagMacro, flagMacro + "1");
                                    for (Map.Entry<String, String> entry : hashMap.entrySet()) {
                                        String key = entry.getKey();
                                        String value = entry.getValue();
                                        this.b_3.setImpressionURL(this.b_3.getImpressionURL().replaceAll(key, value));
                                        this.b_3.setOnlyImpressionURL(this.b_3.getOnlyImpressionURL().replaceAll(key, value));
                                    }
                                }
                                // Cleanup is keyed by request id, and the returned count is only
                                // logged.
                                int result = com.mbridge.msdk.foundation.db.b.a(com.mbridge.msdk.foundation.controller.a.d().f()).a(this.b_3.getRequestId());
                                x.a(StringDecoder.decode("", ""), StringDecoder.decode("", "") + result);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                String impressionURL = this.b_3.getImpressionURL();
                // As in e(), the cbt value and j_3 are appended before the URL is sent, here with
                // click type g_3 instead of h.
                String url = this.b_3.getSpareOfferFlag() == 1 ? impressionURL + StringDecoder.decode("", "") + this.b_3.getCbt() + StringDecoder.decode("", "") + this.j_3 : impressionURL + StringDecoder.decode("", "") + this.b_3.getCbt() + StringDecoder.decode("", "") + this.j_3;
                com.mbridge.msdk.click.a_2.a(com.mbridge.msdk.foundation.controller.a.d().f(), this.b_3, this.g_3, url, false, true, com.mbridge.msdk.click.a.a.g_3);
                com.mbridge.msdk.video.module.b.b.a(com.mbridge.msdk.foundation.controller.a.d().f(), this.b_3);
                // The database call in k$3 runs on its own new thread, so this method does not
                // wait for it.
                new Thread(new k$3(this)).start();
                // The campaign is passed to d.a only when d's static d field is set and the
                // campaign has an id.
                if (this.a_4 && com.mbridge.msdk.foundation.same.a.d.d != null) {
                    if (!TextUtils.isEmpty(this.b_3.getId())) {
                        com.mbridge.msdk.foundation.same.a.d.a(this.g_3, this.b_3, StringDecoder.decode("", ""));
                    }
                }
            }
        } catch (Throwable th) {
            x.b(StringDecoder.decode("", ""), th.getMessage(), th);
        }
    }

    public final void g() {
        try {
            // m_3 is set before the check on dynamic-view mode, so a skipped call still counts as
            // handled.
            if (this.a_4 && !this.m_3 && this.b_3 != null) {
                this.m_3 = true;
                if (!this.b_3.isDynamicView() || !this.d_3 || this.b_3.isCampaignIsFiltered()) {
                    List<String> pv_urls = this.b_3.getPv_urls();
                    if (pv_urls != null && pv_urls.size() > 0) {
                        for (String pvUrl : pv_urls) {
                            // Each pv URL is sent once, in list order, with unit g_3.
                            com.mbridge.msdk.click.a_2.a(com.mbridge.msdk.foundation.controller.a.d().f(), this.b_3, this.g_3, pvUrl, false, true);
                        }
                    }
                }
            }
        } catch (Throwable th) {
            x.d(StringDecoder.decode("", ""), th.getMessage());
        }
    }

    public final void h() {
        // Unlike the other tracking methods, this one does not check a_4. It sends with the
        // campaign's own unit id rather than g_3.
        if (this.b_3 != null && !TextUtils.isEmpty(this.b_3.getCampaignUnitId()) && this.b_3.getNativeVideoTracking() != null && this.b_3.getNativeVideoTracking().h() != null) {

            com.mbridge.msdk.click.a_2.a(com.mbridge.msdk.foundation.controller.a.d().f(), this.b_3, this.b_3.getCampaignUnitId(), this.b_3.getNativeVideoTracking().h(), false, false);
        }
    }

    public final void a(List<CampaignEx> list) {
        this.c_3 = list;
    }

    @Override
    public void a(int i, Object obj) {
        // The superclass handles the event first, then the listener in i_3 receives the same code
        // and object.
        super.a(i, obj);
        this.i_3.a(i, obj);
    }

    public final void a(int i) {
        // Only codes 1 and 2 are reported; other values are ignored.
        if (this.b_3 != null && (i == 1 || i == 2)) {
            com.mbridge.msdk.video.module.b.b.a(com.mbridge.msdk.foundation.controller.a.d().f(), this.b_3, i, this.j_3);
        }
    }

    public final void a() {
        if (this.a_4 && this.b_3 != null) {
            // The network state from t.o is stored in the record, and the record is marked with
            // m.a_4 for MRAID campaigns or m.b otherwise.
            int state = t.o(com.mbridge.msdk.foundation.controller.a.d().f());
            com.mbridge.msdk.foundation.entity.m signalRecord = new com.mbridge.msdk.foundation.entity.m(StringDecoder.decode("", ""), this.b_3.getId(), this.b_3.getRequestId(), this.b_3.getRequestIdNotice(), this.g_3, state);
            signalRecord.a(this.b_3.isMraid() ? com.mbridge.msdk.foundation.entity.m.a_4 : com.mbridge.msdk.foundation.entity.m.b);
            c_2.b(signalRecord, com.mbridge.msdk.foundation.controller.a.d().f(), this.g_3);
        }
    }

    public final void a(int i, String str) {
        // Unlike a(), this one does not check a_4. The code and message are stored in the record.
        if (this.b_3 != null) {
            int state = t.o(com.mbridge.msdk.foundation.controller.a.d().f());
            c_2.c(new com.mbridge.msdk.foundation.entity.m(StringDecoder.decode("", ""), this.b_3.getId(), this.b_3.getRequestId(), this.b_3.getRequestIdNotice(), this.g_3, state, i, str), com.mbridge.msdk.foundation.controller.a.d().f(), this.g_3);
        }
    }

    public final void b() {
        Runnable runnable = new Runnable() {
            @Override
            public final void run() {
                try {
                    // An inactive instance, a missing campaign or a unit string rejected by ah.b
                    // ends the task before any database work.
                    if (!a_4 || b_3 == null || !ah.b(g_3)) {
                        return;
                    }
                    if (com.mbridge.msdk.foundation.controller.a.d().f() != null) {
                        com.mbridge.msdk.foundation.db.i dao = com.mbridge.msdk.foundation.db.i.a(com.mbridge.msdk.foundation.db.g.a(com.mbridge.msdk.foundation.controller.a.d()
                                .f()));
                        // The row holds the current time, unit g_3 and the campaign id.
                        com.mbridge.msdk.foundation.entity.e record = new com.mbridge.msdk.foundation.entity.e();
                        record.a(System.currentTimeMillis());
                        record.b(g_3);
                        record.a(b_3.getId());
                        dao.a(record);
                    }
                } catch (Throwable th) {
                    x.b(StringDecoder.decode("", ""), th.getMessage(), th);
                }
            }
        };

        if (com.mbridge.msdk.foundation.controller.b.a().d()) {
            com.mbridge.msdk.foundation.same.f.b.a().execute(runnable);
        } else {
            runnable.run();
        }
    }

    public final void a(String str) {
        try {
            if (this.a_4) {
                p dao = p.a(com.mbridge.msdk.foundation.db.g.a(com.mbridge.msdk.foundation.controller.a.d()
                        .f()));
                com.mbridge.msdk.foundation.entity.m signalRecord = null;
                // The notice URL is used first; the click URL is used only when there is no notice
                // URL. With neither, nothing is stored.
                if (!TextUtils.isEmpty(this.b_3.getNoticeUrl())) {
                    int state = t.o(com.mbridge.msdk.foundation.controller.a.d()
                            .f());
                    // The network state is read again here, and t.a derives a second value from
                    // it; both go into the record.
                    signalRecord = new com.mbridge.msdk.foundation.entity.m(StringDecoder.decode("", ""), state, this.b_3.getNoticeUrl(), str, t.a(com.mbridge.msdk.foundation.controller.a
                            .d().f(), state));
                } else if (!TextUtils.isEmpty(this.b_3.getClickURL())) {
                    int state = t.o(com.mbridge.msdk.foundation.controller.a.d()
                            .f());
                    signalRecord = new com.mbridge.msdk.foundation.entity.m(StringDecoder.decode("", ""), state, this.b_3.getClickURL(), str, t.a(com.mbridge.msdk.foundation.controller.a.d().f(), state));
                }
                if (signalRecord != null) {
                    signalRecord.n(this.b_3.getId());
                    signalRecord.e(this.b_3.getVideoUrlEncode());
                    signalRecord.p(str);
                    signalRecord.k(this.b_3.getRequestId());
                    signalRecord.l(this.b_3.getRequestIdNotice());
                    signalRecord.m(this.g_3);
                    dao.a(signalRecord);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void b(String str) {
        // Needs a campaign and a non-empty candidate list. The JSON index must be inside c_3,
        // because only JSONException is caught. Without the key, b_3 is left unchanged.
        if (this.b_3 != null && this.c_3 != null && this.c_3.size() != 0) {
            try {
                JSONObject jSONObject = new JSONObject(str);
                if (jSONObject.has(StringDecoder.decode("", ""))) {
                    this.b_3 = this.c_3.get(jSONObject.getInt(StringDecoder.decode("", "")));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
