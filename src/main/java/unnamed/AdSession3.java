/*
 * Tracks one ad session. The constructor chooses a script-based or a native SessionAdapter from
 * the settings, creates the session on it and registers it with TaskRegistry; later lifecycle
 * calls are forwarded to that adapter. initialize() activates the session and starts the adapter,
 * while start() and finish() each throw on a repeat call. The tracked view is held through a
 * ViewWeakRef, and setting a new one clears that view from other registered sessions. After
 * release() most mutators return quietly, while registerAdView throws.
 */
package unnamed;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.UUID;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class AdSession3 extends BaseAdSession {

  /**
   * Every non-null obstruction reason must fully match this pattern in validateId.
   */
  public static final Pattern ID_PATTERN = Pattern.compile(StringDecoder.decode("",""));

  public final AdUnitConfig adContext;

  public final SessionSettings sessionSettings;

  public SessionAdapter adapter;

  public ObstructionListener obstructionListener;

  public ViewWeakRef viewRef;

  public final String sessionId;

  /**
   * Kept unique per view by findFriendlyObstruction, which compares views by reference.
   */
  public final List<FriendlyObstruction> friendlyObstructions = new ArrayList<>();

  public boolean initialized = false;

  public boolean started;

  public boolean finished;

  /**
   * Set once by release(); afterwards the guarded mutators do nothing.
   */
  public boolean released = false;

  public static void requireView(View view) {
    if (view == null) {
      throw new IllegalArgumentException(StringDecoder.decode(""
                      ,""));
    }
  }

  public final void assertNotStarted() {
    if (started) {
      throw new IllegalStateException(StringDecoder.decode("",
              ""));
    }
  }

  public final void assertNotFinished() {
    if (finished) {
      throw new IllegalStateException(StringDecoder.decode("",
          ""));
    }
  }

  public void clearFriendlyObstructions() {
    if (released) {
      return;
    }
    friendlyObstructions.clear();
  }

  @Override
  public void addFriendlyObstruction(View obstructingView, ViewPermission obstructionType,
      @Nullable String reason) {
    if (released) {
      return;
    }
    requireView(obstructingView);
    validateId(reason);
    // Adding a view a second time keeps the first entry, even if the type or reason differs.
    if (findFriendlyObstruction(obstructingView) == null) {
      friendlyObstructions.add(
          new FriendlyObstruction(obstructingView, obstructionType, reason));
    }
  }

  /**
   * This throws after release instead of returning, because release has already set adapter to
   * null.
   */
  @Override
  public void registerAdView(AdViewKind adView, String adViewId) {
    if (released) {
      throw new IllegalStateException(StringDecoder.decode("",""));
    }
    Assertions.checkNotNull(adView, StringDecoder.decode("",""));
    Assertions.checkNotEmpty(adViewId, StringDecoder.decode("",""));
    adapter.registerAdView(adView, adViewId);
  }

  @Override
  public void release() {
    // A second call returns at once, so the adapter is stopped and disposed only once.
    if (released) {
      return;
    }
    viewRef.clear();
    clearFriendlyObstructions();

    released = true;
    adapter.stopTracking();
    TaskRegistry.getInstance().unregister(this);
    adapter.dispose();
    adapter = null;
    obstructionListener = null;
  }

  @Override
  public String getSessionId() {
    return sessionId;
  }

  @Override
  public void updateView(View view) {
    if (released) {
      return;
    }
    Assertions.checkNotNull(view, StringDecoder.decode("",""));

    // If the same view comes back, by reference, no adapter notification is sent and other
    // sessions keep their views.
    if (getTrackedView() == view) {
      return;
    }
    setTrackedView(view);
    adapter.notifyViewChanged();
    // This runs after this session has taken the view, and skips itself by reference.
    clearOtherSessions(view);
  }

  @Override
  public void removeFriendlyObstruction(View friendlyObstructionView) {
    if (released) {
      return;
    }
    requireView(friendlyObstructionView);
    FriendlyObstruction currentObstases =
        findFriendlyObstruction(friendlyObstructionView);
    if (currentObstases != null) {
      friendlyObstructions.remove(currentObstases);
    }
  }

  @Override
  public void initialize() {
    // Only the first call activates the session and starts the adapter; the device density is
    // passed in before startSession.
    if (initialized) {
      return;
    }
    initialized = true;

    TaskRegistry.getInstance().activate(this);

    float deviceDensity = SdkRegistry.getInstance().getDensity();
    adapter.setDensity(deviceDensity);
    adapter.startSession(this, sessionSettings);
  }

  @Nullable
  public final FriendlyObstruction findFriendlyObstruction(View view) {
      for (FriendlyObstruction friendlyObstruct : friendlyObstructions){
          if (friendlyObstruct.getView().get() == view){
              return friendlyObstruct;
          }
      }
      return null;
  }

  /**
   * Returns the live list, so callers see later additions and removals.
   */
  public List<FriendlyObstruction> getFriendlyObstructions() {
      return friendlyObstructions;
  }

  /**
   * Null passes. A value of 51 or more characters throws before the pattern is tried.
   */
  public final void validateId(String sessionId) {
    if (sessionId != null) {
      if (sessionId.length() > 50) {
        throw new IllegalArgumentException(StringDecoder.decode("",
                ""));
      }
      if (!ID_PATTERN.matcher(sessionId).matches()) {
        throw new IllegalArgumentException(StringDecoder.decode("", ""));
      }
    }
  }

  /**
   * Only views still held by their ViewWeakRef are passed on; with no listener, no list is built.
   */
  public void notifyObstructions(List<ViewWeakRef> potentialObstructions) {
    if (hasListener()) {
        List<View> temp = new ArrayList<>();
        for(ViewWeakRef ref : potentialObstructions){
            View view = ref.get();
            if (view != null){
                temp.add(view);
            }
        }

      obstructionListener.onPossibleObstructionsDetected(sessionId, temp);
    }
  }

  public void sendSessionData(@NonNull JSONObject data) {
    // finish() and this method share the finished flag, so once either has run, both throw.
    assertNotFinished();

    adapter.sendSessionData(data);

    finished = true;
  }

  public boolean hasListener() {
    return obstructionListener != null;
  }

  public void start() {
    // started is set only after the adapter has been notified, so if notifySessionStart throws,
    // start() can be called again.
    assertNotStarted();

    adapter.notifySessionStart();
    started = true;
  }

  public final void setTrackedView(View view) {
    viewRef = new ViewWeakRef(view);
  }

  public AdSession3(
      AdUnitConfig adContext, SessionSettings sessionSettings) {
    this.adContext = adContext;
    this.sessionSettings = sessionSettings;
    this.sessionId = UUID.randomUUID().toString();

    // Starts with an empty reference, so viewRef is never null and getTrackedView() works before
    // updateView().
    setTrackedView(null);

    // HTML and JavaScript formats get the script adapter; any other format, including null, gets
    // the native adapter built from the partner name and SDK version.
    if (sessionSettings.getAdFormat() == AdFormat2.HTML ||
            sessionSettings.getAdFormat() == AdFormat2.JAVASCRIPT){
        adapter = new HtmlSessionAdapter(sessionSettings.getCustomScript());
    } else {
        adapter = new NativeSessionAdapter(sessionSettings.getPartnerName(), sessionSettings.getSdkVersion());
    }

    adapter.createSession();
    TaskRegistry.getInstance().register(this);
    adapter.registerAdContext(adContext);
  }

  public void finish() {
    assertNotFinished();
    adapter.notifySessionFinish();
    finished = true;
  }

  public final void clearOtherSessions(View view) {
    Collection<AdSession3> sessions = TaskRegistry.getInstance().getSessions();

    // A null or empty registry both mean there is nothing to clear.
    if (sessions == null || sessions.isEmpty()) {
      return;
    }

    for (AdSession3 session : sessions) {
      if (session != this && session.getTrackedView() == view) {
        session.viewRef.clear();
      }
    }
  }

  public View getTrackedView() {
    return viewRef.get();
  }

  public boolean isActive() {
    return initialized && !released;
  }

  public boolean isStarted() {
    return initialized;
  }

  public SessionAdapter getAdapter() {
    return adapter;
  }


  public boolean isReleased() {
    return released;
  }

  public boolean isTrackingEnabled() {
    return adContext.isNativeSource();
  }

  public boolean isSessionAllowed() {
    return adContext.isNativeFallback();
  }
}
