/*
 * Binds a tracker to one ad session and turns playback and interaction calls into events published
 * through that session's state publisher. create casts the session and runs readiness and
 * lifecycle checks on it. Only if every check passes does it register the new tracker with the
 * publisher and return it. Each send method first checks that the session is initialized. Methods
 * that take arguments validate them and publish a JSONObject payload with publishEventWithData,
 * while the rest call publishEvent with only a name. Start and volume-change events also carry the
 * device volume read from AudioVolumeMonitor at send time.
 */
package unnamed;

import org.json.JSONObject;

public final class AdEventTracker {
   /**
    * Set once at construction; every send method publishes through this session's state publisher.
    */
   public final AdSessionImpl session;

   public AdEventTracker(AdSessionImpl session) {
      this.session = session;
   }

   public static AdEventTracker create(AdSession adSession) {
      // The cast runs before the null check, so a null argument passes the cast and is then
      // rejected by checkNotNull, while a session of another class fails here with
      // ClassCastException.
      AdSessionImpl sessionImpl = (AdSessionImpl)adSession;
      ValidationUtils.checkNotNull(adSession, StringDecoder.decode("", ""));
      // Each check on the session can throw, and all of them run before the tracker exists, so a
      // failed check leaves nothing registered with the publisher.
      ValidationUtils.checkReady(sessionImpl);
      ValidationUtils.checkNotStarted(sessionImpl);
      ValidationUtils.checkNotFinished(sessionImpl);
      ValidationUtils.checkNoSecondaryMedia(sessionImpl);
      AdEventTracker tracker = new AdEventTracker(sessionImpl);
      sessionImpl.getStatePublisher().setEventTracker(tracker);
      return tracker;
   }

   /**
    * Rejects zero as well as negatives: 0.0 and -1.5 throw, 0.01 passes; NaN passes because every
    * comparison with NaN is false.
    */
   public final void requirePositive(float value) {
      if (value <= 0.0F) {
         throw new IllegalArgumentException(StringDecoder.decode("", ""));
      }
   }

   /**
    * Accepts the closed range 0 to 1: 0.0 and 1.0 pass, 1.01 and -0.1 throw; NaN passes because
    * both comparisons are false.
    */
   public final void requireUnitInterval(float value) {
      if (value < 0.0F || value > 1.0F) {
         throw new IllegalArgumentException(StringDecoder.decode("", ""));
      }
   }

   public void sendAdEvent(ClickType clickType) {
      // The argument is checked before the session, so a null click type fails even on an
      // uninitialized session.
      ValidationUtils.checkNotNull(clickType, StringDecoder.decode("", ""));
      ValidationUtils.checkInitialized(this.session);
      JSONObject data = new JSONObject();
      ScreenUtils2.putValue(data, StringDecoder.decode("", ""), clickType);
      this.session.getStatePublisher().publishEventWithData(StringDecoder.decode("", ""), data);
   }

   public void sendBufferFinish() {
      // Events without data share this shape: confirm the session is initialized, then publish a
      // name-only event.
      ValidationUtils.checkInitialized(this.session);
      this.session.getStatePublisher().publishEvent(StringDecoder.decode("", ""));
   }

   public void sendBufferStart() {
      ValidationUtils.checkInitialized(this.session);
      this.session.getStatePublisher().publishEvent(StringDecoder.decode("", ""));
   }

   public void sendComplete() {
      ValidationUtils.checkInitialized(this.session);
      this.session.getStatePublisher().publishEvent(StringDecoder.decode("", ""));
   }

   public void sendFirstQuartile() {
      ValidationUtils.checkInitialized(this.session);
      this.session.getStatePublisher().publishEvent(StringDecoder.decode("", ""));
   }

   public void sendImpression() {
      ValidationUtils.checkInitialized(this.session);
      this.session.getStatePublisher().publishEvent(StringDecoder.decode("", ""));
   }

   public void sendLoaded() {
      ValidationUtils.checkInitialized(this.session);
      this.session.getStatePublisher().publishEvent(StringDecoder.decode("", ""));
   }

   public void sendMediaEvent(MediaEventType eventType) {
      // As with clicks, the enum value becomes the single entry of the payload, and the argument
      // check comes before the session check.
      ValidationUtils.checkNotNull(eventType, StringDecoder.decode("", ""));
      ValidationUtils.checkInitialized(this.session);
      JSONObject data = new JSONObject();
      ScreenUtils2.putValue(data, StringDecoder.decode("", ""), eventType);
      this.session.getStatePublisher().publishEventWithData(StringDecoder.decode("", ""), data);
   }

   public void sendPause() {
      ValidationUtils.checkInitialized(this.session);
      this.session.getStatePublisher().publishEvent(StringDecoder.decode("", ""));
   }

   public void sendResume() {
      ValidationUtils.checkInitialized(this.session);
      this.session.getStatePublisher().publishEvent(StringDecoder.decode("", ""));
   }

   /**
    * Both arguments are validated before the session check, so bad values throw
    * IllegalArgumentException whatever the session state: sendStart(30f, 0.5f) passes,
    * sendStart(0f, 0.5f) and sendStart(30f, 2f) throw.
    */
   public void sendStart(float duration, float volume) {
      this.requirePositive(duration);
      this.requireUnitInterval(volume);
      ValidationUtils.checkInitialized(this.session);
      JSONObject data = new JSONObject();
      ScreenUtils2.putValue(data, StringDecoder.decode("", ""), duration);
      ScreenUtils2.putValue(data, StringDecoder.decode("", ""), volume);
      // Read at call time, so the payload holds the device volume at the moment the event is sent,
      // next to the volume the caller passed.
      Float deviceVolume = AudioVolumeMonitor.getInstance().getVolume();
      ScreenUtils2.putValue(data, StringDecoder.decode("", ""), deviceVolume);
      this.session.getStatePublisher().publishEventWithData(StringDecoder.decode("", ""), data);
   }

   public void sendThirdQuartile() {
      ValidationUtils.checkInitialized(this.session);
      this.session.getStatePublisher().publishEvent(StringDecoder.decode("", ""));
   }

   public void sendVolumeChange(float volume) {
      // Only the range rule applies here; the duration rule of sendStart does not.
      this.requireUnitInterval(volume);
      ValidationUtils.checkInitialized(this.session);
      JSONObject data = new JSONObject();
      ScreenUtils2.putValue(data, StringDecoder.decode("", ""), volume);
      Float deviceVolume = AudioVolumeMonitor.getInstance().getVolume();
      ScreenUtils2.putValue(data, StringDecoder.decode("", ""), deviceVolume);
      this.session.getStatePublisher().publishEventWithData(StringDecoder.decode("", ""), data);
   }
}
