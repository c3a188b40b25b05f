/*
 * Builds report strings about rewarded-ad campaigns out of fixed pieces from StringDecoder.decode
 * plus campaign, device and unit fields, then sends each one. If b_2.a().c() is true the string
 * goes to b_2.a().a; otherwise it is posted through postReport or postReportWithSpace. The four
 * public builders share one shape: guard against a null context and empty ids, append fields in a
 * fixed order to a StringBuffer, add a template id from resolveTemplateType when it is not -1,
 * then send. Only the list builder keeps state between calls, lastRequestId, to skip a repeated
 * request. A failed post from either private sender is written as a k record, while the public
 * a(Context, String) reads six groups of stored entries and posts them together.
 */
package com.mbridge.msdk.reward.b;

import android.content.Context;
import android.text.TextUtils;

import com.mbridge.msdk.MBridgeConstans;
import com.mbridge.msdk.foundation.db.g;
import com.mbridge.msdk.foundation.db.m;
import com.mbridge.msdk.foundation.db.p;
import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.entity.k;
import com.mbridge.msdk.foundation.same.a_2;
import com.mbridge.msdk.foundation.same.net.params.b;
import com.mbridge.msdk.foundation.same.net.params.d;
import com.mbridge.msdk.foundation.same.report.b_2;
import com.mbridge.msdk.foundation.same.report.e;
import com.mbridge.msdk.foundation.tools.ac;
import com.mbridge.msdk.foundation.tools.t;
import com.mbridge.msdk.foundation.tools.x;

import java.util.List;

import unnamed.StringDecoder;

/**
 * Every member is static, so callers use the class without an instance. The one mutable field,
 * lastRequestId, is shared by every caller in the process.
 */
public class a {

    /**
     * Holds the request id of the first campaign in the last list the list builder accepted. It
     * starts empty, so the first list is never skipped.
     */
    private static String lastRequestId = "";

    /**
     * Returns TAG, the same string every x.d call in this class passes as its first argument.
     */
    public static String a() {
        return TAG;
    }

    private static final String TAG = "com.mbridge.msdk.reward.b.a";

    /**
     * Sends one report covering a whole list of campaigns, and sc_ortb goes into both the x.a call
     * and the body. Nothing is sent when context, the list or adSpace is null or empty, or when
     * the list is empty, because the send step sits inside the size check further down.
     */
    public static void a(Context context, List<CampaignEx> campaignExes, String adSpace, long sc_ortb) {
        x.a(StringDecoder.decode("", ""), StringDecoder.decode("", "") + sc_ortb);
        if (context == null) {
            return;
        }
        if (campaignExes == null) {
            return;
        }
        try {
            if (TextUtils.isEmpty(adSpace)) {
                return;
            }
            // Only the first campaign's request id is compared. A list whose first entry repeats
            // the previous id is dropped even if later entries differ.
            if (campaignExes.size() > 0) {
                CampaignEx ex = campaignExes.get(0);
                String cac_requestId = ex.getRequestId();
                // the same request is reported only once
                if (!TextUtils.isEmpty(lastRequestId)) {
                    if (cac_requestId.equals(lastRequestId)) {
                        return;
                    }
                }
                // The id is recorded before the body is built, so a report that later throws and
                // is never sent still blocks the next list with the same id.
                lastRequestId = cac_requestId;
            }
            // The body is plain concatenation with no escaping: adSpace, sc_ortb and the campaign
            // fields go in exactly as their string forms.
            StringBuffer rpData = new StringBuffer();
            rpData.append(StringDecoder.decode("", ""));
            rpData.append(StringDecoder.decode("", ""));
            rpData.append(StringDecoder.decode("", ""));
            rpData.append(StringDecoder.decode("", ""));
            rpData.append(t.o(context));
            rpData.append(StringDecoder.decode("", ""));
            rpData.append(StringDecoder.decode("", ""));
            rpData.append(adSpace);
            rpData.append(StringDecoder.decode("", ""));
            rpData.append(StringDecoder.decode("", ""));
            rpData.append(sc_ortb);
            rpData.append(StringDecoder.decode("", ""));
            if (campaignExes.size() > 0) {
                rpData.append(StringDecoder.decode("", ""));
                StringBuilder rtin_types = new StringBuilder(StringDecoder.decode("", ""));
                // Each campaign adds its id and rtins type, each followed by a separator piece,
                // and only the last campaign also adds a bid or non-bid marker. For campaigns c1,
                // c2, c3 the id part reads c1 id, sep, c2 id, sep, c3 id, sep, then the marker for
                // c3.
                for (int m = 0; m < campaignExes.size(); m++) {
                    CampaignEx campaignEx = campaignExes.get(m);
                    if (m < campaignExes.size() - 1) {
                        rpData.append(campaignEx.getId());
                        rpData.append(StringDecoder.decode("", ""));
                        rtin_types.append(campaignEx.getRtinsType());
                        rtin_types.append(StringDecoder.decode("", ""));
                    } else {
                        rpData.append(campaignEx.getId());
                        rpData.append(StringDecoder.decode("", ""));
                        rtin_types.append(campaignEx.getRtinsType());
                        rtin_types.append(StringDecoder.decode("", ""));
                        if (campaignEx.isBidCampaign()) {
                            rpData.append(StringDecoder.decode("", ""));
                        } else {
                            rpData.append(StringDecoder.decode("", ""));
                        }
                    }
                }
                rpData.append(rtin_types);
                // The request id and template id come from the first campaign alone. That field is
                // added only when the first campaign has a reward template mode, and the template
                // id only when resolveTemplateType gives something other than -1.
                CampaignEx ex = campaignExes.get(0);
                if (ex != null && ex.getRewardTemplateMode() != null) {
                    rpData.append(StringDecoder.decode("", ""));
                    rpData.append(ex.getRequestId());
                    int rvid = resolveTemplateType(ex, ex.getRewardTemplateMode().e());
                    if (rvid != -1) {
                        rpData.append(StringDecoder.decode("", ""));
                        rpData.append(rvid);
                    }
                }

                String nt = "";
                String cdup = "";
                // Unlike the id loop, these joins put a separator only between items. With three
                // campaigns nt reads n1, sep, n2, sep, n3, with no trailing separator, and cdup is
                // built the same way.
                for (int n = 0; n < campaignExes.size(); n++) {
                    nt = nt + campaignExes.get(n).getRequestIdNotice();
                    cdup = cdup + campaignExes.get(n).getAdSpaceT();
                    if (n < campaignExes.size() - 1) {
                        nt = nt + StringDecoder.decode("", "");
                        cdup = cdup + StringDecoder.decode("", "");
                    }
                }
                rpData.append(StringDecoder.decode("", ""));
                rpData.append(nt);
                rpData.append(StringDecoder.decode("", ""));
                rpData.append(cdup);
                // When b_2.a().c() is true the body goes to b_2.a().a instead, and none of the
                // posting or failure handling in postReportWithSpace applies.
                if (b_2.a().c()) {
                    b_2.a().a(rpData.toString());
                } else {
                    postReportWithSpace(context, rpData.toString(), adSpace);
                }
            }
        } catch (Exception e) {
            if (MBridgeConstans.DEBUG) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds a report keyed by placementId and unitId, and sends nothing unless context is
     * non-null and both ids are non-empty. campaignEx may be null, which drops only the template
     * id and adSpaceT fields.
     */
    public static void a(CampaignEx campaignEx, Context context, String placementId,
                         String unitId, boolean isHeaderBidding, String requestId,
                         String requestIdNotice) {
        try {

            if (context == null) {
                return;
            }

            if (TextUtils.isEmpty(unitId)) {
                return;
            }
            if (TextUtils.isEmpty(placementId)) {
                return;
            }

            StringBuffer rpData = new StringBuffer();
            rpData.append(StringDecoder.decode("", ""));
            // The ac.d call sits in its own try, so a failure there omits only that field and the
            // rest of the report still goes out.
            try {
                boolean isOm = ac.d(context);
                rpData.append(StringDecoder.decode("", "") + String.valueOf(isOm) + StringDecoder.decode("", ""));
            } catch (Exception e) {
                // ignore
            }
            rpData.append(StringDecoder.decode("", "") + t.o(context) + StringDecoder.decode("", ""));
            rpData.append(StringDecoder.decode("", "") + unitId + StringDecoder.decode("", ""));
            // unitId was already checked as non-empty, so this branch always runs and the token
            // field is always present. A unit with no entry in the token map gets an empty value
            // rather than a missing field.
            if (!TextUtils.isEmpty(unitId)) {
                String token = com.mbridge.msdk.foundation.controller.a.c.get(unitId);
                if (token == null) {
                    token = "";
                }
                rpData.append(StringDecoder.decode("", "") + token + StringDecoder.decode("", ""));
            }
            // a_2.l and a_2.m are static fields read at call time, and each is written only while
            // its value is non-empty.
            if (!TextUtils.isEmpty(a_2.l)) {
                rpData.append(StringDecoder.decode("", "") + a_2.l + StringDecoder.decode("", ""));
            }

            if (!TextUtils.isEmpty(a_2.m)) {
                rpData.append(StringDecoder.decode("", "") + a_2.m + StringDecoder.decode("", ""));
            }
            // Exactly one of the two fixed pieces is written, so every report carries the
            // header-bidding choice.
            if (isHeaderBidding) {
                rpData.append(StringDecoder.decode("", ""));
            } else {
                rpData.append(StringDecoder.decode("", ""));
            }

            // requestId and requestIdNotice are written only when they are passed in non-empty.
            // This method never falls back to the campaign's own ids.
            if (!TextUtils.isEmpty(requestId)) {
                rpData.append(StringDecoder.decode("", ""));
                rpData.append(requestId);
                rpData.append(StringDecoder.decode("", ""));
            }
            if (!TextUtils.isEmpty(requestIdNotice)) {
                rpData.append(StringDecoder.decode("", ""));
                rpData.append(requestIdNotice);
                rpData.append(StringDecoder.decode("", ""));
            }

            rpData.append(StringDecoder.decode("", "") + placementId);

            // Here a throw from getRewardTemplateMode().e() reaches the outer catch and drops the
            // whole report. In b and the serverTime overload the same step has its own try.
            if (campaignEx != null) {
                if (campaignEx.getRewardTemplateMode() != null) {
                    int rvid = resolveTemplateType(campaignEx, campaignEx.getRewardTemplateMode().e());
                    if (rvid != -1) {
                        rpData.append(StringDecoder.decode("", ""));
                        rpData.append(rvid);
                    }
                }
            }

            // adSpaceT is the last field and is appended without any emptiness check.
            if (campaignEx != null) {
                rpData.append(StringDecoder.decode("", ""));
                rpData.append(campaignEx.getAdSpaceT());
            }

            if (b_2.a().c()) {
                b_2.a().a(rpData.toString());
            } else {
                // This builder posts through postReport, which takes no adSpace, while the
                // adSpace-keyed list and single-campaign builders use postReportWithSpace.
                postReport(context, rpData.toString());
            }
        } catch (Throwable e) {
            // Throwable is caught, not only Exception, so errors while building the body also stop
            // here and never reach the caller.
            e.printStackTrace();
        }

    }

    // the campaign's own template url wins over the given default template
    private static int resolveTemplateType(CampaignEx campaignEx, String defaultTemplate) {
        // Returns -1 for a null campaign. Every caller treats -1 as meaning there is no template
        // id and skips that field.
        if (campaignEx == null) {
            return -1;
        }
        // If ac.l throws, rtid keeps this starting -1, so to a caller a bad template url looks the
        // same as having no template.
        int rtid = -1;
        try {
            if (!TextUtils.isEmpty(campaignEx.getMof_template_url())) {
                String t = campaignEx.getMof_template_url();
                rtid = ac.l(t);
            } else {
                rtid = ac.l(defaultTemplate);
            }
        } catch (Exception e) {
            x.d(TAG, e.getMessage());
        }

        return rtid;
    }

    /**
     * Reports one campaign for adSpace, and sends nothing when context or the campaign is null or
     * adSpace is empty.
     */
    public static void a(Context context, CampaignEx campaignEx, String adSpace) {
        try {

            if (context == null) {
                return;
            }

            if (campaignEx == null) {
                return;
            }

            if (TextUtils.isEmpty(adSpace)) {
                return;
            }

            StringBuffer rpData = new StringBuffer();
            rpData.append(StringDecoder.decode("", ""));
            rpData.append(StringDecoder.decode("", "") + campaignEx.getId() + StringDecoder.decode("", ""));
            rpData.append(StringDecoder.decode("", "") + t.o(context) + StringDecoder.decode("", ""));
            rpData.append(StringDecoder.decode("", "") + adSpace + StringDecoder.decode("", ""));

            // The rtins type and its surrounding pieces are included only when ac.b(campaignEx)
            // returns true.
            if (ac.b(campaignEx)) {
                rpData.append(StringDecoder.decode("", ""));
                rpData.append(campaignEx.getRtinsType());
                rpData.append(StringDecoder.decode("", ""));
            }

            if (campaignEx.isBidCampaign()) {
                rpData.append(StringDecoder.decode("", ""));
            } else {
                rpData.append(StringDecoder.decode("", ""));
            }
            // Request id, notice id and adSpaceT come from the campaign itself and are appended
            // without emptiness checks. The unit-based builders instead take the ids as arguments.
            rpData.append(StringDecoder.decode("", "") + campaignEx.getRequestId() + StringDecoder.decode("", ""));
            rpData.append(StringDecoder.decode("", "") + campaignEx.getRequestIdNotice() + StringDecoder.decode("", ""));
            rpData.append(StringDecoder.decode("", "") + campaignEx.getAdSpaceT());

            if (campaignEx.getRewardTemplateMode() != null) {
                // The template step has its own try, so a throw from getRewardTemplateMode().e()
                // drops only the template id and the report is still sent.
                try {
                    int rvid = resolveTemplateType(campaignEx, campaignEx.getRewardTemplateMode().e());
                    if (rvid != -1) {
                        rpData.append(StringDecoder.decode("", ""));
                        rpData.append(rvid);
                    }
                } catch (Exception e) {
                    // ignore
                }

            }

            if (b_2.a().c()) {
                b_2.a().a(rpData.toString());
            } else {
                // Passing adSpace here means the request parameters come from the three-argument
                // e.a.
                postReportWithSpace(context, rpData.toString(), adSpace);
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Matches the placement builder up to the header-bidding and id fields, but uses adSpace where
     * that one uses placementId. It never writes adSpaceT and wraps the template step in its own
     * try.
     */
    public static void b(CampaignEx campaignEx, Context context, String adSpace, String unitId,
                         boolean isHeaderBidding, String requestId, String requestIdNotice) {
        try {

            if (context == null) {
                return;
            }

            if (TextUtils.isEmpty(unitId)) {
                return;
            }
            if (TextUtils.isEmpty(adSpace)) {
                return;
            }

            StringBuffer rpData = new StringBuffer();
            rpData.append(StringDecoder.decode("", ""));
            try {
                boolean isOm = ac.d(context);
                rpData.append(StringDecoder.decode("", "") + String.valueOf(isOm) + StringDecoder.decode("", ""));
            } catch (Exception e) {
                // ignore
            }
            rpData.append(StringDecoder.decode("", "") + t.o(context) + StringDecoder.decode("", ""));
            rpData.append(StringDecoder.decode("", "") + unitId + StringDecoder.decode("", ""));
            // Always true after the guard above, so a unit with no token still gets an empty token
            // field.
            if (!TextUtils.isEmpty(unitId)) {
                String token = com.mbridge.msdk.foundation.controller.a.c.get(unitId);
                if (token == null) {
                    token = "";
                }
                rpData.append(StringDecoder.decode("", "") + token + StringDecoder.decode("", ""));
            }
            if (!TextUtils.isEmpty(a_2.l)) {
                rpData.append(StringDecoder.decode("", "") + a_2.l + StringDecoder.decode("", ""));
            }
            if (!TextUtils.isEmpty(a_2.m)) {
                rpData.append(StringDecoder.decode("", "") + a_2.m + StringDecoder.decode("", ""));
            }
            if (isHeaderBidding) {
                rpData.append(StringDecoder.decode("", ""));
            } else {
                rpData.append(StringDecoder.decode("", ""));
            }
            if (!TextUtils.isEmpty(requestId)) {
                rpData.append(StringDecoder.decode("", ""));
                rpData.append(requestId);
                rpData.append(StringDecoder.decode("", ""));
            }
            if (!TextUtils.isEmpty(requestIdNotice)) {
                rpData.append(StringDecoder.decode("", ""));
                rpData.append(requestIdNotice);
                rpData.append(StringDecoder.decode("", ""));
            }

            // adSpace is written with no trailing piece, directly before the optional template id.
            rpData.append(StringDecoder.decode("", "") + adSpace);
            if (campaignEx != null) {
                if (campaignEx.getRewardTemplateMode() != null) {
                    try {
                        int rvid = resolveTemplateType(campaignEx, campaignEx.getRewardTemplateMode().e());
                        if (rvid != -1) {
                            rpData.append(StringDecoder.decode("", ""));
                            rpData.append(rvid);
                        }
                    } catch (Exception e) {
                        // ignore
                    }
                }
            }

            if (b_2.a().c()) {
                b_2.a().a(rpData.toString());
            } else {
                // adSpace is not passed to e.a on this path; it appears only inside the body.
                postReport(context, rpData.toString());
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    /**
     * A variant that also carries serverTime. Unlike b it writes no ac.d field, and it falls back
     * to the campaign's own request ids when the arguments are empty.
     */
    public static void a(CampaignEx campaignEx, Context context, String adSpace, String unitId,
                         boolean isHeaderBidding, String requestId, String requestIdNotice,
                         long serverTime) {
        try {

            if (context == null) {
                return;
            }

            if (TextUtils.isEmpty(unitId)) {
                return;
            }
            if (TextUtils.isEmpty(adSpace)) {
                return;
            }

            StringBuffer rpData = new StringBuffer();
            rpData.append(StringDecoder.decode("", ""));
            rpData.append(StringDecoder.decode("", "") + t.o(context) + StringDecoder.decode("", ""));
            rpData.append(StringDecoder.decode("", "") + unitId + StringDecoder.decode("", ""));
            if (!TextUtils.isEmpty(unitId)) {
                String token = com.mbridge.msdk.foundation.controller.a.c.get(unitId);
                if (token == null) {
                    token = "";
                }
                rpData.append(StringDecoder.decode("", "") + token + StringDecoder.decode("", ""));
            }
            if (!TextUtils.isEmpty(a_2.l)) {
                rpData.append(StringDecoder.decode("", "") + a_2.l + StringDecoder.decode("", ""));
            }

            if (!TextUtils.isEmpty(a_2.m)) {
                rpData.append(StringDecoder.decode("", "") + a_2.m + StringDecoder.decode("", ""));
            }
            if (isHeaderBidding) {
                rpData.append(StringDecoder.decode("", ""));
            } else {
                rpData.append(StringDecoder.decode("", ""));
            }

            // the passed ids win over the campaign's own ids
            if (!TextUtils.isEmpty(requestId)) {
                rpData.append(StringDecoder.decode("", ""));
                rpData.append(requestId);
                rpData.append(StringDecoder.decode("", ""));

            } else {
                // Example: with requestId empty and a non-empty campaign request id, the
                // campaign's id fills the same field. With both empty, no request-id field is
                // written at all.
                if (campaignEx != null && !TextUtils.isEmpty(campaignEx.getRequestId())) {
                    rpData.append(StringDecoder.decode("", ""));
                    rpData.append(campaignEx.getRequestId());
                    rpData.append(StringDecoder.decode("", ""));
                }
            }
            if (!TextUtils.isEmpty(requestIdNotice)) {
                rpData.append(StringDecoder.decode("", ""));
                rpData.append(requestIdNotice);
                rpData.append(StringDecoder.decode("", ""));
            } else {
                if (campaignEx != null && !TextUtils.isEmpty(campaignEx.getRequestIdNotice())) {
                    rpData.append(StringDecoder.decode("", ""));
                    rpData.append(campaignEx.getRequestIdNotice());
                    rpData.append(StringDecoder.decode("", ""));
                }
            }
            // serverTime is always written in decimal, whether it is zero or negative.
            rpData.append(StringDecoder.decode("", ""));
            rpData.append(serverTime);
            rpData.append(StringDecoder.decode("", "") + adSpace);

            if (campaignEx != null) {
                if (campaignEx.getRewardTemplateMode() != null) {
                    try {
                        int rvid = resolveTemplateType(campaignEx, campaignEx.getRewardTemplateMode().e());
                        if (rvid != -1) {
                            rpData.append(StringDecoder.decode("", ""));
                            rpData.append(rvid);
                        }
                    } catch (Exception e) {
                        // ignore
                    }
                }

            }
            if (b_2.a().c()) {

                b_2.a().a(rpData.toString());
            } else {
                postReport(context, rpData.toString());
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    // a failed report is stored in the database to be sent again later
    private static void postReport(Context context, String content) {
        // Drops the content silently when context is null or content is empty, so callers need no
        // check of their own.
        if (context == null) {
            return;
        }
        if (TextUtils.isEmpty(content)) {
            return;
        }

        try {
            // Each call builds its own poster and parameters. If the singleton chain that supplies
            // group_id returns null at any step, the resulting throw lands in the catch below, and
            // the report is neither sent nor stored.
            b poster = new com.mbridge.msdk.foundation.same.report.d.a(context);
            d requestParams = e.a(content, context);
            String group_id = com.mbridge.msdk.videocommon.d.b.a().b().b();
            requestParams.a(StringDecoder.decode("", ""), group_id);
            // The target is a_4 of com.mbridge.msdk.foundation.same.net.f.d.a(). The same value is
            // saved in the pending record on failure, so the record names the same target.
            poster.post(0, com.mbridge.msdk.foundation.same.net.f.d.a().a_4, requestParams,
                    new com.mbridge.msdk.foundation.same.report.d.b() {
                @Override
                public void onSuccess(String content) {
                    x.d(TAG, content);
                }

                @Override
                public void onFailed(String errorMessage) {
                    // The database write runs as a task on the executor from
                    // com.mbridge.msdk.foundation.same.f.b.b(), not inside the callback itself.
                    com.mbridge.msdk.foundation.same.f.b.b().execute(new Runnable() {
                        @Override
                        public void run() {
                            // The record holds the body, the failure time in milliseconds, a zero,
                            // a fixed piece and the target. content here is the outer parameter,
                            // because onFailed has no parameter of that name.
                            k pendingReport = new k();
                            pendingReport.c(content);
                            pendingReport.a(System.currentTimeMillis());
                            pendingReport.a(0);
                            pendingReport.b(StringDecoder.decode("", ""));
                            pendingReport.a(com.mbridge.msdk.foundation.same.net.f.d.a().a_4);
                            // context is captured by the task and used only when the task runs, to
                            // reach the store through m.a(g.a(context)).
                            m.a(g.a(context)).a(pendingReport);
                            x.d(TAG, errorMessage);
                        }
                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            x.d(TAG, e.getMessage());
        }
    }

    /**
     * Follows the same flow as postReport, but also requires a non-empty adSpace and passes it to
     * e.a when building the parameters. Failures are stored in the same way.
     */
    private static void postReportWithSpace(Context context, String content, String adSpace) {
        if (context == null) {
            return;
        }
        if (TextUtils.isEmpty(content)) {
            return;
        }
        if (TextUtils.isEmpty(adSpace)) {
            return;
        }
        try {
            b poster = new com.mbridge.msdk.foundation.same.report.d.a(context);
            d requestParams = e.a(content, context, adSpace);
            String group_id = com.mbridge.msdk.videocommon.d.b.a().b().b();
            requestParams.a(StringDecoder.decode("", ""), group_id);
            poster.post(0, com.mbridge.msdk.foundation.same.net.f.d.a().a_4, requestParams,
                    new com.mbridge.msdk.foundation.same.report.d.b() {
                @Override
                public void onSuccess(String content) {
                    x.d(TAG, content);
                }

                @Override
                public void onFailed(String errorMessage) {
                    com.mbridge.msdk.foundation.same.f.b.b().execute(new Runnable() {
                        @Override
                        public void run() {
                            k pendingReport = new k();
                            pendingReport.c(content);
                            pendingReport.a(System.currentTimeMillis());
                            pendingReport.a(0);
                            pendingReport.b(StringDecoder.decode("", ""));
                            pendingReport.a(com.mbridge.msdk.foundation.same.net.f.d.a().a_4);
                            m.a(g.a(context)).a(pendingReport);
                            x.d(TAG, errorMessage);
                        }
                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            x.d(TAG, e.getMessage());
        }
    }

    /**
     * Collects stored entries of six kinds from the DAO p and turns each list into a string with
     * the static of com.mbridge.msdk.foundation.entity.m that has the same letter. It then posts
     * the joined result with adSpace. It returns early on a null context, an empty adSpace, a null
     * DAO, or when reportDao.a() is zero or less.
     */
    public static void a(Context context, String adSpace) {
        if (context == null) {
            return;
        }
        try {
            p reportDao = p.a(g.a(context));
            if (TextUtils.isEmpty(adSpace)) {
                return;
            }
            if (reportDao == null) {
                return;
            }
            if (reportDao.a() <= 0) {
                return;
            }
            // The lists are fetched in the order B, A, F, C, D, E but joined in the order A, B, F,
            // C, D, E, and each list goes only to the formatter with its own letter.
            List<com.mbridge.msdk.foundation.entity.m> signalEntityListB = reportDao.a(StringDecoder.decode("", ""));
            List<com.mbridge.msdk.foundation.entity.m> signalEntityListA = reportDao.a(StringDecoder.decode("", ""));
            List<com.mbridge.msdk.foundation.entity.m> signalEntityListF = reportDao.a(StringDecoder.decode("", ""));
            List<com.mbridge.msdk.foundation.entity.m> signalEntityListC = reportDao.a(StringDecoder.decode("", ""));
            List<com.mbridge.msdk.foundation.entity.m> signalEntityListD = reportDao.a(StringDecoder.decode("", ""));
            List<com.mbridge.msdk.foundation.entity.m> signalEntityListE = reportDao.a(StringDecoder.decode("", ""));
            String aStr = com.mbridge.msdk.foundation.entity.m.a(signalEntityListA);
            String bStr = com.mbridge.msdk.foundation.entity.m.b(signalEntityListB);
            String fStr = com.mbridge.msdk.foundation.entity.m.f(signalEntityListF);
            String cStr = com.mbridge.msdk.foundation.entity.m.c(signalEntityListC);
            String dStr = com.mbridge.msdk.foundation.entity.m.d(signalEntityListD);
            String eStr = com.mbridge.msdk.foundation.entity.m.e(signalEntityListE);
            StringBuilder stringBuilder = new StringBuilder();
            // Empty formatter results are skipped, so if all six are empty nothing is posted.
            // Example: if only aStr and cStr are non-empty, the result is aStr directly followed
            // by cStr with nothing between them.
            if (!TextUtils.isEmpty(aStr)) {
                stringBuilder.append(aStr);
            }
            if (!TextUtils.isEmpty(bStr)) {
                stringBuilder.append(bStr);
            }
            if (!TextUtils.isEmpty(fStr)) {
                stringBuilder.append(fStr);
            }
            if (!TextUtils.isEmpty(cStr)) {
                stringBuilder.append(cStr);
            }
            if (!TextUtils.isEmpty(dStr)) {
                stringBuilder.append(dStr);
            }
            if (!TextUtils.isEmpty(eStr)) {
                stringBuilder.append(eStr);
            }
            if (!TextUtils.isEmpty(stringBuilder.toString())) {
                String rptStr = stringBuilder.toString();
                if (!TextUtils.isEmpty(rptStr)) {
                    if (!TextUtils.isEmpty(adSpace)) {
                        try {
                            b poster = new com.mbridge.msdk.foundation.same.report.d.a(context);
                            d requestParams = e.a(rptStr, context, adSpace);
                            String group_id = com.mbridge.msdk.videocommon.d.b.a().b().b();
                            requestParams.a(StringDecoder.decode("", ""), group_id);
                            // Both callbacks are empty, so a failed post here is neither logged
                            // nor written as a pending record.
                            poster.post(0, com.mbridge.msdk.foundation.same.net.f.d.a().a_4, requestParams,
                                    new com.mbridge.msdk.foundation.same.report.d.b() {
                                @Override
                                public void onSuccess(String content) {
                                }

                                @Override
                                public void onFailed(String errorMessage) {
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                            x.d(TAG, e.getMessage());
                        }
                    }
                }
            }
        } catch (Exception e) {
            // An exception anywhere above, including one from the DAO, ends the call with only a
            // printed stack trace.
            e.printStackTrace();
        }
    }

}
