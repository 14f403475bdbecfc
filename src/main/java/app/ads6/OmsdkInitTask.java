/*
 * Coroutine block that activates OMSDK with the factory's context and logs the outcome. create
 * builds a fresh task over the same factory, and invoke casts its two arguments, creates a task
 * and runs invokeSuspend with Unit.
 */
package app.ads6;

import Kf.d_2;
import Lf.a_2;
import Mf.j_2;
import com.iab.omid.library.chartboost.Omid;
import eg.D_2;
import fc.v0_2;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class OmsdkInitTask extends j_2 implements Function2 {

    public final AdSessionFactory activity;

    public OmsdkInitTask(AdSessionFactory adSessionFactory, d_2 completion) {
        super(2, completion);
        this.activity = adSessionFactory;
    }

    @Override
    public final d_2 create(Object obj, d_2 completion) {
        return new OmsdkInitTask(this.activity, completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((OmsdkInitTask) create((D_2) obj, (d_2) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        a_2 suspended = a_2.COROUTINE_SUSPENDED;
        v0_2.I(obj);
        // Any Exception from Omid.activate is logged as an error and not rethrown; the method
        // returns Unit rather than COROUTINE_SUSPENDED, so the block finishes in one step.
        try {
            Omid.activate(this.activity.context);
            Logger.debug("OMSDK is initialized successfully!", null);
        } catch (Exception e) {
            Logger.error("OMSDK initialization exception", e);
        }
        return Unit.INSTANCE;
    }
}
