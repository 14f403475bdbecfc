package app.home;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import app.ui2.EditStyle;
import graphics.ViewFinder;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Coroutine body that renders the chosen style at full size and makes it the current selection.
 */
public final class SelectedStyleUpdater extends Mf.j_2 implements Function2 {
	public final Drawable drawable;
	public final Context context;
	public final EditStyle style;
	public final PhotoEditorViewModel viewModel;

	public SelectedStyleUpdater(Drawable drawable, Context context, EditStyle style, PhotoEditorViewModel viewModel, Kf.d_2 completion) {
		super(2, completion);
		this.drawable = drawable;
		this.context = context;
		this.style = style;
		this.viewModel = viewModel;
	}

	@Override
	public final Kf.d_2 create(Object value, Kf.d_2 completion) {
		EditStyle style = this.style;
		PhotoEditorViewModel viewModel = this.viewModel;
		return new SelectedStyleUpdater(drawable, context, style, viewModel, completion);
	}

	@Override
	public final Object invoke(Object scope, Object completion) {
		return ((SelectedStyleUpdater) create((eg.D_2) scope, (Kf.d_2) completion)).invokeSuspend(Unit.a);
	}

	@Override
	public final Object invokeSuspend(Object result) {
		Lf.a_2 coroutineSuspended = Lf.a_2.COROUTINE_SUSPENDED;
		fc.v0_2.I(result);
		Bitmap bitmap = ViewFinder.toBitmap(drawable);
		EditStyle style = this.style;
		Bitmap styledBitmap = ViewFinder.applyStyle(context, bitmap, style);
		PhotoEditorViewModel viewModel = this.viewModel;
		// Storing the entry before selectedStyle changes means currentDrawable finds a bitmap for
		// the new style. Any earlier entry for that style is replaced.
		viewModel.bitmapCache.put(style, styledBitmap);
		viewModel.selectedStyle = style;
		viewModel.selectedPreview.i(styledBitmap);
		// savedPhotoState is reset after every style change.
		viewModel.savedPhotoState.i(null);
		return Unit.a;
	}
}
