/*
 * Glide model loader for in-memory byte arrays. buildLoadData pairs a ModelKey built from the
 * array with a ByteArrayFetcher. That fetcher converts the whole array through a ByteArrayDecoder
 * inside loadData and hands the result straight to the callback. The two factories differ only in
 * the decoder they supply: one reads the array as an InputStream and the other wraps it in a
 * ByteBuffer.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * Loads the contents of a byte array through a {@link ByteArrayDecoder}.
 */
public class ByteArrayLoader<Data> implements ModelLoader<byte[], Data> {
  public final ByteArrayDecoder<Data> decoder;

  public ByteArrayLoader(ByteArrayDecoder<Data> decoder) {
    this.decoder = decoder;
  }

  @Override
  public LoadData<Data> buildLoadData(@NonNull byte[] model, int width, int height,
      @NonNull EncodeOptions options) {
    // Width, height and options are ignored; only the array goes into the key, so the same bytes
    // requested at any size share one key.
    return new LoadData<>(new ModelKey(model), new ByteArrayFetcher<>(model, decoder));
  }

  @Override
  public boolean handles(@NonNull byte[] model) {
    // Every byte array is accepted, including an empty one.
    return true;
  }

  public static class InputStreamLoaderFactory implements ModelLoaderFactory<byte[], InputStream> {

    @NonNull
    @Override
    public ModelLoader<byte[], InputStream> build(
        @NonNull MultiModelLoaderFactory multiFactory) {
      return new ByteArrayLoader<>(new ByteArrayDecoder<InputStream>() {
        @Override
        public Class<InputStream> getDataClass() {
          return InputStream.class;
        }

        @Override
        public InputStream decode(byte[] model) {
          // ByteArrayInputStream reads the caller's array in place instead of copying it, so later
          // changes to the array show through.
          return new ByteArrayInputStream(model);
        }
      });
    }

  }

  public static class ByteBufferLoaderFactory implements ModelLoaderFactory<byte[], ByteBuffer> {

    @NonNull
    @Override
    public ModelLoader<byte[], ByteBuffer> build(
        @NonNull MultiModelLoaderFactory multiFactory) {
      return new ByteArrayLoader<>(new ByteArrayDecoder<ByteBuffer>() {
        @Override
        public Class<ByteBuffer> getDataClass() {
          return ByteBuffer.class;
        }

        @Override
        public ByteBuffer decode(byte[] model) {
          // ByteBuffer.wrap shares the array rather than copying it, with position 0 and limit
          // equal to its length.
          return ByteBuffer.wrap(model);
        }
      });

    }
  }

  public static class ByteArrayFetcher<Data> implements DataFetcher<Data> {
    public final byte[] bytes;
    public final ByteArrayDecoder<Data> decoder;

    public ByteArrayFetcher(byte[] bytes, ByteArrayDecoder<Data> decoder) {
      this.bytes = bytes;
      this.decoder = decoder;
    }

    @Override
    public void loadData(@NonNull Priority priority,
        @NonNull DataFetcher.DataCallback<? super Data> callback) {
      // Decoding happens synchronously in the caller's thread, with nothing left to release or
      // interrupt afterwards, which is why cleanup and cancel are empty.
      callback.onDataReady(decoder.decode(bytes));
    }

    @Override
    public void cleanup() {
      // Do nothing.
    }

    @Override
    public void cancel() {
      // Do nothing.
    }

    @NonNull
    @Override
    public Class<Data> getDataClass() {
      return decoder.getDataClass();
    }

    @NonNull
    @Override
    public com.bumptech.glide.load.DataSource getDataSource() {
      // LOCAL because the bytes are already in memory rather than fetched from elsewhere.
      return com.bumptech.glide.load.DataSource.LOCAL;
    }
  }

  /**
   * getDataClass must name the type that decode returns, since the fetcher reports it as its data
   * class.
   */
  public interface ByteArrayDecoder<Data> {
    Class<Data> getDataClass();
    Data decode(byte[] bytes);
  }
}
