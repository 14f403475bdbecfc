package app.sketch.ui;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui.binding.GalleryScreenBinding;

import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.sketch.SketchVariantBFragment;
import app.ui.binding.AdContainerBinding;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

/**
 * Coroutine body that makes the ad container layout in the fragment's GalleryScreenBinding
 * visible. It only ever shows it and never hides it.
 */
public final class ShowVariantBLayoutCoroutine extends SuspendLambda implements Function2 {
   public final SketchVariantBFragment fragment;

   public ShowVariantBLayoutCoroutine(SketchVariantBFragment fragment, Continuation completion) {
      super(2, completion);
      this.fragment = fragment;
   }

   /**
    * The input value is ignored. Each run needs only the captured fragment.
    */
   public final Continuation create(Object value, Continuation completion) {
      return new ShowVariantBLayoutCoroutine(this.fragment, completion);
   }

   public final Object invoke(Object p1, Object p2) {
      return ((ShowVariantBLayoutCoroutine)this.create((CoroutineScope)p1, (Continuation)p2)).invokeSuspend(Unit.INSTANCE);
   }

   public final Object invokeSuspend(Object result) {
      // Rethrows if the resumed result carries a failure, before any view is touched.
      ResultKt.throwOnFailure(result);
      // A null binding, container or layout turns this into a no-op rather than a crash.
      GalleryScreenBinding binding = (GalleryScreenBinding)this.fragment.binding;
      AdContainerBinding adContainer = binding != null ? binding.adContainer : null;
      if (adContainer != null) {
         View layout;
         if ((layout = (ConstraintLayout)adContainer.layout) != null) {
            layout.setVisibility(View.VISIBLE);
         }
      }

      return Unit.INSTANCE;
   }
}
