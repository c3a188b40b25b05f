/*
 * Declares a file cache keyed by CacheKey. Its factory may return null, and put takes an eviction
 * filter that is checked against files.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;

public interface DiskCache {
	interface Factory {
		@Nullable
		DiskCache build();
	}

	interface EvictionFilter {
		boolean shouldEvict(@NonNull File file);
	}

	@Nullable
	File get(CacheKey key);

	void put(CacheKey key, EvictionFilter onWriteComplete);
}
