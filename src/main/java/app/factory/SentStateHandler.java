/*
 * Reacts to the outcome of sending a request from a RequestTemplateFragment: true shows a
 * ConfirmCancelFragment whose two buttons both pop the fragment's back stack, false shows a
 * FeedbackIntroFragment tagged ApiErrorDialog. As a two-argument suspend lambda, invoke builds a
 * fresh copy holding the Boolean, then runs invokeSuspend at once, which never suspends.
 */
package app.factory;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import app.dialog.FeedbackIntroFragment;
import kotlin.ResultKt;
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.customersupport.requesttemplate.RequestTemplateFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SentStateHandler extends SuspendLambda implements Function2<Object, Object, Object> {

    public final RequestTemplateFragment fragment;
    public boolean success;

    public SentStateHandler(RequestTemplateFragment requestTemplateFragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = requestTemplateFragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        SentStateHandler sentStateHandler = new SentStateHandler(this.fragment, continuation);
        // The first argument must be a Boolean, or the cast throws ClassCastException.
        boolean z = ((Boolean) obj).booleanValue();
        sentStateHandler.success = z;
        return sentStateHandler;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        boolean z = ((Boolean) obj).booleanValue();
        // Each call runs on a new instance, so the success flag of one call never leaks into
        // another.
        return ((SentStateHandler) create(Boolean.valueOf(z), (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        boolean z = this.success;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the resume value carries a failure; the Unit passed by invoke goes through.
        ResultKt.throwOnFailure(obj);

        RequestTemplateFragment requestTemplateFragment = this.fragment;

        if (z) {
            requestTemplateFragment.getClass();
            // Kind 1 goes in as the cancel listener and kind 0 as the confirm listener; both pop
            // the back stack.
            FragmentAction cancelListener = new FragmentAction(requestTemplateFragment, 1);
            FragmentAction confirmListener = new FragmentAction(requestTemplateFragment, 0);

            ConfirmCancelFragment dialog = new ConfirmCancelFragment();
            dialog.setCancelListener(cancelListener);
            dialog.setConfirmListener(confirmListener);

            // Shown with the child fragment manager, so the dialog belongs to the fragment rather
            // than its activity.
            dialog.show(requestTemplateFragment.getChildFragmentManager(), "RequestSentDialogFragment");
        } else {
            requestTemplateFragment.getClass();

            FeedbackIntroFragment feedbackIntroFragment = new FeedbackIntroFragment();
            feedbackIntroFragment.show(requestTemplateFragment.getChildFragmentManager(), "ApiErrorDialog");
        }

        return Unit.INSTANCE;
    }
}
