/*
 * Gives static entry points that pass launch, launchWithDefaults and withContext calls unchanged
 * to the matching LaunchBuilders methods and return their results.
 */
package unnamed;

public final class CoroutinesKt {
    public static final LaunchedJob launch(LaunchScope scope, LaunchContext context, LaunchStart start, SuspendBlock<? super LaunchScope, ? super ResumeHandle<? super UnitValue>, ? extends Object> block) {
        return LaunchBuilders.launch(scope, context, start, block);
    }

    /**
     * The mask and marker are passed through as given. Their handling happens inside
     * LaunchBuilders.
     */
    public static LaunchedJob launchWithDefaults(LaunchScope scope, LaunchContext context, LaunchStart start, SuspendBlock block, int mask, Object marker) {
        return LaunchBuilders.launchWithDefaults(scope, context, start, block, mask, marker);
    }

    /**
     * The result is typed Object, not T. The value is whatever LaunchBuilders.withContext returns.
     */
    public static final <T> Object withContext(LaunchContext context, SuspendBlock<? super LaunchScope, ? super ResumeHandle<? super T>, ? extends Object> block, ResumeHandle<? super T> continuation) {
        return LaunchBuilders.withContext(context, block, continuation);
    }
}
