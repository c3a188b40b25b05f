/*
 * Gathers signals in batches. Each entry point creates a BatchRunner and a SignalListener that
 * every sub-collection shares. It acquires the runner once before each abstract collect call, then
 * registers a SignalsReadyTask as the runner's callback. recordError shows the release side: it
 * stores an error on the shared listener and releases one acquire. SignalsReadyTask turns whatever
 * the listener gathered into a JSON string, an empty string or a failure.
 */
package unnamed;

import android.content.Context;

import java.util.Map;

import org.json.JSONObject;

public abstract class BaseSignalCollector implements SignalCollector {
    static {
        StringDecoder.decode("", "");
        StringDecoder.decode("", "");
    }

    protected abstract void collectSignals(Context ctx, boolean singlePermitted, BatchRunner dispatcher, SignalListener signals);
    protected abstract void collectPermissionSignals(Context ctx,
                                                     String key,
                                                     boolean singlePermitted,
                                                     BatchRunner dispatcher,
                                                     SignalListener signals);

    @Override
    public void collectSignals(Context ctx, SignalCallback callback) {
        BatchRunner dispatcher = new BatchRunner();
        SignalListener signals = new SignalListener();

        // The runner is acquired once per collection call, before that call starts, so the pending
        // count already includes the work when the subclass releases it.
        dispatcher.acquire();
        collectSignals(ctx, true, dispatcher, signals);

        dispatcher.acquire();
        collectSignals(ctx, false, dispatcher, signals);

        // The callback is registered only after both acquires have been issued.
        dispatcher.setCallback(new SignalsReadyTask(callback, signals));
    }

    @Override
    public void collectSignals(Context ctx, String[] requiredKeys, String[] singlePermittedKeys, SignalCallback callback) {
        BatchRunner dispatcher = new BatchRunner();
        SignalListener signals = new SignalListener();

        // One acquire is issued per key, first with the required keys flagged true and then with
        // the others flagged false. With both arrays empty, no acquire happens before the callback
        // is set.
        for (String permissionKey : requiredKeys) {
            dispatcher.acquire();
            collectPermissionSignals(ctx, permissionKey, true, dispatcher, signals);
        }
        for (String permissionKey : singlePermittedKeys) {
            dispatcher.acquire();
            collectPermissionSignals(ctx, permissionKey, false, dispatcher, signals);
        }

        dispatcher.setCallback(new SignalsReadyTask(callback, signals));
    }

    /**
     * Subclasses call this in place of a plain release when a collection fails. It formats the
     * reason into the listener's error message, then releases one acquire on the runner.
     */
    public void recordError(String reason, BatchRunner releasable, SignalListener signals) {
        signals.setErrorMessage(String.format(StringDecoder.decode("", ""), reason));
        releasable.release();
    }

    public class SignalsReadyTask implements Runnable {
        public SignalCallback listener;
        public SignalListener signals;

        public SignalsReadyTask(SignalCallback listener, SignalListener signals) {
            this.listener = listener;
            this.signals = signals;
        }

        /**
         * Collected signals take priority over an error. For example, a map {a=1} plus a stored
         * error still yields onSignalsCollected with the JSON text. An empty map with no error
         * reports success with "". Only an empty map with an error calls
         * onSignalsCollectionFailed.
         */
        @Override
        public void run() {
            Map<String, String> data = signals.getSignals();
            if (data.size() > 0) {
                JSONObject signalsJson = new JSONObject(data);
                listener.onSignalsCollected(signalsJson.toString());
                return;
            }

            if (signals.getError() == null) {
                listener.onSignalsCollected("");
                return;
            }

            listener.onSignalsCollectionFailed(signals.getError());
        }
    }
}
