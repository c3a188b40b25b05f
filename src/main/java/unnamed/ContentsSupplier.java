/*
 * Supplies a set of ContentItem objects; implementations must never return null.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.Set;

public interface ContentsSupplier {
    @NonNull
    Set<ContentItem> getContents();
}
