/*
 * Coroutine body that turns a drawable into a crop intent through CropHelper and returns that
 * intent as the coroutine's result. It has no suspension point, so it finishes in a single step.
 */
package app.sketch.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;

import app.ui2.CropHelper;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class LoadDrawableCoroutine extends SuspendLambda implements Function2 {
   public final Context context;
   public final Drawable drawable;

   public LoadDrawableCoroutine(Context context, Drawable drawable, Continuation completion) {
      super(2, completion);
      this.context = context;
      this.drawable = drawable;
   }

   /**
    * Builds a fresh instance bound to the new continuation with the same context and drawable; the
    * scope argument is ignored.
    */
   public final Continuation create(Object value, Continuation completion) {
      return new LoadDrawableCoroutine(this.context, this.drawable, completion);
   }

   public final Object invoke(Object p1, Object p2) {
      return ((LoadDrawableCoroutine)this.create((CoroutineScope)p1, (Continuation)p2)).invokeSuspend(Unit.INSTANCE);
   }

   public final Object invokeSuspend(Object result) {
      // Rethrows if the resumed result holds a failure.
      ResultKt.throwOnFailure(result);
      Drawable drawable = this.drawable;
      return CropHelper.createCropIntent(this.context, drawable);
   }
}
