/*
 * No-op listener and factory shared through two static singletons. The generic getters cast those
 * singletons to the requested type, which holds because the listener keeps no state of type R.
 */
package unnamed;

public class EmptyResourceListener<R> implements ResourceListener<R> {

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static final EmptyResourceListener<?> EMPTY = new EmptyResourceListener();
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static final ResourceListenerFactory<?> EMPTY_FACTORY = new EmptyListenerFactory();

    /**
     * Equivalent to {@code (ResourceListener<R>) EMPTY}.
     */
    public static<R> ResourceListener<R> getEmptyListener() {
        return (ResourceListener<R>) EMPTY;
    }

    /** Equivalent to {@code (ResourceListenerFactory<R>) EMPTY_FACTORY}. */
    public static<R> ResourceListenerFactory<R> getEmptyFactory() {
        return (ResourceListenerFactory<R>) EMPTY_FACTORY;
    }

    /**
     * Returns false without using model or target.
     */
    @Override
    public boolean onLoadFailed(Object model, ResourceListener.ResourceCallback target) {
        return false;
    }

    public static class EmptyListenerFactory<R> implements ResourceListenerFactory<R> {
        @Override
        public ResourceListener<R> create(com.bumptech.glide.load.a dataSource, boolean isFirstResource) {
            // Ignores both arguments and returns the shared EMPTY listener rather than a new one.
            return (ResourceListener<R>) EMPTY;
        }
    }
}
