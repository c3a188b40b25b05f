/*
 * Forwards signal-collection requests to a SignalCollector held in delegate, and runs an
 * ActionHandler looked up by rule name to show a rationale. The handlers map and delegate are not
 * set by the constructor, so they must be filled before use. showRationale has two outcomes. If no
 * handler is registered for the name, it reports an AdSdkError through errorHandler. Otherwise it
 * stores the handler and runs it on the main thread.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class AbstractSignalBridge implements PermissionHandler {
    public SignalCollector delegate;
    public Map<String, ActionHandler> handlers = new ConcurrentHashMap<>();
    public AdConfig errorHandler;
    public ActionHandler currentHandler;

    public AbstractSignalBridge(AdConfig errorHandler) {
        this.errorHandler = errorHandler;
    }

    @Override
    public void initialize(Context ctx, SignalCallback listener) {
        // Precondition: delegate must already be assigned, or this call throws a
        // NullPointerException.
        delegate.collectSignals(ctx, listener);
    }

    @Override
    public void requestPermissions(Context ctx, String[] requiredPermissions, String[] optionalPermissions, SignalCallback listener) {
        delegate.collectSignals(ctx, requiredPermissions, optionalPermissions, listener);
    }

    @Override
    public void showRationale(final Activity context, String action, String ruleName) {
        ActionHandler handler = handlers.get(ruleName);
        if (handler == null) {
            // The error carries the rule name and the action, and its message embeds the missing
            // rule name.
            AdSdkError error = AdSdkError.noAdError(ruleName,
                    action, StringDecoder.decode("", "") + ruleName + StringDecoder.decode("", ""));
            errorHandler.handleError(error);
            return;
        }

        // The posted Runnable reads this field when it runs, not when it is posted, so it runs
        // whichever handler was stored last.
        currentHandler = handler;
        MainThreadExecutor.post(new Runnable() {
            @Override
            public void run() {
                currentHandler.handle(context);
            }
        });
    }
}
