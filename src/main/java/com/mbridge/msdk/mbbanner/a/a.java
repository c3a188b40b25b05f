/*
 * Drives one banner placement: it stores the view, size and ids, loads the refresh config, starts
 * loads, relays results to a BannerAdListener and sends numbered actions to the shared manager
 * common.c.a. Two listener objects connect it to the rest of the SDK: w receives load outcomes
 * from the manager, and v receives render and user events from the per-banner controller n. A load
 * outcome stores the unit in m, and the success callback sets flag t and calls g(), which hands
 * the unit to n. In h(), the visibility flag q, the attachment flag r and the full-screen flag u
 * decide which action code is sent. b() releases the banner: it sets s, drops the listeners and
 * view, and stops further loads.
 */
package com.mbridge.msdk.mbbanner.a;

import com.mbridge.msdk.config.b_2;
import com.mbridge.msdk.config.d;
import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.entity.CampaignUnit;
import com.mbridge.msdk.foundation.same.report.e;
import com.mbridge.msdk.foundation.tools.ak;
import com.mbridge.msdk.mbbanner.common.request.b;
import com.mbridge.msdk.mbbanner.common.b.c;
import com.mbridge.msdk.out.BannerAdListener;
import com.mbridge.msdk.out.BannerSize;
import com.mbridge.msdk.out.MBBannerView;
import com.mbridge.msdk.out.MBridgeIds;

import java.util.List;

import unnamed.StringDecoder;

public final class a {
    private static String a_4 = StringDecoder.decode("", "");
    private BannerAdListener l;
    /**
     * Attachment state, set by c(boolean). Together with q, it is one of the conditions for the
     * action-3 branch in h().
     */
    private boolean r;
    /**
     * Auto-refresh override. A value of 0 means the caller has not set it, so f() reads the
     * enabled flag from config; a(boolean) sets it to 1 or 2.
     */
    private int f;
    private MBBannerView g;
    private CampaignUnit m;
    /**
     * Set by b() on release. After that, c() and g() return at once.
     */
    private boolean s;
    /**
     * Receives events from the banner controller. Each event is forwarded to the listener only if
     * one is set.
     */
    private c v = new c() { // from class: com.mbridge.msdk.mbbanner.a.a.1
        @Override // com.mbridge.msdk.mbbanner.common.b.c
        public final void a(List<CampaignEx> list) {
            if (a.this.l != null) {
                a.this.l.onLoadSuccessed(a.this.d_3);
            }
        }

        @Override // com.mbridge.msdk.mbbanner.common.b.c
        public final void b() {
            if (a.this.l != null) {
                a.this.l.onLeaveApp(a.this.d_3);
            }
        }

        @Override // com.mbridge.msdk.mbbanner.common.b.c
        public final void c() {
            if (a.this.l != null) {
                a.this.l.showFullScreen(a.this.d_3);
                // Entering full screen sets u, which makes h() choose action 2 for as long as it
                // stays set. Action 2 is also sent to the manager immediately.
                a.a(a.this, true);
                com.mbridge.msdk.mbbanner.common.c.a.a().a(2, a.this.c, a.this.b, null, null);
            }
        }

        @Override // com.mbridge.msdk.mbbanner.common.b.c
        public final void d() {
            if (a.this.l != null) {
                a.this.l.closeFullScreen(a.this.d_3);
                // Leaving full screen clears u and sends action 3 with a fresh size string built
                // from width and height, plus the interval in milliseconds; for example, j = 30
                // gives 30000.
                a.a(a.this, false);
                com.mbridge.msdk.mbbanner.common.c.a.a().a(3, a.this.c, a.this.b, new b(a.this.i + StringDecoder.decode("", "") + a.this.h, a.this.j * 1000), a.this.w);
            }
        }

        @Override // com.mbridge.msdk.mbbanner.common.b.c
        public final void e() {
            if (a.this.l != null) {
                a.this.l.onCloseBanner(a.this.d_3);
            }
        }

        @Override // com.mbridge.msdk.mbbanner.common.b.c
        public final void a(CampaignEx campaignEx) {
            // An impression starts the next load through c() before the listener is told about it.
            a.this.c();
            if (a.this.l != null) {
                a.this.l.onLogImpression(a.this.d_3);
            }
        }

        @Override // com.mbridge.msdk.mbbanner.common.b.c
        public final void a(String str) {
            // Render failures go to the static helper, which reports onLoadFailed and then starts
            // another load through c().
            a.a(a.this, str);
        }

        @Override // com.mbridge.msdk.mbbanner.common.b.c
        public final void a() {
            if (a.this.l != null) {
                a.this.l.onClick(a.this.d_3);
            }
        }
    };
    private com.mbridge.msdk.mbbanner.common.c.c n;
    private boolean u;
    /**
     * Refresh interval set by the caller. A value of -1 means unset, so f() keeps recomputing j
     * from config.
     */
    private int k = -1;
    private boolean t;
    private String c;
    /**
     * Refresh interval in seconds, already clamped. It is multiplied by 1000 wherever a request
     * config is built.
     */
    private int j;
    private com.mbridge.msdk.mbbanner.common.b.b w = new com.mbridge.msdk.mbbanner.common.b.b() { // from class: com.mbridge.msdk.mbbanner.a.a.2
        @Override // com.mbridge.msdk.mbbanner.common.b.b
        public final void a(String str, String str2, boolean z) {
            if (a.this.l != null) {
                a.this.l.onLoadFailed(a.this.d_3, str2);
            }
            // After the listener is told about the failure, another load is started through c(),
            // and the failure is reported with the unit id.
            a.this.c();
            e.a(com.mbridge.msdk.foundation.controller.a.d().f(), str2, a.this.b, z);
        }

        @Override // com.mbridge.msdk.mbbanner.common.b.b
        public final void a(String str, boolean z) {
            // If m is still null, reporting is skipped. When a view exists, t is set so that g()
            // hands the stored unit to the controller.
            if (a.this.m != null) {
                e.a(com.mbridge.msdk.foundation.controller.a.d().f(), a.this.m.getAds(), a.this.b, z);
            }
            if (a.this.g != null) {
                a.b(a.this, true);
                a.k(a.this);
            }
        }

        @Override // com.mbridge.msdk.mbbanner.common.b.b
        public final void b(String str, boolean z) {
            if (a.this.l != null) {
                a.this.l.onLoadFailed(a.this.d_3, StringDecoder.decode("", ""));
            }
            a.this.c();
            e.a(com.mbridge.msdk.foundation.controller.a.d().f(), StringDecoder.decode("", ""), a.this.b, z);
        }

        @Override // com.mbridge.msdk.mbbanner.common.b.b
        public final void a(String str, CampaignUnit campaignUnit, boolean z) {
            // Only stores the unit. Delivery happens later in g(), once the success callback has
            // set t.
            a.a(a.this, campaignUnit);
        }
    };
    private MBridgeIds d_3;
    private com.mbridge.msdk.c.c p;
    private int i;

    /**
     * A null bannerSize leaves width and height at 0, which makes a(String) fail at once until
     * a(BannerSize) sets them. The config helper p is set up with the context, both device ids and
     * the unit id, and then f() loads the refresh settings.
     */
    public a(MBBannerView bannerView, BannerSize bannerSize, String placementId, String unitId) {
        this.g = bannerView;
        if (bannerSize != null) {
            this.h = bannerSize.getHeight();
            this.i = bannerSize.getWidth();
        }
        this.b = unitId;
        this.c = placementId;
        this.d_3 = new MBridgeIds(placementId, unitId);
        String deviceId = com.mbridge.msdk.foundation.controller.a.d().g();
        String alternateId = com.mbridge.msdk.foundation.controller.a.d().i();
        if (this.p == null) {
            this.p = new com.mbridge.msdk.c.c();
        }
        this.p.a(com.mbridge.msdk.foundation.controller.a.d().f(), deviceId, alternateId, this.b);
        f();
    }

    // Clamps a positive interval to the range 10..180.
    private int b(int i) {
        if (i > 0) {
            if (i < 10) {
                return 10;
            }
            if (i > 180) {
                return 180;
            }
        }
        // Zero and negative values pass through unchanged. For example, 5 becomes 10, 200 becomes
        // 180 and -1 stays -1.
        return i;
    }

    private void f() {
        // The config is looked up by device id and unit id. When nothing is stored, it falls back
        // to d.d(unit id).
        this.o = b_2.a().e(com.mbridge.msdk.foundation.controller.a.d().g(), this.b);
        if (this.o == null) {
            this.o = d.d(this.b);
        }
        // The config interval is used only while the caller has not set one through a(int).
        if (this.k == -1) {
            this.j = b(this.o.b());
        }
        if (this.f == 0) {
            boolean enabled = true;
            // Auto-refresh is on only when the config's c() returns 1, and an existing controller
            // is updated to match.
            if (this.o.c() != 1) {
                enabled = false;
            }
            this.e_3 = enabled;
            com.mbridge.msdk.mbbanner.common.c.c loadController = this.n;
            if (loadController != null) {
                loadController.a(enabled);
            }
        }
    }

    private boolean e_3;
    private d o;
    private int h;
    private String b;

    /**
     * These static accessors let the anonymous listeners and other classes read or set the private
     * state of an instance.
     */
    public static CampaignUnit a(a instance, CampaignUnit campaignUnit) {
        instance.m = campaignUnit;
        return campaignUnit;
    }

    public static MBridgeIds b(a instance) {
        return instance.d_3;
    }

    public static String c(a instance) {
        return instance.c;
    }

    public static String d(a instance) {
        return instance.b;
    }

    public static int e(a instance) {
        return instance.i;
    }

    public static int f(a instance) {
        return instance.h;
    }

    public static int g(a instance) {
        return instance.j;
    }

    public static com.mbridge.msdk.mbbanner.common.b.b h(a instance) {
        return instance.w;
    }

    public static CampaignUnit i(a instance) {
        return instance.m;
    }

    public static MBBannerView j(a instance) {
        return instance.g;
    }

    public static BannerAdListener a(a instance) {
        return instance.l;
    }

    public static boolean b(a instance, boolean value) {
        instance.t = value;
        return value;
    }

    public static void k(a instance) {
        instance.g();
    }

    // Hands a finished load's campaign to the banner controller, once per completed load.
    private void g() {
        // Nothing happens after release or when no load has finished. t is cleared at the end on
        // both paths, so later calls do not resend the same unit.
        if (this.s || !this.t) {
            return;
        }
        if (this.m != null) {
            if (this.n == null) {
                // The controller is created on the first delivery and then reused. Visibility,
                // attachment and refresh settings are pushed to it before the unit.
                this.n = new com.mbridge.msdk.mbbanner.common.c.c(this.g, this.v, this.c, this.b, this.e_3, this.o);
            }
            this.n.b(this.q);
            this.n.c(this.r);
            this.n.a(this.e_3, this.f);
            this.n.a(this.m);
        } else {
            // A finished load with no stored unit is reported as a failure, which also starts a
            // new load.
            b(StringDecoder.decode("", ""));
        }
        this.t = false;
    }

    private void h() {
        if (this.g == null) {
            return;
        }
        // Action 3 is sent only when the banner is visible, attached, not in full screen and
        // ak.a(view) is false. Any other state sends action 2.
        if (!this.q || !this.r || this.u || ak.a(this.g)) {
            com.mbridge.msdk.mbbanner.common.c.a.a().a(2, this.c, this.b, null, null);
        } else {
            com.mbridge.msdk.mbbanner.common.c.a.a().a(3, this.c, this.b, new b(this.i + StringDecoder.decode("", "") + this.h, this.j * 1000), this.w);
        }
        // When the banner is hidden, action 4 and a call with the unit id also go to the manager.
        if (!this.q) {
            com.mbridge.msdk.mbbanner.common.c.a.a().a(4, this.c, this.b, null, null);
            com.mbridge.msdk.mbbanner.common.c.a.a().a(this.b);
        }
    }

    /**
     * Shared by the visibility and attachment setters. It updates the manager first, then copies
     * both flags to the controller if one exists.
     */
    private void i() {
        h();
        com.mbridge.msdk.mbbanner.common.c.c loadController = this.n;
        if (loadController != null) {
            loadController.b(this.q);
            this.n.c(this.r);
        }
    }

    /**
     * Starts the next load unless the banner is released. It updates the manager state, re-reads
     * the config so that j and e_3 are current, and then requests with the size and the interval
     * in milliseconds. For example, j = 60 sends 60000.
     */
    public final void c() {
        if (this.s) {
            return;
        }
        h();
        f();
        b config = new b(this.i + StringDecoder.decode("", "") + this.h, this.j * 1000);
        config.b(this.c);
        com.mbridge.msdk.mbbanner.common.c.a.a().b(this.c, this.b, config, this.w);
    }

    public final void d() {
        // Sends action 4 with the current size and interval. e() below sends action 3 with the
        // same values.
        com.mbridge.msdk.mbbanner.common.c.a.a().a(4, this.c, this.b, new b(this.i + StringDecoder.decode("", "") + this.h, this.j * 1000), this.w);
    }

    public static void a(a instance, String message) {
        BannerAdListener bannerAdListener = instance.l;
        if (bannerAdListener != null) {
            bannerAdListener.onLoadFailed(instance.d_3, message);
        }
        instance.c();
    }

    public final void e() {
        com.mbridge.msdk.mbbanner.common.c.a.a().a(3, this.c, this.b, new b(this.i + StringDecoder.decode("", "") + this.h, this.j * 1000), this.w);
    }

    private void b(String message) {
        BannerAdListener bannerAdListener = this.l;
        if (bannerAdListener != null) {
            bannerAdListener.onLoadFailed(this.d_3, message);
        }
        c();
    }

    public final void b() {
        // Setting s first blocks c() and g() for the rest of the object's life. The listeners and
        // view are dropped, the manager gets action 4 and the unit id, and the controller is torn
        // down.
        this.s = true;
        if (this.l != null) {
            this.l = null;
        }
        if (this.w != null) {
            this.w = null;
        }
        if (this.v != null) {
            this.v = null;
        }
        if (this.g != null) {
            this.g = null;
        }
        com.mbridge.msdk.mbbanner.common.c.a.a().a(4, this.c, this.b, null, null);
        com.mbridge.msdk.mbbanner.common.c.a.a().a(this.b);
        com.mbridge.msdk.mbbanner.common.c.a.a().b();
        com.mbridge.msdk.mbbanner.common.c.c loadController = this.n;
        if (loadController != null) {
            loadController.a();
        }
    }

    public final String a() {
        CampaignUnit campaignUnit = this.m;
        // Returns an empty string when there is no unit or the unit has no request id.
        return (campaignUnit == null || campaignUnit.getRequestId() == null) ? "" : this.m.getRequestId();
    }

    public final void a(BannerSize bannerSize) {
        if (bannerSize != null) {
            this.h = bannerSize.getHeight();
            this.i = bannerSize.getWidth();
        }
    }

    public final void c(boolean attached) {
        this.r = attached;
        i();
    }

    private boolean q;

    public static boolean a(a instance, boolean value) {
        instance.u = value;
        return value;
    }

    public final void a(int interval) {
        // A caller-set interval is clamped and also stored in k, so f() stops overwriting j from
        // config. For example, 5 gives 10 seconds; 0 stays 0 but still counts as set.
        this.k = b(interval);
        this.j = this.k;
    }

    public final void a(boolean enabled) {
        this.e_3 = enabled;
        // The caller's choice overrides the config: f becomes 1 or 2, so f() no longer reads the
        // config flag.
        this.f = enabled ? 1 : 2;
    }

    public final void a(String data) {
        boolean ready;
        // A load needs width and height of at least 1 and a passing web environment check;
        // otherwise onLoadFailed is sent and no request is made. An exception from the check
        // counts as not ready.
        if (this.h >= 1 && this.i >= 1) {
            try {
                ready = com.mbridge.msdk.mbsignalcommon.webEnvCheck.a.a(com.mbridge.msdk.foundation.controller.a.d().f());
            } catch (Exception unused) {
                ready = false;
            }
            if (!ready) {
                BannerAdListener bannerAdListener = this.l;
                if (bannerAdListener != null) {
                    bannerAdListener.onLoadFailed(this.d_3, StringDecoder.decode("", ""));
                    return;
                }
                return;
            }
            b config = new b(this.i + StringDecoder.decode("", "") + this.h, this.j * 1000);
            // The data string goes into the config before the manager's load call, which is
            // followed by action 1 with the same config.
            config.a(data);
            config.b(this.c);
            com.mbridge.msdk.mbbanner.common.c.a.a().a(this.c, this.b, config, this.w);
            com.mbridge.msdk.mbbanner.common.c.a.a().a(1, this.c, this.b, config, this.w);
            return;
        }
        BannerAdListener bannerAdListener2 = this.l;
        if (bannerAdListener2 != null) {
            bannerAdListener2.onLoadFailed(this.d_3, StringDecoder.decode("", ""));
        }
    }

    public final void b(boolean visible) {
        this.q = visible;
        i();
        // g() runs after i(), so a completed load that has not yet been delivered (t still set) is
        // handed over with the new visibility already applied to the controller.
        g();
    }

    public final void a(BannerAdListener bannerAdListener) {
        this.l = bannerAdListener;
    }

    public final void a(int left, int top, int right, int bottom) {
        // Calls are forwarded only once the controller exists, which is after the first delivery
        // in g(); earlier calls are dropped.
        com.mbridge.msdk.mbbanner.common.c.c loadController = this.n;
        if (loadController != null) {
            loadController.a(left, top, right, bottom);
        }
    }
}
