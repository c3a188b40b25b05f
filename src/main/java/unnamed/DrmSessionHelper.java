/*
 * DRM hooks that do no work: acquireDrmSession returns the same static h.a.b for any arguments,
 * and onStart and onStop ignore the manager they receive.
 */
package unnamed;

import android.os.Looper;

import androidx.annotation.Nullable;

import com.applovin.exoplayer2.d.g;
import com.applovin.exoplayer2.d.h;
import com.applovin.exoplayer2.v;

public final class DrmSessionHelper {
  public static h.a acquireDrmSession(h drmSessionManager, @Nullable Looper playbackLooper, g.a eventDispatcher, v format) {
    return h.a.b;
  }

  public static void onStart(h drmSessionManager) {}

  public static void onStop(h drmSessionManager) {}
}
