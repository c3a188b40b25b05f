/*
 * Declares access to a collection of items and a partition call that takes a chunk count and a
 * chunk index.
 */
package unnamed;

import java.util.Collection;
import java.util.List;

public interface ChunkedSource<T> {
    Collection<T> getItems();

    List<List<T>> partition(int numChunks, int chunkIndex);
}
