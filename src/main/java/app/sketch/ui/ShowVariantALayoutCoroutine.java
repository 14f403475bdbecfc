/*
 * Reads SketchVariantAFragment's binding on a coroutine, follows it to the adContainer root and
 * sets that root to VISIBLE. If any link in that chain is null, it changes nothing and returns
 * Unit.
 */
package app.sketch.ui;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import databinding.FragmentSketchVariantABinding;

import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.sketch.SketchVariantAFragment;
import databinding.SketchVideoGuideBinding;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

/**
 * Coroutine body that makes the video guide (adContainer) in the fragment's binding
 * visible. It only ever shows it and never hides it.
 */
public final class ShowVariantALayoutCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
   public final SketchVariantAFragment fragment;

   public ShowVariantALayoutCoroutine(SketchVariantAFragment fragment, Continuation completion) {
      super(2, completion);
      this.fragment = fragment;
   }

   /**
    * Returns a new instance bound to the given continuation that shares this fragment; the scope
    * argument is ignored.
    */
   public final Continuation create(Object value, Continuation completion) {
      return new ShowVariantALayoutCoroutine(this.fragment, completion);
   }

   /**
    * Creates the instance and runs its body immediately, with Unit standing in as the resumed
    * result.
    */
   public final Object invoke(Object p1, Object p2) {
      return ((ShowVariantALayoutCoroutine)this.create((CoroutineScope)p1, (Continuation)p2)).invokeSuspend(Unit.INSTANCE);
   }

   public final Object invokeSuspend(Object result) {
      // Any failure carried in the result is thrown here, so the layout is never touched in that
      // case.
      ResultKt.throwOnFailure(result);
      FragmentSketchVariantABinding binding = (FragmentSketchVariantABinding)this.fragment.get_binding();
      SketchVideoGuideBinding adContainer = binding != null ? binding.adContainer : null;
      if (adContainer != null) {
         View layout;
         // The root must be a ConstraintLayout, since it is cast to one before being shown.
         if ((layout = (ConstraintLayout)adContainer.getRoot()) != null) {
            layout.setVisibility(View.VISIBLE);
         }
      }

      return Unit.INSTANCE;
   }
}
