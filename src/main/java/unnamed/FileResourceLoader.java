/*
 * Glide decoder that accepts every File and returns it wrapped unchanged in a FileResource,
 * ignoring the requested width, height and options.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.io.File;

public class FileResourceLoader implements com.bumptech.glide.load.ResourceDecoder<File, File> {

  @Override
  public boolean handles(@NonNull File file, @NonNull Options options) {
    return true;
  }

  @Override
  public Resource2<File> decode(
      @NonNull File resource, int width, int height, @NonNull Options options) {
    return new FileResource(resource);
  }
}
