/*
 * Supplies CreationExtras for a view model owner; defaultExtras ignores its owner and returns the
 * shared empty instance every time.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.viewmodel.CreationExtras;

public final class ViewModelCreationExtras {
    @NonNull
    public static CreationExtras defaultExtras(HasDefaultViewModelProviderFactory owner) {
        return CreationExtras.Empty.INSTANCE;
    }
}
