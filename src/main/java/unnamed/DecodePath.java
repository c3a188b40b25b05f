/*
 * Tries a fixed list of decode steps in order on one piece of data and returns the first resource
 * any step produces. decode borrows a list from a pool to collect each step's GlideException and
 * hands it to decodeWithDecoders. The list goes back to the pool in a finally block, whether
 * decoding succeeds or throws. If no step yields a result, a GlideException is thrown with the
 * path's diagnostic name and a copy of the collected failures.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.core.util.Pools;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DecodePath<DataType, ResourceType, Transcode> {
   public final String diagnosticName;
   public final List<? extends DecodeStep<DataType, ResourceType, Transcode>> decoders;
   public final Pools.Pool<List<Throwable>> pool;

   public DecodePath(Class<DataType> dataClass, Class<ResourceType> resourceTypeClass, Class<Transcode> transcodeClass, List<DecodeStep<DataType, ResourceType, Transcode>> decoders, Pools.Pool<List<Throwable>> pool) {
      this.pool = pool;
      this.decoders = (List)Preconditions2.checkNotEmptyCollection(decoders);
      this.diagnosticName = StringDecoder.decode("", "")
              + dataClass.getSimpleName()
              + StringDecoder.decode("", "")
              + resourceTypeClass.getSimpleName()
              + StringDecoder.decode("", "")
              + transcodeClass.getSimpleName()
              + StringDecoder.decode("", "");
   }

   public Resource<Transcode> decode(com.bumptech.glide.load.data.e<DataType> data, @NonNull EncodeOptions options, int width, int height, DecodeStep.DecodeCallback<ResourceType> decodeCallback) throws GlideException {
      List<Throwable> exceptions = (List)Preconditions2.checkNotNull(this.pool.acquire());

      Resource<Transcode> resource;
      try {
         resource = this.decodeWithDecoders(data, options, width, height, decodeCallback, exceptions);
      } finally {
         // Released in finally so the list returns to the pool even when decoding throws; it must
         // not be used after this, which is why the thrown exception receives a copy.
         this.pool.release(exceptions);
      }

      return resource;
   }

   public final Resource<Transcode> decodeWithDecoders(com.bumptech.glide.load.data.e<DataType> data, @NonNull EncodeOptions options, int width, int height, DecodeStep.DecodeCallback<ResourceType> decodeCallback, List<Throwable> exceptions) throws GlideException {
      int numberOfDecoders = this.decoders.size();
      Resource<Transcode> result = null;

      for(int i = 0; i < numberOfDecoders; ++i) {
         DecodeStep<DataType, ResourceType, Transcode> decoder = (DecodeStep)this.decoders.get(i);

         try {
            result = decoder.decode(data, width, height, options, decodeCallback);
         } catch (GlideException exception) {
            exceptions.add(exception);
         }

         // Stops at the first non-null result; a step that returns null without throwing adds
         // nothing to the list, so three failed steps can leave fewer than three recorded causes.
         if (result != null) {
            break;
         }
      }

      if (result == null) {
         // Copies the list because the borrowed one is handed back to the pool as soon as this
         // exception leaves decode.
         throw new GlideException(this.diagnosticName, new ArrayList(exceptions));
      } else {
         return result;
      }
   }

   @Override
   public String toString() {
      return StringDecoder.decode("", "") + Arrays.toString(this.decoders.toArray()) + "}";
   }
}
