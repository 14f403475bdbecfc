/*
 * Loops playback by restarting the player whenever it reports completion.
 */
package app.sketch.ui;

import android.media.MediaPlayer;

public final class RestartOnCompletionListener implements MediaPlayer.OnCompletionListener {
   public final void onCompletion(MediaPlayer mediaPlayer) {
      try {
         mediaPlayer.start();
      } catch (Exception e) {
         // A failed restart is only printed, never rethrown.
         e.printStackTrace();
      }

   }
}
