/*
 * Supplies a non-null File through its single getter; implementers choose the location.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.io.File;

public interface CacheFileProvider {
    @NonNull
    File getFile();
}
