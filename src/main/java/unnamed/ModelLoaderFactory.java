/*
 * Factory interface that builds a ModelLoader<T, Y> when given a MultiLoaderFactory.
 */
package unnamed;

import androidx.annotation.NonNull;

public interface ModelLoaderFactory<T, Y> {
    @NonNull
    ModelLoader<T, Y> build(@NonNull MultiLoaderFactory multiFactory);
}
