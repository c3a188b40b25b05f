/*
 * Supplies one shared ResourceListener whose onLoadFailed always returns false, and a factory that
 * returns that same instance whatever its arguments; the generic getters cast the single instance
 * to the type the caller requests.
 */
package unnamed;

public class NoOpListener<R> implements ResourceListener<R> {

  public static final NoOpListener<?> INSTANCE = new NoOpListener<>();

  public static final ResourceCreator<?> FACTORY = new NoOpListenerFactory<>();

  @SuppressWarnings("unchecked")
  public static <R> ResourceListener<R> getNoOpListener() {
    return (ResourceListener<R>) INSTANCE;
  }

  @SuppressWarnings("unchecked")
  public static <R> ResourceCreator<R> getFactory() {
    return (ResourceCreator<R>) FACTORY;
  }

  @Override
  public boolean onLoadFailed(Object model, ResourceListener.Callback callback) {
    return false;
  }

  public static class NoOpListenerFactory<R> implements ResourceCreator<R> {
    @SuppressWarnings("unchecked")
    @Override
    public ResourceListener<R> createResource(com.bumptech.glide.load.a dataSource, boolean isFirstResource) {
      return (ResourceListener<R>) INSTANCE;
    }
  }
}
