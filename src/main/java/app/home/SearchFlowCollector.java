/*
 * Forwards values from a flow to the search view model, with kind chosen at construction. Kind 0
 * passes each list to historyState. Any other kind reads the value as a Number and passes it to
 * resultCountState as a boxed int.
 */
package app.home;

import java.util.List;

import kotlin.Unit;

public final class SearchFlowCollector implements hg.l {
	public final int kind;
	public final SearchViewModel3 viewModel;

	public SearchFlowCollector(SearchViewModel3 viewModel, int kind) {
		this.kind = kind;
		this.viewModel = viewModel;
	}

	@Override
	public final Object emit(Object value, Kf.d_2 completion) {
		switch (kind) {
			case 0: {
				List list = (List) value;
				viewModel.historyState.j(list);
				return Unit.a;
			}
			default: {
				int intValue = ((Number) value).intValue();
				hg.G0_2 resultCountState = viewModel.resultCountState;
				Integer count = new Integer(intValue);
				// getClass() throws NullPointerException here if resultCountState is null, before
				// any update.
				resultCountState.getClass();
				resultCountState.k(null, count);
				return Unit.a;
			}
		}
	}
}
