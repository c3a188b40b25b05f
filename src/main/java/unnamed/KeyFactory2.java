/*
 * Stateless factory whose buildKey passes every argument unchanged and in the same order to a new
 * LoadKey, so each call returns a distinct instance.
 */
package unnamed;

import java.util.Map;

public class KeyFactory2 {

  public KeyFactory2(){}

  public LoadKey buildKey(Object model, CacheKey signature, int width, int height,
                                         Map<Class<?>, OptionSet<?>> transformations, Class<?> resourceClass,
                                         Class<?> transcodeClass, EncodeOptions options ) {
    return new LoadKey(model, signature, width, height, transformations, resourceClass, transcodeClass,
        options);
  }
}
