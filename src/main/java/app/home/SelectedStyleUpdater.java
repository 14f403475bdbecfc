/*
 * Applies one EditStyle to a drawable on a background job and makes it the selected style. The
 * full-size result replaces any cached bitmap for that style, then selectedStyle is set and the
 * bitmap is posted on selectedPreview. PhotoEditorViewModel.currentDrawable and EditedPhotoSaver
 * then find it in the cache.
 */
package app.home;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import app.ui2.EditStyle;
import graphics.ViewFinder;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class SelectedStyleUpdater extends SuspendLambda implements Function2<Object, Object, Object> {
	public final Drawable drawable;
	public final Context context;
	public final EditStyle style;
	public final PhotoEditorViewModel viewModel;

	public SelectedStyleUpdater(Drawable drawable, Context context, EditStyle style, PhotoEditorViewModel viewModel, Continuation completion) {
		super(2, completion);
		this.drawable = drawable;
		this.context = context;
		this.style = style;
		this.viewModel = viewModel;
	}

	@Override
	public final Continuation create(Object value, Continuation completion) {
		EditStyle style = this.style;
		PhotoEditorViewModel viewModel = this.viewModel;
		return new SelectedStyleUpdater(drawable, context, style, viewModel, completion);
	}

	@Override
	public final Object invoke(Object scope, Object completion) {
		return ((SelectedStyleUpdater) create((kotlinx.coroutines.CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
	}

	@Override
	public final Object invokeSuspend(Object result) {
		CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
		ResultKt.throwOnFailure(result);
		Bitmap bitmap = ViewFinder.toBitmap(drawable);
		EditStyle style = this.style;
		Bitmap styledBitmap = ViewFinder.applyStyle(context, bitmap, style);
		PhotoEditorViewModel viewModel = this.viewModel;
		// The cache is written before selectedStyle changes, so once the new style is set, its
		// bitmap is already in bitmapCache and currentDrawable does not fall back to
		// previewDrawable.
		viewModel.bitmapCache.put(style, styledBitmap);
		viewModel.selectedStyle = style;
		viewModel.selectedPreview.postValue(styledBitmap);
		// loadingMessageState is reset after every style change.
		viewModel.loadingMessageState.postValue(null);
		return Unit.INSTANCE;
	}
}
