/*
 * Keeps the last reported volume and pushes each change to every session that SessionManager
 * holds, and switches AudioStateController on foreground changes. A lazily built singleton owns an
 * AudioFocusHelperFactory and an ObjectFactory. register must run before stop or resume, because
 * it creates the audioFocusHelper that both methods call into. stop subscribes to
 * WindowFocusHelper foreground events, activates the controller and releases the helper. resume
 * suspends the controller, stops detection and acquires the helper.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

public class AudioVolumeMonitor implements ForegroundDetector.ForegroundListener, AudioVolumeListener {
    public static AudioVolumeMonitor instance;
    public final AudioFocusHelperFactory factory;
    public final ObjectFactory settings;
    public AudioFocusHelper audioFocusHelper;

    public float volume = 0;
    public SessionManager listenerManager;

    public AudioVolumeMonitor(AudioFocusHelperFactory factory, ObjectFactory settings) {
        this.factory = factory;
        this.settings = settings;
    }

    /**
     * The first call builds the instance with fresh factories, and later calls return that same
     * object.
     */
    public static AudioVolumeMonitor getInstance() {
        if (instance == null) {
            ObjectFactory settings = new ObjectFactory();
            AudioFocusHelperFactory factory = new AudioFocusHelperFactory();
            instance = new AudioVolumeMonitor(factory, settings);
        }
        return instance;
    }

    /**
     * The SessionManager singleton is fetched on first use, not in the constructor.
     */
    public final SessionManager getSessionManager() {
        if (listenerManager == null) {
            listenerManager = SessionManager.getInstance();
        }
        return listenerManager;
    }

    @Override
    public void onVolumeChanged(float volume) {
        this.volume = volume;
        // Only sessions present at this moment get the new level; a session added later is not
        // updated until the next change.
        for (AudioSession session : getSessionManager().getSessions()) {
            session.getVolumeController().setVolume(volume);
        }
    }

    @Override
    public void onForegroundStateChanged(boolean foreground) {
        if (foreground) {
            AudioStateController.getInstance().activate();
        } else {
            AudioStateController.getInstance().deactivate();
        }
    }

    public void register(Context context) {
        AspectRatio stats = settings.createStats();
        audioFocusHelper = factory.create(
                new Handler(), context, stats, AudioVolumeMonitor.this);
    }

    public float getVolume() {
        return this.volume;
    }

    public void stop() {
        WindowFocusHelper.getInstance().addForegroundListener(this);
        WindowFocusHelper.getInstance().startDetection();
        AudioStateController.getInstance().activate();
        audioFocusHelper.release();
    }

    public void resume() {
        AudioStateController.getInstance().suspend();
        WindowFocusHelper.getInstance().stopDetection();
        audioFocusHelper.acquire();
    }
}
