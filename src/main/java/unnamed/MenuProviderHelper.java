/*
 * Offers add and remove entry points that take a MenuProvider and a Menu, but both methods have
 * empty bodies and change nothing.
 */
package unnamed;

import android.view.Menu;

import androidx.annotation.NonNull;
import androidx.core.view.MenuProvider;

public final class MenuProviderHelper {

  public static void addMenuProvider(@NonNull final MenuProvider provider, Menu menu) {
    // Do nothing
  }
  public static void removeMenuProvider(@NonNull final MenuProvider provider, Menu menu) {
    // Do nothing
  }
}
