/*
 * Identifies a cached, transformed resource by its source and data signatures, target width and
 * height, optional transformation, resource class and decode options. updateDigest feeds these
 * into a MessageDigest in a fixed order. The dimensions go in through an 8-byte array borrowed
 * from the array pool and returned at the end of the call. equals and hashCode use the same
 * fields, so in-memory lookups agree with digest-based ones. Class-name bytes are memoised in a
 * bounded cache shared by all keys.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * A cache key for cached transformed resources.
 */
public final class ResourceCacheKey implements CharsetConstants {

    // Shared cache of resource class name bytes, keyed by resource class.
    public static final BoundedCache<Class<?>, byte[]> resourceClassBytesCache = new BoundedCache<>(50L);

    /**
     * Supplies the scratch array for the dimensions in updateDigest; the array is taken and put
     * back within that single call.
     */
    public final ArrayPool2 arrayPool;
    public final CharsetConstants signature;
    public final CharsetConstants dataSignature;
    public final int width;
    public final int height;
    public final Transformation2<?> transformation;
    public final Class<?> resourceClass;
    public final Options options;

    public ResourceCacheKey(
            ArrayPool2 arrayPool,
            CharsetConstants signature,
            CharsetConstants dataSignature,
            int width,
            int height,
            Transformation2<?> transformation,
            Class<?> resourceClass,
            Options options) {
        this.arrayPool = arrayPool;
        this.signature = signature;
        this.dataSignature = dataSignature;
        this.width = width;
        this.height = height;
        this.transformation = transformation;
        this.resourceClass = resourceClass;
        this.options = options;
    }

    @Override
    public void updateDigest (@NonNull MessageDigest messageDigest){
        // Eight bytes hold two ints: for width 100 and height 200 the first four bytes encode 100
        // and the next four 200, in ByteBuffer's default big-endian order.
        byte[] radiusData = arrayPool.get(8, byte[].class);
        ByteBuffer.wrap(radiusData).putInt(width).putInt(height).array();
        dataSignature.updateDigest(messageDigest);
        signature.updateDigest(messageDigest);
        messageDigest.update(radiusData);
        // A null transformation adds nothing to the digest, just as hashCode skips it and equals
        // compares it through ObjectUtils.equals instead of calling a method on it.
        if (transformation != null) {
            transformation.updateDigest(messageDigest);
        }
        options.updateDigest(messageDigest);
        messageDigest.update(getResourceClassBytes());
        arrayPool.put(radiusData);
    }

    public byte[] getResourceClassBytes() {
        // On a miss the name is encoded with CharsetConstants.CHARSET and stored, so later keys
        // for the same class reuse the array instead of re-encoding it.
        byte[] result = resourceClassBytesCache.get(resourceClass);
        if (result == null) {
            result = resourceClass.getName().getBytes(CharsetConstants.CHARSET);
            resourceClassBytesCache.put(resourceClass, result);
        }
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof ResourceCacheKey) {
            ResourceCacheKey other = (ResourceCacheKey) o;
            return height == other.height
                    && width == other.width
                    && ObjectUtils.equals(transformation, other.transformation)
                    && resourceClass.equals(other.resourceClass)
                    && signature.equals(other.signature)
                    && dataSignature.equals(other.dataSignature)
                    && options.equals(other.options);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Combines fields with the usual multiply-by-31 pattern in a fixed order; a null
        // transformation is skipped rather than adding a term.
        int result = signature.hashCode();
        result = 31 * result + dataSignature.hashCode();
        result = 31 * result + width;
        result = 31 * result + height;
        if (transformation != null) {
            result = 31 * result + transformation.hashCode();
        }
        result = 31 * result + resourceClass.hashCode();
        result = 31 * result + options.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return StringDecoder.decode("", "") + signature
                + StringDecoder.decode("", "") + dataSignature
                + StringDecoder.decode("", "") + width
                + StringDecoder.decode("", "") + height
                + StringDecoder.decode("", "") + resourceClass
                + StringDecoder.decode("", "") + transformation + '\''
                + StringDecoder.decode("", "") + options + '}';
    }
}
