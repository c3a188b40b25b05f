/*
 * Receives playback events: start, speed change, seek, stop, duration and pause.
 */
package unnamed;

public interface PlaybackCallback {
   void onStart(long position);

   void onSpeed(float newSpeed);

   void onSeek(long position);

   void onStop();

   void onDuration(long duration);

   void onPause();
}
