/*
 * Rebuilds the search view model's originalSearchList from the app config repository's categories,
 * converted by ModelSearchItemKt.toSearchModelWithCategory. The body runs to completion in one
 * call and replaces any earlier list. create gives each run a new instance bound to the same view
 * model.
 */
package app.home;

import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.ModelSearchItemKt;

import data.repository.AppConfigRepository;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class LoadSearchModel extends Mf.j_2 implements Function2 {
	public final SearchViewModel3 viewModel;

	public LoadSearchModel(SearchViewModel3 viewModel, Kf.d_2 completion) {
		super(2, completion);
		this.viewModel = viewModel;
	}

	@Override
	public final Kf.d_2 create(Object value, Kf.d_2 completion) {
		return new LoadSearchModel(viewModel, completion);
	}

	@Override
	public final Object invoke(Object scope, Object completion) {
		return ((LoadSearchModel) create((eg.D_2) scope, (Kf.d_2) completion)).invokeSuspend(Unit.a);
	}

	@Override
	public final Object invokeSuspend(Object result) {
		Lf.a_2 coroutineSuspended = Lf.a_2.COROUTINE_SUSPENDED;
		fc.v0_2.I(result);
		SearchViewModel3 viewModel = this.viewModel;
		viewModel.originalSearchList = ModelSearchItemKt.toSearchModelWithCategory(((AppConfigRepository) viewModel.appRepository).getCategories());
		return Unit.a;
	}
}
