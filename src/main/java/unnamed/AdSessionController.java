/*
 * Keeps one shared controller that sends volume progress to every registered session entry and
 * starts or pauses the session scheduler as the app moves between foreground and background.
 * initialize must run before shutdown or pause, because both call volumeObserver, which only
 * initialize sets.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

public class AdSessionController implements ProgressListener, FocusMonitor.FocusListener {
    public static AdSessionController instance;

    public final ComponentFactory componentFactory;
    public final RendererFactory rendererFactory;
    public float volume = 0f;
    public SessionRegistry sessionRegistry;
    public DeviceVolumeObserver volumeObserver;

    public AdSessionController(RendererFactory factory2, ComponentFactory factory) {
        this.rendererFactory = factory2;
        this.componentFactory = factory;
    }

    /**
     * Creates the single instance with new component and renderer factories on the first call;
     * later calls return the same object.
     */
    public static AdSessionController getInstance() {
        if (instance == null) {
            ComponentFactory factory = new ComponentFactory();
            RendererFactory factory2 = new RendererFactory();
            instance = new AdSessionController(factory2, factory);
        }
        return instance;
    }

    @Override
    public void onProgress(float progress) {
        volume = progress;
        // Each entry's state publisher gets the new value; the registry is fetched lazily through
        // getSessionRegistry.
        for (SessionEntry controller : getSessionRegistry().getEntries()) {
            controller.getStatePublisher().setVolume(progress);
        }
    }

    @Override
    public void onAppStateChanged(boolean isForeground) {
        if (isForeground) {
            SessionScheduler.getInstance().start();
        } else {
            SessionScheduler.getInstance().pause();
        }
    }

    public void initialize(Context context) {
        ScaleCalculator scale = componentFactory.create();
        // new Handler() binds to the calling thread's looper, so this must run on a thread that
        // has one; the observer is given this controller.
        volumeObserver = rendererFactory.createRenderer(new Handler(), context, scale, this);
    }

    /**
     * Registers this controller as the focus listener, then starts the focus monitor, the session
     * scheduler and the volume observer.
     */
    public void shutdown() {
        FocusMonitor.getInstance().setListener(this);
        FocusMonitor.getInstance().start();
        SessionScheduler.getInstance().start();
        volumeObserver.start();
    }

    public void pause() {
        SessionScheduler.getInstance().stop();
        FocusMonitor.getInstance().stop();
        volumeObserver.stop();
    }

    public float getVolume() {
        return volume;
    }

    public final SessionRegistry getSessionRegistry() {
        if (sessionRegistry == null) {
            sessionRegistry = SessionRegistry.getInstance();
        }
        return sessionRegistry;
    }
}
