/*
 * Holds two static menu callbacks for a MenuProvider, both of which do nothing.
 */
package unnamed;

import android.view.Menu;

import androidx.annotation.NonNull;
import androidx.core.view.MenuProvider;

public final class MenuHelper {

    // No-op.
    public static void createMenu(@NonNull MenuProvider provider, Menu menu) {
    }

    // No-op.
    public static void prepareMenu(@NonNull MenuProvider provider, Menu menu) {
    }
}
