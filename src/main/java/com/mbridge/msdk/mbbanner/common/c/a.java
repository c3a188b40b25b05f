/*
 * Process-wide manager that starts banner loads and schedules timed reloads, keyed by the appKey
 * argument. a(...) checks its inputs, marks the key busy, reuses or creates cached placement info
 * and hands the work to a loader b, whose completion callback clears the busy flag. b(...) posts a
 * delayed call to a(...) on a per-key Handler. The state-update a(int, ...) moves a key between
 * states 0 to 4, cancelling or rescheduling that reload. The no-argument b() clears every map and
 * cancels all pending reloads.
 */
package com.mbridge.msdk.mbbanner.common.c;

import android.content.Context;
import android.os.Handler;

import com.mbridge.msdk.config.b_2;
import com.mbridge.msdk.config.d;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.StringDecoder;

public class a {
    /**
     * Passed as the placement info's second argument and handed to loadConfig.a when a load
     * completes.
     */
    private static final String a_4 = "";
    /**
     * Volatile so the double-checked creation in a() publishes a fully built instance to other
     * threads.
     */
    private static volatile a h;
    private Context b;
    private com.mbridge.msdk.mbbanner.common.util.a c;
    /**
     * Per-key maps: d_3 caches placement info, e marks loads in progress, f holds the reload
     * Handler and g the last stored state; ConcurrentHashMap lets callbacks and callers touch them
     * from different threads.
     */
    private Map<String, com.mbridge.msdk.mbbanner.common.a.c> d_3;
    private Map<String, Boolean> e;
    private Map<String, Handler> f;
    private Map<String, Integer> g;

    private a() {
        // May be null; a(...) then fails every load through c.a.
        this.b = com.mbridge.msdk.foundation.controller.a.d().f();
        this.c = new com.mbridge.msdk.mbbanner.common.util.a();
        this.d_3 = new ConcurrentHashMap();
        this.e = new ConcurrentHashMap();
        this.f = new ConcurrentHashMap();
        this.g = new ConcurrentHashMap();
    }

    /**
     * Static accessors that give other code direct access to the busy map, the state map and the
     * helper c.
     */
    public static Map a(a manager) {
        return manager.e;
    }

    public static Map b(a manager) {
        return manager.g;
    }

    public static com.mbridge.msdk.mbbanner.common.util.a c(a manager) {
        return manager.c;
    }

    public static a a() {
        if (h == null) {
            synchronized (a.class) {
                if (h == null) {
                    h = new a();
                }
            }
        }
        return h;
    }

    public final void b(final String userId, final String appKey, final com.mbridge.msdk.mbbanner.common.a.b loadConfig,
                        final com.mbridge.msdk.mbbanner.common.b.b resultCallback) {
        if (loadConfig == null || loadConfig.b() <= 0) {
            return;
        }
        final Handler handler;
        // The no-argument Handler binds to the calling thread's Looper, so the reload runs on that
        // thread and the first call for a key must come from a thread that has a Looper.
        if (this.f.containsKey(appKey)) {
            handler = this.f.get(appKey);
        } else {
            handler = new Handler();
            this.f.put(appKey, handler);
        }

        Runnable runnable = new Runnable() {
            @Override
            public final void run() {
                // No reload while a load is running or while the unit is in state 2 or 4.
                if (e != null && e.containsKey(appKey) && e.get(appKey)) {
                    return;
                }
                // States 2 and 4 are reported as a failure through c.a instead of being skipped
                // silently.
                if (g.containsKey(appKey)) {
                    int state = g.get(appKey);
                    if (state == 2 || state == 4) {
                        if (c != null) {
                            c.a(resultCallback, StringDecoder.decode("", ""), appKey);
                        }
                        return;
                    }
                }
                a(userId, appKey, loadConfig, resultCallback);
            }
        };
        // Clearing earlier posts keeps one pending reload per key, so each call restarts the
        // timer: with a delay of 30000, calls at 0 s and 10 s give a single load at 40 s.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(runnable, loadConfig.b());
    }

    public final void a(final String userId, final String appKey, final com.mbridge.msdk.mbbanner.common.a.b loadConfig,
                        final com.mbridge.msdk.mbbanner.common.b.b resultCallback) {
        // Checks run in order (context, then arguments, then busy flag), and each failure is
        // reported through c.a with the key.
        if (b == null) {
            c.a(resultCallback, StringDecoder.decode("", ""), appKey);
            return;
        }
        if (loadConfig == null || resultCallback == null) {
            c.a(resultCallback, StringDecoder.decode("", ""), appKey);
            return;
        }
        if (e != null && e.containsKey(appKey) && e.get(appKey)) {
            c.a(resultCallback, StringDecoder.decode("", ""), appKey);
            return;
        }

        // The key stays busy until the loader's completion callback sets it back to false.
        e.put(appKey, true);

        com.mbridge.msdk.mbbanner.common.a.c info;
        // Placement info is built once per key; later config changes do not affect it until b()
        // clears d_3.
        if (d_3.containsKey(appKey)) {
            info = d_3.get(appKey);
        } else {
            String deviceId = com.mbridge.msdk.foundation.controller.a.d().g();
            d unit = b_2.a().e(deviceId, appKey);
            if (unit == null) {
                // Falls back to a default unit for the key when no stored configuration exists.
                unit = d.d(appKey);
            }
            // Multiplying by 1 leaves u() unchanged.
            int ttl = unit.u() * 1;
            info = new com.mbridge.msdk.mbbanner.common.a.c(appKey, a_4, 0, ttl);
            d_3.put(appKey, info);
        }
        final com.mbridge.msdk.mbbanner.common.a.c placementInfo = info;

        b loader = new b(b, placementInfo, resultCallback, c);
        loader.a(userId, appKey, loadConfig, new com.mbridge.msdk.mbbanner.common.b.d() {
            @Override
            public final void a(String key) {
                // The completion runs under the singleton's lock, and it clears the flag for the
                // key the loader reports.
                synchronized (a.a()) {
                    loadConfig.a(a_4);
                    a.this.e.put(key, false);
                }
            }
        });
    }

    public final void b() {
        if (d_3 != null) {
            d_3.clear();
        }
        if (e != null) {
            e.clear();
        }
        if (f != null) {
            // Pending reloads are cancelled before f is cleared, so no posted runnable remains
            // unreachable.
            for (Map.Entry<String, Handler> entry : f.entrySet()) {
                if (entry.getValue() != null) {
                    entry.getValue().removeCallbacksAndMessages(null);
                }
            }
            f.clear();
        }
        if (g != null) {
            g.clear();
        }
    }

    /**
     * Cancels and forgets one key's Handler; the next b(...) for that key creates a new one.
     */
    public final void a(String key) {
        if (f.containsKey(key)) {
            f.get(key).removeCallbacksAndMessages(null);
            f.remove(key);
        }
    }

    // Stores the unit's state; states 1, 2 and 4 drop the pending reload, state 3 schedules it again.
    public final void a(int stateUpdate, String userId, String appKey, com.mbridge.msdk.mbbanner.common.a.b loadConfig,
                        com.mbridge.msdk.mbbanner.common.b.b resultCallback) {
        // A key with no stored state counts as state 0.
        int current = 0;
        if (g.containsKey(appKey)) {
            current = g.get(appKey);
        }
        switch (stateUpdate) {
            case 1:
                if (f.containsKey(appKey)) {
                    f.get(appKey).removeCallbacksAndMessages(null);
                }
                g.put(appKey, stateUpdate);
                break;
            case 2:
                // State 2 is accepted only from state 1; from any other state the update is
                // ignored.
                if (current == 1) {
                    if (f.containsKey(appKey)) {
                        f.get(appKey).removeCallbacksAndMessages(null);
                    }
                    g.put(appKey, stateUpdate);
                }
                break;
            case 3:
                // State 3 itself is never stored: from 2 or 4 the key returns to 1 and a reload is
                // scheduled, so the sequence 1, 2, 3 ends in state 1 with a reload pending, while
                // from 0 or 1 nothing happens.
                if (current == 2 || current == 4) {
                    g.put(appKey, 1);
                    b(userId, appKey, loadConfig, resultCallback);
                }
                break;
            case 4:
                // A key with no state keeps 0 and its pending reload; values other than 1 to 4
                // change nothing.
                if (current == 0) {
                    g.put(appKey, 0);
                } else {
                    if (f.containsKey(appKey)) {
                        f.get(appKey).removeCallbacksAndMessages(null);
                    }
                    g.put(appKey, stateUpdate);
                }
                break;
        }
    }
}
