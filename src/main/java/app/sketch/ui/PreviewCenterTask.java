/*
 * Runnable that asks the fragment to focus at a fixed point of the camera preview, passing both
 * flags through unchanged.
 */
package app.sketch.ui;

import android.view.View;

import androidx.camera.view.PreviewView;

import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.sketch.SketchVariantAFragment;

public final class PreviewCenterTask implements Runnable {
   public final PreviewView preview;
   public final SketchVariantAFragment fragment;
   public final boolean flagA;
   public final boolean flagB;

   public PreviewCenterTask(PreviewView preview, SketchVariantAFragment fragment, boolean flagA, boolean flagB) {
      this.preview = preview;
      this.fragment = fragment;
      this.flagA = flagA;
      this.flagB = flagB;
   }

   public final void run() {
      // Horizontal center, upper quarter of the preview
      View view = this.preview;
      // Dividing by a float keeps odd sizes exact: a 1081 by 1920 preview gives (540.5, 480).
      // Before layout both sizes are 0, which gives (0, 0).
      float x = view.getWidth() / 2.0F;
      float y = view.getHeight() / 4.0F;
      this.fragment.focusAt(x, y, this.flagA, this.flagB);
   }
}
