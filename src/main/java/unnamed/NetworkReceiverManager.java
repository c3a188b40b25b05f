/*
 * Owns a NetworkReceiver that is built with this manager as its first argument. It registers that
 * receiver with the stored context for a two-action intent filter. The other accessors delegate to
 * static NetworkReceiver helpers.
 */
package unnamed;

import android.content.Context;
import android.content.IntentFilter;

import androidx.annotation.Nullable;

public final class NetworkReceiverManager {
    public final Context context;
    public final NetworkReceiver receiver;

    public NetworkReceiverManager(Context context, NetworkStatus status, ReceiverConfig receiverConfig) {
        this.context = context;
        // This form passes null where the other constructor passes a purchase listener.
        receiver = new NetworkReceiver(this, null, receiverConfig, null);
    }

    public NetworkReceiverManager(
            Context context,
            PurchaseListener listener,
            PendingConfig config,
            ReceiverConfig receiverConfig
    ) {
        this.context = context;
        receiver = new NetworkReceiver(this, listener, config, receiverConfig, null);
    }

    public final @Nullable NetworkStatus getStatus() {
        // Resumes the receiver as a side effect; the method itself returns null in every case.
        NetworkReceiver.resume(receiver);
        return null;
    }

    public final @Nullable PurchaseListener getCallback() {
        // The callback is read from the receiver, not stored here.
        return NetworkReceiver.getController(receiver);
    }

    public final void registerReceiver() {
        // Registration uses the context captured at construction, with both actions in one filter.
        IntentFilter filter = new IntentFilter(StringDecoder.decode("", ""));
        filter.addAction(StringDecoder.decode("", ""));
        receiver.register(context, filter);
    }

    public static NetworkReceiver getReceiver(NetworkReceiverManager manager) {
        return manager.receiver;
    }
}
