/*
 * Reads SketchVariantAFragment's binding on a coroutine and sets the layout held by its
 * includedBar to VISIBLE. A null binding, bar or layout makes it return Unit without any change.
 */
package app.sketch.ui;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import databinding.FragmentSketchVariantABinding;

import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.sketch.SketchVariantAFragment;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import util.pool.AdInstance;

/**
 * Coroutine body that makes the includedBar layout in the fragment's binding visible.
 * It only ever shows it and never hides it.
 */
public final class ShowVariantASecondaryLayoutCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
   public final SketchVariantAFragment fragment;

   public ShowVariantASecondaryLayoutCoroutine(SketchVariantAFragment fragment, Continuation completion) {
      super(2, completion);
      this.fragment = fragment;
   }

   /**
    * Returns a new instance bound to the given continuation that keeps the same fragment; the
    * scope argument is not used.
    */
   public final Continuation create(Object value, Continuation completion) {
      return new ShowVariantASecondaryLayoutCoroutine(this.fragment, completion);
   }

   /**
    * Creates the instance and runs its body right away, with Unit as the resumed result.
    */
   public final Object invoke(Object p1, Object p2) {
      return ((ShowVariantASecondaryLayoutCoroutine)this.create((CoroutineScope)p1, (Continuation)p2)).invokeSuspend(Unit.INSTANCE);
   }

   public final Object invokeSuspend(Object result) {
      // A failed result is rethrown here before any view is read.
      ResultKt.throwOnFailure(result);
      FragmentSketchVariantABinding binding = (FragmentSketchVariantABinding)this.fragment.get_binding();
      AdInstance adInstance = binding != null ? binding.includedBar : null;
      if (adInstance != null) {
         View layout;
         // The bar's layout must be a ConstraintLayout, since it is cast to one before the
         // visibility change.
         if ((layout = (ConstraintLayout)adInstance.layout) != null) {
            layout.setVisibility(View.VISIBLE);
         }
      }

      return Unit.INSTANCE;
   }
}
