/*
 * Singleton that links device volume and focus changes to ad sessions. init creates a
 * VolumeObserver2 through TimerSource on a Handler. setVolume sends each new volume to every ad
 * session in PlayerManager, and setPaused drives AudioController. onPause registers listeners and
 * starts tracking, and onResume stops and unregisters them. init must run before onPause or
 * onResume, because both use volumeObserver.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

public class VolumeController implements VolumeWatcher.VolumeObserver, VolumeListener {

    /**
     * getInstance is not synchronized, so the instance is created lazily without a lock.
     */
    public static VolumeController instance;
    public PlayerManager playerManager;
    public final TimerSource timerSource;
    public VolumeObserver2 volumeObserver;
    /**
     * Stays 0.0 until the first setVolume call.
     */
    public float volume = 0.0f;
    public final ObjectFactory2 objectFactory;

    public VolumeController(TimerSource timerSource, ObjectFactory2 objectFactory) {
        this.timerSource = timerSource;
        this.objectFactory = objectFactory;
    }

    public static VolumeController getInstance() {
        if (instance == null) {
            ObjectFactory2 objectFactory = new ObjectFactory2();
            TimerSource timerSource = new TimerSource();
            instance = new VolumeController(timerSource, objectFactory);
        }
        return instance;
    }

    public void init(Context ctx) {
        ContentItem observer = objectFactory.create();
        // new Handler() binds to the Looper of the calling thread, so init must run on a thread
        // that has one.
        Handler mainHandler = new Handler();
        volumeObserver = timerSource.createObserver(mainHandler, ctx, observer, this);
    }

    /**
     * Fetched on first use and then cached.
     */
    public final PlayerManager getPlayerManager() {
        if (playerManager == null) {
            playerManager = PlayerManager.getInstance();
        }
        return playerManager;
    }

    public float getVolume() {
        return volume;
    }

    @Override
    public void setVolume(float volume) {
        this.volume = volume;
        // Every session listed by PlayerManager gets the new value through its publisher.
        for (AdSession2 it : getPlayerManager().getAdSessions()) {
            it.getPublisher().publishVolume(volume);
        }
    }

    @Override
    public void setPaused(boolean isPaused) {
        // true calls start on AudioController and false calls pause.
        if (isPaused) {
            AudioController.getInstance().start();
        } else {
            AudioController.getInstance().pause();
        }
    }

    /**
     * Undoes onPause: it stops both trackers and unregisters the volume observer.
     */
    public void onResume() {
        AudioController.getInstance().stop();
        ForegroundFocusTracker.getInstance().stop();
        volumeObserver.unregister();
    }

    /**
     * This controller is added as a focus listener before the tracker starts, and the volume
     * observer is registered last.
     */
    public void onPause() {
        ForegroundFocusTracker.getInstance().addListener(this);
        ForegroundFocusTracker.getInstance().start();
        AudioController.getInstance().start();
        volumeObserver.register();
    }

}
