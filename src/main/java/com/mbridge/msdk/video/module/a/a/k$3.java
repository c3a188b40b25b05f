/*
 * Runnable that passes the owning k's campaign id to a database helper built from the application
 * context. Any Throwable is caught and its message is handed to x.b, so the calling thread never
 * sees the failure.
 */
package com.mbridge.msdk.video.module.a.a;

import com.mbridge.msdk.foundation.tools.x;

import unnamed.StringDecoder;

final class k$3
        implements Runnable {
    public final k this$0;

    public k$3(k owner) {
        this.this$0 = owner;
    }

    @Override
    public final void run() {
        try {
            com.mbridge.msdk.foundation.db.j.a(com.mbridge.msdk.foundation.db.g.a(com.mbridge.msdk.foundation.controller.a.d().f())).b(this.this$0.b_3.getId());
        } catch (Throwable th) {
            x.b(StringDecoder.decode("", ""), th.getMessage(), th);
        }
    }
}
