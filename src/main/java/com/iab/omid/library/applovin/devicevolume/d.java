/*
 * Watches system settings for changes and reports the music stream's volume, normalized by the
 * injected helper, to a listener. c() reads and reports the current value, then registers under
 * the system settings URI including descendants. Each onChange re-reads the volume and reports
 * only when it differs from the value stored in e. d() unregisters, so it pairs with an earlier
 * c().
 */
package com.iab.omid.library.applovin.devicevolume;

import android.content.Context;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;
import android.provider.Settings;

import unnamed.StringDecoder;

public final class d extends ContentObserver {
    private final Context a;
    private final AudioManager b;
    private final a c;
    private final c d;
    /**
     * Last normalized volume reported, compared by exact float equality in a(float).
     */
    private float e;

    public d(Handler handler, Context context, a normalizer, c listener) {
        super(handler);
        this.a = context;
        this.b = (AudioManager) context.getSystemService(StringDecoder.decode("", ""));
        this.c = normalizer;
        this.d = listener;
    }

    private float a() {
        int streamVolume = b.getStreamVolume(AudioManager.STREAM_MUSIC);
        int streamMaxVolume = b.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // The raw index and the maximum are turned into one float by the normalizer.
        return c.a(streamVolume, streamMaxVolume);
    }

    private boolean a(float f) {
        return f != e;
    }

    private void b() {
        d.a(e);
    }

    public void c() {
        // The baseline is stored before registering, so the first onChange compares against the
        // value just reported.
        e = a();
        b();
        a.getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, this);
    }

    public void d() {
        a.getContentResolver().unregisterContentObserver(this);
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        float volume = a();
        // Only report when the normalized volume actually changed
        if (a(volume)) {
            e = volume;
            b();
        }
    }
}
