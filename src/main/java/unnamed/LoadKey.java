/*
 * Value key that combines a model, a signature, a target size, resource and data classes,
 * transformations and options. Each reference argument passes through Lists.checkNotNull in the
 * constructor. equals and hashCode both use all eight fields, and the hash is computed once and
 * cached. updateDigest always throws, so this key cannot feed a message digest.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.security.MessageDigest;
import java.util.Map;

public class LoadKey implements AppIdentity {
  public final Object model;
  public final AppIdentity signature;
  public final int width;
  public final int height;
  public final Class<?> resourceClass;
  public final Class<?> dataClass;
  public final Map<Class<?>, Transformation<?>> transformations;
  public final Options options;
  /**
   * Cached hash where 0 means not yet computed, so a combination whose hash is really 0 is
   * recomputed on every call.
   */
  public int hash;

  public LoadKey(
      Object model,
      AppIdentity signature,
      int width,
      int height,
      Map<Class<?>, Transformation<?>> transformations,
      Class<?> resourceClass,
      Class<?> dataClass,
      Options options) {
    this.model = Lists.checkNotNull(model);
    this.signature = Lists.checkNotNull(signature, StringDecoder.decode("", ""));
    this.width = width;
    this.height = height;
    this.transformations = Lists.checkNotNull(transformations);
    this.resourceClass = Lists.checkNotNull(resourceClass, StringDecoder.decode("", ""));
    this.dataClass = Lists.checkNotNull(dataClass, StringDecoder.decode("", ""));
    this.options = Lists.checkNotNull(options);
  }

  @Override
  public boolean equals(Object o) {
    if (o instanceof LoadKey) {
      LoadKey other = (LoadKey) o;
      // Only another LoadKey can be equal; all eight fields must match, and the transformations
      // maps are compared with map equality.
      return model.equals(other.model)
          && signature.equals(other.signature)
          && height == other.height
          && width == other.width
          && transformations.equals(other.transformations)
          && resourceClass.equals(other.resourceClass)
          && dataClass.equals(other.dataClass)
          && options.equals(other.options);
    }
    return false;
  }

  @Override
  public int hashCode() {
    if (hash == 0) {
      hash = model.hashCode();
      // The 31-multiplier chain uses the same fields as equals, so equal keys get equal hashes.
      hash = 31 * hash + signature.hashCode();
      hash = 31 * hash + width;
      hash = 31 * hash + height;
      hash = 31 * hash + transformations.hashCode();
      hash = 31 * hash + resourceClass.hashCode();
      hash = 31 * hash + dataClass.hashCode();
      hash = 31 * hash + options.hashCode();
    }
    return hash;
  }

  @Override
  public void updateDigest(@NonNull MessageDigest messageDigest) {
    // Always throws, whatever digest is passed.
    throw new UnsupportedOperationException();
  }

  @Override
  public String toString() {
    // The hash field shown here stays 0 until hashCode has been called.
    return StringDecoder.decode("", "")
        + model
        + StringDecoder.decode("", "")
        + width
        + StringDecoder.decode("", "")
        + height
        + StringDecoder.decode("", "")
        + resourceClass
        + StringDecoder.decode("", "")
        + dataClass
        + StringDecoder.decode("", "")
        + signature
        + StringDecoder.decode("", "")
        + hash
        + StringDecoder.decode("", "")
        + transformations
        + StringDecoder.decode("", "")
        + options
        + '}';
  }
}
