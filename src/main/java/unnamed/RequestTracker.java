/*
 * Wraps a SessionEntry in a tracker that forwards pause, stop and results to it after validation
 * checks. track casts the session, validates it and attaches the new tracker to the entry's
 * tracker collection before returning it.
 */
package unnamed;

import androidx.annotation.NonNull;

public final class RequestTracker {
   public final SessionEntry request;

   public RequestTracker(SessionEntry request) {
      this.request = request;
   }

   public static RequestTracker track(Session session) {
      // The cast runs before the null check, so a session that is not a SessionEntry throws
      // ClassCastException before any validation.
      SessionEntry request = (SessionEntry)session;
      Validations.checkNotNull(
              session,
              StringDecoder.decode("", "")
      );
      Validations.checkNoMediaEvents(request);
      Validations.checkNotFinished(request);
      RequestTracker uiRequest = new RequestTracker(request);
      request.getTrackers().attach(uiRequest);
      return uiRequest;
   }

   public void pause() {
      Validations.checkNotFinished(request);
      Validations.checkIsLoaded(request);
      // A request that has not started is started first, and any failure is swallowed. It is then
      // paused only if it counts as started, so a failed start silently skips the pause.
      if (!request.isStarted()) {
         try {
            request.start();
         } catch (Exception ignored) {
         }
      }

      if (request.isStarted()) {
         request.pause();
      }

   }

   public void stop() {
      Validations.checkActive(request);
      Validations.checkIsLoaded(request);
      request.stop();
   }

   public void onResult(@NonNull final ResultData result) {
      Validations.checkNotNull(
              result,
              StringDecoder.decode("", "")
      );
      Validations.checkActive(request);
      Validations.checkIsLoaded(request);
      request.deliverResult(result.getData());
   }
}
