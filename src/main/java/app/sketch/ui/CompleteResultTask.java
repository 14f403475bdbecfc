/*
 * Runnable whose kind picks one of three exits from the sketch result screen: track completion and
 * pop to a fixed id, pop safely, or move to the next step.
 */
package app.sketch.ui;

import app.helpers.AppUtils;

import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.sketch.SketchCompleteResultFragment;

public final class CompleteResultTask implements Runnable {
   public final int kind;
   public final SketchCompleteResultFragment fragment;

   public CompleteResultTask(SketchCompleteResultFragment fragment, int kind) {
      this.kind = kind;
      this.fragment = fragment;
   }

   public final void run() {
      switch(this.kind) {
      case 0:
         SketchCompleteResultFragment resultFragment = this.fragment;
         // The flag is cleared before tracking, so a second run with kind 0 skips the tracking
         // call and only pops.
         if (resultFragment.getViewModel().shouldTrackSketchComplete) {
            resultFragment.getViewModel().shouldTrackSketchComplete = false;
            AppUtils.trackSketchComplete(resultFragment);
         }

         AppUtils.tryPopBackStack(resultFragment, 2131362407);
         break;
      case 1:
         AppUtils.popBackStackSafely(this.fragment);
         break;
      default:
         // Any kind other than 0 or 1 lands here.
         this.fragment.navigateNext();
      }

   }
}
