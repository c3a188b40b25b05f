/*
 * Watches system settings and reports the media volume, mapped by a VolumeMapper, to a
 * VolumeCallback whenever it differs from the last reported value. register reads and reports the
 * current volume once, then subscribes to Settings.System. onChange rereads the volume on each
 * settings change and notifies only on a difference. unregister stops the observation.
 */
package unnamed;

import android.content.Context;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;
import android.provider.Settings;

public final class VolumeObserver extends ContentObserver {
    public float lastVolume;
    public final Context context;
    public final VolumeCallback callback;
    public final VolumeMapper volumeMapper;
    public final AudioManager audioManager;

    public VolumeObserver(Handler handler, Context context, VolumeMapper volumeMapper, VolumeCallback callback) {
        super(handler);
        this.context = context;
        this.audioManager = (AudioManager)context.getSystemService(StringDecoder.decode("", ""));
        this.volumeMapper = volumeMapper;
        this.callback = callback;
    }

    public void register() {
        // The first value is reported right away, before any change arrives, so the callback
        // starts from a known volume.
        this.lastVolume = this.readVolume();
        this.notifyVolumeChanged();
        // true also matches descendant URIs, so any system setting change triggers onChange; the
        // comparison in onChange filters out changes that leave the volume the same.
        this.context.getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, this);
    }

    public final boolean hasVolumeChanged(float volume) {
        boolean changed;
        // Exact float comparison: any mapped difference, however small, counts as a change.
        if (volume != this.lastVolume) {
            changed = true;
        } else {
            changed = false;
        }

        return changed;
    }

    public void unregister() {
        this.context.getContentResolver().unregisterContentObserver(this);
    }

    public final float readVolume() {
        // Stream 3 is the music stream
        int streamVolume = this.audioManager.getStreamVolume(3);
        int streamMaxVolume = this.audioManager.getStreamMaxVolume(3);
        // Both the current and maximum step counts go to the mapper, which decides the float
        // result.
        return this.volumeMapper.toVolume(streamVolume, streamMaxVolume);
    }

    public final void notifyVolumeChanged() {
        this.callback.onVolumeChanged(this.lastVolume);
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        float volume = this.readVolume();
        if (this.hasVolumeChanged(volume)) {
            // lastVolume is updated before notifying because notifyVolumeChanged reports the
            // field, not the local value.
            this.lastVolume = volume;
            this.notifyVolumeChanged();
        }

    }
}
