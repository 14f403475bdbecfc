/*
 * Packs a boolean and one other value, passed to a three-argument invoke, into a small result,
 * with caseIndex choosing the shape. invoke makes a fresh instance for the same case, stores the
 * arguments in value and flag, and runs invokeSuspend on it once; invokeSuspend then reads those
 * fields back. Cases 1 to 3 give a Pair of the flag and an error object, and case 4 gives the
 * renderer or null. Case 0 and the default pass the value and flag on to other code.
 */
package app.home;

import java.util.List;

import functions.AdFactoryFunction;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;

public final class ResultPairBuilder extends Mf.j_2 implements AdFactoryFunction {
	/**
	 * Set by invoke before invokeSuspend reads it; it holds nothing useful on an instance that
	 * invoke has not filled.
	 */
	public boolean flag;
	public Object value;
	/**
	 * Fixed per instance; invoke passes the branch's own number to each new instance, and every
	 * value above 4 takes the default branch.
	 */
	public final int caseIndex;

	public ResultPairBuilder(int arity, Kf.d_2 completion, int caseIndex) {
		super(arity, completion);
		this.caseIndex = caseIndex;
	}

	@Override
	public final Object invoke(Object first, Object second, Object third) {
		switch (caseIndex) {
			case 0: {
				List list = (List) first;
				boolean booleanValue = (Boolean) second;
				Kf.d_2 completion = (Kf.d_2) third;
				ResultPairBuilder builder = new ResultPairBuilder(3, completion, 0);
				builder.value = (List) list;
				builder.flag = booleanValue;
				return builder.invokeSuspend(Unit.a);
			}
			case 1: {
				boolean booleanValue = (Boolean) first;
				com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.errors.d_2 error = (com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.errors.d_2) second;
				Kf.d_2 completion = (Kf.d_2) third;
				ResultPairBuilder builder = new ResultPairBuilder(3, completion, 1);
				builder.flag = booleanValue;
				builder.value = error;
				return builder.invokeSuspend(Unit.a);
			}
			case 2: {
				boolean booleanValue = (Boolean) first;
				com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.errors.g_2 error = (com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.errors.g_2) second;
				Kf.d_2 completion = (Kf.d_2) third;
				ResultPairBuilder builder = new ResultPairBuilder(3, completion, 2);
				builder.flag = booleanValue;
				builder.value = error;
				return builder.invokeSuspend(Unit.a);
			}
			case 3: {
				boolean booleanValue = (Boolean) first;
				com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.errors.F_2 error = (com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.errors.F_2) second;
				Kf.d_2 completion = (Kf.d_2) third;
				ResultPairBuilder builder = new ResultPairBuilder(3, completion, 3);
				builder.flag = booleanValue;
				builder.value = error;
				return builder.invokeSuspend(Unit.a);
			}
			case 4: {
				boolean booleanValue = (Boolean) first;
				com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.s_2 renderer = (com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.s_2) second;
				Kf.d_2 completion = (Kf.d_2) third;
				ResultPairBuilder builder = new ResultPairBuilder(3, completion, 4);
				builder.flag = booleanValue;
				builder.value = renderer;
				return builder.invokeSuspend(Unit.a);
			}
			default: {
				com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.videoplayer.a_2 player = (com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.videoplayer.a_2) first;
				boolean booleanValue = (Boolean) second;
				Kf.d_2 completion = (Kf.d_2) third;
				ResultPairBuilder builder = new ResultPairBuilder(3, completion, 5);
				builder.value = player;
				builder.flag = booleanValue;
				return builder.invokeSuspend(Unit.a);
			}
		}
	}

	@Override
	public final Object invokeSuspend(Object result) {
		switch (caseIndex) {
			case 0: {
				List list = (List) (List) this.value;
				boolean flag = this.flag;
				Lf.a_2 coroutineSuspended = Lf.a_2.COROUTINE_SUSPENDED;
				fc.v0_2.I(result);
				// The count passed along is 15 when flag is true and 3 otherwise.
				return CollectionsKt.n0((Iterable) list, flag ? 15 : 3);
			}
			case 1: {
				Lf.a_2 coroutineSuspended = Lf.a_2.COROUTINE_SUSPENDED;
				fc.v0_2.I(result);
				boolean flag = this.flag;
				com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.errors.d_2 error = (com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.errors.d_2) this.value;
				Boolean boxed = flag;
				// The flag is boxed to become the Pair's first element, with the stored error as
				// the second.
				return new Pair<>(boxed, error);
			}
			case 2: {
				Lf.a_2 coroutineSuspended = Lf.a_2.COROUTINE_SUSPENDED;
				fc.v0_2.I(result);
				boolean flag = this.flag;
				com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.errors.g_2 error = (com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.errors.g_2) this.value;
				Boolean boxed = flag;
				return new Pair<>(boxed, error);
			}
			case 3: {
				Lf.a_2 coroutineSuspended = Lf.a_2.COROUTINE_SUSPENDED;
				fc.v0_2.I(result);
				boolean flag = this.flag;
				com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.errors.F_2 error = (com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.errors.F_2) this.value;
				Boolean boxed = flag;
				return new Pair<>(boxed, error);
			}
			case 4: {
				Lf.a_2 coroutineSuspended = Lf.a_2.COROUTINE_SUSPENDED;
				fc.v0_2.I(result);
				boolean flag = this.flag;
				com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.s_2 renderer = (com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.s_2) this.value;
				// A false flag discards the renderer and yields null.
				return !flag ? null : renderer;
			}
			default: {
				Lf.a_2 coroutineSuspended = Lf.a_2.COROUTINE_SUSPENDED;
				fc.v0_2.I(result);
				// The default case hands both stored fields to a static method of the player's
				// class and returns its result.
				return com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.videoplayer.a_2.a((com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.videoplayer.a_2) this.value, this.flag);
			}
		}
	}
}
