/*
 * Tracks the music-stream volume as a normalized ratio and reports it to a VolumeChangeListener.
 * start() reads the current ratio, reports it once, and then subscribes to every change under the
 * system settings URI. onChange re-reads the stream and reports only when the ratio differs from
 * lastVolume, the value last reported. start() and onChange share lastVolume, and stop() removes
 * the subscription.
 */
package com.iab.omid.library.applovin.devicevolume;

import android.content.Context;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;
import android.provider.Settings;

import unnamed.StringDecoder;

public final class VolumeObserver extends ContentObserver {

    private final Context context;
    private final AudioManager audioManager;
    private final VolumeNormalizer calculator;
    private final VolumeChangeListener listener;

    private float lastVolume;

    public VolumeObserver(Handler handler, Context context, VolumeNormalizer calculator, VolumeChangeListener listener) {
        super(handler);
        
        this.context = context;
        audioManager = (AudioManager) context.getSystemService(StringDecoder.decode("", ""));
        this.calculator = calculator;
        this.listener = listener;
    }

    /**
     * Passes the raw stream index and the stream maximum to VolumeNormalizer, so the range of the
     * ratio is whatever that normalizer returns.
     */
    private float readVolumeRatio() {
        int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        return calculator.normalize(currentVolume, maxVolume);
    }

    /**
     * This is an exact float comparison, so any difference at all, however small, counts as a
     * change and triggers a report.
     */
    private boolean isVolumeChanged(float newRatio) { return newRatio != lastVolume; }

    private void notifyListener() { listener.onVolumeChanged(lastVolume); }

    public void start() {
        // lastVolume is seeded before registering, so the first onChange compares against a real
        // reading and not against the default 0.
        lastVolume = readVolumeRatio();
        notifyListener();
        // Passing true also watches descendant URIs, so settings unrelated to volume fire onChange
        // too, and that is why onChange filters out unchanged ratios.
        context.getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, this);
    }

    public void stop() { context.getContentResolver().unregisterContentObserver(this); }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);

        float newRatio = readVolumeRatio();
        // Many settings changes leave the volume untouched, and this check keeps the listener from
        // receiving repeated equal values.
        if (isVolumeChanged(newRatio)) {
            lastVolume = newRatio;
            notifyListener();
        }
    }
}
