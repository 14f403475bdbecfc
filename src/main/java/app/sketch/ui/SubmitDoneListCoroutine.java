/*
 * Coroutine body that hands each list it receives to the fragment's recommendAdapter. A new
 * instance is made for each list and keeps that list in items.
 */
package app.sketch.ui;

import app.ui.adapter.UrlAdapter;

import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.sketch.SketchDoneFragment;

import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class SubmitDoneListCoroutine extends SuspendLambda implements Function2 {
   /**
    * Set only by create; it holds the list for this one run.
    */
   public Object items;
   public final SketchDoneFragment fragment;

   public SubmitDoneListCoroutine(SketchDoneFragment fragment, Continuation completion) {
      super(2, completion);
      this.fragment = fragment;
   }

   public final Continuation create(Object value, Continuation completion) {
      SubmitDoneListCoroutine coroutine = new SubmitDoneListCoroutine(this.fragment, completion);
      coroutine.items = value;
      return coroutine;
   }

   public final Object invoke(Object p1, Object p2) {
      // The first argument must be a List, or the cast throws ClassCastException.
      return ((SubmitDoneListCoroutine)this.create((List)p1, (Continuation)p2)).invokeSuspend(Unit.INSTANCE);
   }

   public final Object invokeSuspend(Object result) {
      // The list is read before the failure check, but nothing is submitted when the result is a
      // failure.
      List items = (List)this.items;
      ResultKt.throwOnFailure(result);
      ((UrlAdapter)this.fragment.recommendAdapter.getValue()).submitList(items);
      return Unit.INSTANCE;
   }
}
