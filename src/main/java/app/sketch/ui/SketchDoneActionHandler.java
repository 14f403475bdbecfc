/*
 * Runnable whose kind picks a sketch-done action: pop to a fixed id, log a back click and pop, or
 * track completion once and then pop to that same id.
 */
package app.sketch.ui;

import app.ads.AdLog;
import app.helpers.AppUtils;
import app.ui2.AppConfigs;

import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.sketch.SketchDoneFragment;

import kotlin.Lazy;

public final class SketchDoneActionHandler implements Runnable {
   public final int kind;
   public final SketchDoneFragment fragment;

   public SketchDoneActionHandler(SketchDoneFragment fragment, int kind) {
      this.kind = kind;
      this.fragment = fragment;
   }

   public final void run() {
      SketchDoneFragment doneFragment = this.fragment;
      switch(this.kind) {
      case 0:
         AppUtils.tryPopBackStack(doneFragment, 2131362407);
         break;
      case 1:
         // The back-click event is logged first, whichever way the pop goes after it.
         AppUtils.logFragmentEventDefault(doneFragment, "sketch_done_click_back", null, 6);
         Lazy config = AppConfigs.configLazy;
         // When AdLog reports this flag enabled, showRecommend is set on the view model before
         // popping. Otherwise the view model is left alone and the pop is the same.
         if (AdLog.isEnabled("is_show_recommend_sketch_done")) {
            doneFragment.getViewModel().showRecommend = true;
            AppUtils.popBackStackSafely(doneFragment);
         } else {
            AppUtils.popBackStackSafely(doneFragment);
         }
         break;
      default:
         // Clearing the flag before tracking means repeated runs track at most once per view
         // model.
         if (doneFragment.getViewModel().shouldTrackSketchComplete) {
            doneFragment.getViewModel().shouldTrackSketchComplete = false;
            AppUtils.trackSketchComplete(doneFragment);
         }

         AppUtils.tryPopBackStack(doneFragment, 2131362407);
      }

   }
}
