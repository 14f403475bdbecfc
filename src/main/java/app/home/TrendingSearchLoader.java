/*
 * Loads trending search suggestions from the remote config key trending_search_items and publishes
 * them on the search view model's suggestionsState. The JSON string is parsed as a List of
 * TrendingSearchItem, and a parsed list is passed through CollectionsKt.n0 with 10. An empty
 * string, a null parse result and a null from that call all publish the same empty list.
 */
package app.home;

import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.TrendingSearchItem;

import java.util.List;

import adapters.AdapterListBuilder;
import app.remoteconfig.RemoteConfigReader;
import data.repository.AppConfigRepository;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;

public final class TrendingSearchLoader extends Mf.j_2 implements Function2 {
	public final SearchViewModel3 viewModel;

	public TrendingSearchLoader(SearchViewModel3 viewModel, Kf.d_2 completion) {
		super(2, completion);
		this.viewModel = viewModel;
	}

	@Override
	public final Kf.d_2 create(Object value, Kf.d_2 completion) {
		return new TrendingSearchLoader(viewModel, completion);
	}

	@Override
	public final Object invoke(Object scope, Object completion) {
		return ((TrendingSearchLoader) create((eg.D_2) scope, (Kf.d_2) completion)).invokeSuspend(Unit.a);
	}

	@Override
	public final Object invokeSuspend(Object result) {
		try {
			Lf.a_2 coroutineSuspended = Lf.a_2.COROUTINE_SUSPENDED;
			fc.v0_2.I(result);
			SearchViewModel3 viewModel = this.viewModel;
			hg.G0_2 suggestionsState = viewModel.suggestionsState;
			((AppConfigRepository) viewModel.appRepository).getClass();
			// Active value first, then default, else empty
			String json = new RemoteConfigReader().getString("trending_search_items");
			List items;
			// An empty string skips parsing entirely.
			if (json.length() == 0) {
				items = kotlin.collections.I_2.a;
			} else {
				de.d_2 type = ce.O_2.f(List.class, TrendingSearchItem.class);
				AdapterListBuilder builder = new AdapterListBuilder(1);
				builder.add(new ce.f_2(6));
				// If fromJson throws on malformed JSON, nothing catches it here: the exception
				// leaves the job unchanged, and suggestionsState keeps its old value.
				List list = (List) new ce.J_2(builder).c(type, de.f_2.a, null).fromJson(json);
				if (list != null) {
					items = CollectionsKt.n0((Iterable) list, 10);
					if (items == null) {
						items = kotlin.collections.I_2.a;
					}
				} else {
					items = kotlin.collections.I_2.a;
				}
			}
			suggestionsState.j(items);
			return Unit.a;
		} catch (Throwable throwable) {
			throw rethrow(throwable);
		}
	}

	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
