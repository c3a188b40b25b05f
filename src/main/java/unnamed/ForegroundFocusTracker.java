/*
 * Process-wide singleton, reached through getInstance, that answers app-state queries from the
 * hubs PlayerManager holds: setPlaying forwards the flag to every hub's state publisher, and
 * hasFocusedWindow is true once any active hub's view has window focus.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.view.View;

public class ForegroundFocusTracker extends AppStateObserver {

  @SuppressLint("StaticFieldLeak")
  public static ForegroundFocusTracker instance = new ForegroundFocusTracker();


  public static ForegroundFocusTracker getInstance() {
    return instance;
  }

  @Override
  public void setPlaying(boolean playing) {
    for (SessionHub hub : PlayerManager.getInstance().getHubs()) {
      hub.getStatePublisher().setPlaying(playing);
    }
  }

  @Override
  public boolean hasFocusedWindow() {
    for (SessionHub activeHub : PlayerManager.getInstance().getActiveHubs()) {
      View decorView = activeHub.getView();
      if (decorView != null && decorView.hasWindowFocus()) {
        return true;
      }
    }
    return false;
  }
}
