/*
 * A ContentObserver on system settings that turns the music stream volume into a ratio through the
 * ScaleCalculator. It notifies the listener only when the ratio differs from the last one seen.
 * register seeds the value, notifies once and then subscribes, and unregister unsubscribes.
 */
package unnamed;

import android.content.Context;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;
import android.provider.Settings;

public final class VolumeObserver2 extends ContentObserver {
    public final Context context;
    public final AudioManager audioManager;
    public final ProgressListener volumeListener;
    public final ScaleCalculator volumeCalculator;

    /**
     * The last ratio reported, which onChange compares each new reading against.
     */
    public float lastVolume;

    public VolumeObserver2(
            Handler handler,
            Context context,
            ScaleCalculator volumeCalculator,
            ProgressListener volumeListener
    ) {
        super(handler);
        this.context = context;
        this.audioManager = (AudioManager) context.getSystemService(StringDecoder.decode("", ""));
        this.volumeCalculator = volumeCalculator;
        this.volumeListener = volumeListener;
    }

    public void register() {
        // Reading and notifying before registering gives the listener a starting value even if no
        // setting ever changes.
        lastVolume = readVolume();
        notifyVolumeListener();
        // Passing true also reports changes under descendant URIs, so onChange fires for unrelated
        // settings too.
        context.getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, this);
    }

    public void unregister() {
        context.getContentResolver().unregisterContentObserver(this);
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        float volume = readVolume();
        // Filters those unrelated changes: a volume of 5 of 15 that is still 5 of 15 produces no
        // callback.
        if (hasVolumeChanged(volume)) {
            lastVolume = volume;
            notifyVolumeListener();
        }
    }

    public final float readVolume() {
        // Only the music stream is measured; the current and maximum levels go to computeRatio.
        int streamVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        int streamMaxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        return volumeCalculator.computeRatio(streamVolume, streamMaxVolume);
    }

    public final boolean hasVolumeChanged(float newVolume) {
        return newVolume != lastVolume;
    }

    public final void notifyVolumeListener() {
        this.volumeListener.onProgress(lastVolume);
    }
}
