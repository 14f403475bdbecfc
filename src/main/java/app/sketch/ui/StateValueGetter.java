/*
 * Supplier whose kind selects a value for SketchDoneFragment: kind 0 gives the path, 1 gives
 * isVideo and 2 gives isFromLesson, each read from the SketchDoneFragmentArgs held by
 * viewModelDelegate.
 */
package app.sketch.ui;

import app.ui.adapter.UrlAdapter;

import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.sketch.SketchDoneFragment;

import kotlin.jvm.functions.Function0;

public final class StateValueGetter implements Function0 {
   public final int kind;
   public final SketchDoneFragment fragment;

   public StateValueGetter(SketchDoneFragment fragment, int kind) {
      this.kind = kind;
      this.fragment = fragment;
   }

   public final Object invoke() {
      switch(this.kind) {
      case 0:
         return ((SketchDoneFragmentArgs)this.fragment.viewModelDelegate.getValue()).path;
      case 1:
         return ((SketchDoneFragmentArgs)this.fragment.viewModelDelegate.getValue()).isVideo;
      case 2:
         return ((SketchDoneFragmentArgs)this.fragment.viewModelDelegate.getValue()).isFromLesson;
      default:
         // Any other kind builds a fresh UrlAdapter on every call, wired to a kind 0
         // SketchDoneItemClickHandler for the same fragment.
         return new UrlAdapter(new SketchDoneItemClickHandler(this.fragment, 0));
      }
   }
}
