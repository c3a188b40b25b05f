/*
 * Static facade in which every method passes its arguments unchanged to the method of the same
 * name in FlowUtilsImpl and returns its result. It adds no logic of its own, so the handling of
 * jobs, channels, cancellation and contexts lies wholly in FlowUtilsImpl.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public final class FlowUtilsKt {
    public static final DeferredResult getDeferred(FlowJob job) {
        return FlowUtilsImpl.getDeferred(job);
    }

    public static DeferredResult getDeferredDefault(FlowJob job, int mask, Object marker) {
        return FlowUtilsImpl.getDeferredDefault(job, mask, marker);
    }

    public static final void cancelChannel(FlowChannel channel, CancellationException cause) {
        FlowUtilsImpl.cancelChannel(channel, cause);
    }

    public static final FlowContext withContext(FlowJob job, FlowContext context) {
        return FlowUtilsImpl.withContext(job, context);
    }

    public static final void closeChannel(FlowChannel channel) {
        FlowUtilsImpl.closeChannel(channel);
    }

    public static final void consumeAll(FlowJob job) {
        FlowUtilsImpl.consumeAll(job);
    }
}
