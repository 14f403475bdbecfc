/*
 * Reads SketchVariantBFragment's binding on a coroutine and sets the root of includeVideoGuide to
 * VISIBLE. If the binding or the guide is null, it returns Unit without any change.
 */
package app.sketch.ui;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import databinding.FragmentSketchVariantBBinding;

import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.sketch.SketchVariantBFragment;
import databinding.SketchVideoGuideBinding;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

/**
 * Coroutine body that makes the video guide layout in the fragment's FragmentSketchVariantBBinding
 * visible. It only ever shows it and never hides it.
 */
public final class ShowVariantBLayoutCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
   public final SketchVariantBFragment fragment;

   public ShowVariantBLayoutCoroutine(SketchVariantBFragment fragment, Continuation completion) {
      super(2, completion);
      this.fragment = fragment;
   }

   /**
    * Returns a new instance bound to the given continuation that keeps the same fragment; the
    * scope argument plays no part.
    */
   public final Continuation create(Object value, Continuation completion) {
      return new ShowVariantBLayoutCoroutine(this.fragment, completion);
   }

   /**
    * Creates the instance and runs its body right away, with Unit as the resumed result.
    */
   public final Object invoke(Object p1, Object p2) {
      return ((ShowVariantBLayoutCoroutine)this.create((CoroutineScope)p1, (Continuation)p2)).invokeSuspend(Unit.INSTANCE);
   }

   public final Object invokeSuspend(Object result) {
      // A failure in the resumed result is thrown here, before any view access.
      ResultKt.throwOnFailure(result);
      FragmentSketchVariantBBinding binding = (FragmentSketchVariantBBinding)this.fragment.get_binding();
      // A null binding leaves the guide null too, so both cases fall through to the Unit return.
      // The root is used without a cast, so any view type works.
      SketchVideoGuideBinding adContainer = binding != null ? binding.includeVideoGuide : null;
      if (adContainer != null) {
         View layout;
         if ((layout = adContainer.getRoot()) != null) {
            layout.setVisibility(View.VISIBLE);
         }
      }

      return Unit.INSTANCE;
   }
}
