package unnamed;

import androidx.annotation.Nullable;

public interface IdProvider {
    /**
     * Returns the id, or null if there is none.
     */
    @Nullable
    String getId();
}
