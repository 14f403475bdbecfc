/*
 * Coroutine body that makes the root of the includedBar in the sketch fragment's camera screen
 * visible, then returns Unit.
 */
package app.sketch.ui;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui.binding.CameraScreenBinding;

import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.sketch.SketchFragment;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import util.pool.AdInstance;

public final class ShowSketchSecondaryLayoutCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
   public final SketchFragment fragment;

   public ShowSketchSecondaryLayoutCoroutine(SketchFragment fragment, Continuation completion) {
      super(2, completion);
      this.fragment = fragment;
   }

   /**
    * Builds a fresh instance for the given continuation and reuses the fragment; the scope value
    * passed in is dropped.
    */
   public final Continuation create(Object value, Continuation completion) {
      return new ShowSketchSecondaryLayoutCoroutine(this.fragment, completion);
   }

   /**
    * Runs the fresh instance straight away, with Unit as its resumed value.
    */
   public final Object invoke(Object p1, Object p2) {
      return ((ShowSketchSecondaryLayoutCoroutine)this.create((CoroutineScope)p1, (Continuation)p2)).invokeSuspend(Unit.INSTANCE);
   }

   public final Object invokeSuspend(Object result) {
      // Throws if the coroutine is resumed with a failure, before the binding is touched.
      ResultKt.throwOnFailure(result);
      CameraScreenBinding binding = (CameraScreenBinding)this.fragment.get_binding();
      // The binding, the bar and its root are each null-checked, and any null leaves visibility as
      // it was.
      AdInstance adInstance = binding != null ? binding.includedBar : null;
      if (adInstance != null) {
         View layout;
         if ((layout = (ConstraintLayout)adInstance.getRoot()) != null) {
            layout.setVisibility(View.VISIBLE);
         }
      }

      return Unit.INSTANCE;
   }
}
