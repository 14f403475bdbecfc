/*
 * Saves the edited photo to the app cache directory in one background job and reports the saved
 * path through PhotoEditorViewModel. When a style is requested, the bitmap comes from the view
 * model's cache for that style; otherwise it is built from the preview or original drawable. It is
 * compressed into one fixed file name, and its absolute path is posted on resultPathState. The
 * inputs sit in final fields, and create copies them into a fresh instance, so each invoke runs
 * the body once on its own object.
 */
package app.home;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import java.io.File;
import java.io.FileOutputStream;

import app.ui2.EditStyle;
import graphics.ViewFinder;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function2;

public final class EditedPhotoSaver extends SuspendLambda implements Function2<Object, Object, Object> {
	/**
	 * When true and selectedStyle is non-null, the styled bitmap is saved; otherwise the unstyled
	 * drawable is saved.
	 */
	public final boolean useSelectedStyle;
	public final EditStyle selectedStyle;
	public final PhotoEditorViewModel viewModel;
	public final Context context;
	/**
	 * Chooses PNG at quality 100 instead of JPEG at quality 90.
	 */
	public final boolean asPng;

	public EditedPhotoSaver(boolean useSelectedStyle, EditStyle selectedStyle, PhotoEditorViewModel viewModel, Context context, boolean asPng, Continuation completion) {
		super(2, completion);
		this.useSelectedStyle = useSelectedStyle;
		this.selectedStyle = selectedStyle;
		this.viewModel = viewModel;
		this.context = context;
		this.asPng = asPng;
	}

	@Override
	public final Continuation create(Object value, Continuation completion) {
		PhotoEditorViewModel viewModel = this.viewModel;
		return new EditedPhotoSaver(useSelectedStyle, selectedStyle, viewModel, context, asPng, completion);
	}

	@Override
	public final Object invoke(Object scope, Object completion) {
		return ((EditedPhotoSaver) create((kotlinx.coroutines.CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
	}

	@Override
	public final Object invokeSuspend(Object result) {
		try {
			CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
			ResultKt.throwOnFailure(result);
			PhotoEditorViewModel viewModel = this.viewModel;
			boolean useSelected = this.useSelectedStyle;
			Context context = this.context;
			EditStyle style;
			Bitmap bitmap;
			// A cached bitmap from PreviewStylesLoader or SelectedStyleUpdater is reused. On a
			// cache miss the style is applied again to the drawable, and that result is not stored
			// in bitmapCache.
			if (useSelected && (style = selectedStyle) != null) {
				bitmap = (Bitmap) viewModel.bitmapCache.get(style);
				if (bitmap == null) {
					Drawable drawable;
					// showPreview picks selectedDrawable over originalDrawable, the same choice
					// PhotoEditorViewModel.publishPreview makes.
					if (viewModel.showPreview) {
						drawable = viewModel.selectedDrawable;
					} else {
						drawable = viewModel.originalDrawable;
					}
					Bitmap source;
					if (drawable != null) {
						source = ViewFinder.toBitmap(drawable);
					} else {
						source = null;
					}
					// With no drawable the job ends here without posting a path or clearing
					// loadingMessageState.
					if (source == null) {
						return Unit.INSTANCE;
					}
					bitmap = ViewFinder.applyStyle(context, source, style);
				}
			} else {
				Drawable drawable;
				if (viewModel.showPreview) {
					drawable = viewModel.selectedDrawable;
				} else {
					drawable = viewModel.originalDrawable;
				}
				if (drawable != null) {
					bitmap = ViewFinder.toBitmap(drawable);
				} else {
					bitmap = null;
				}
				if (bitmap == null) {
					return Unit.INSTANCE;
				}
			}
			// Every save writes the same cache file, and FileOutputStream truncates it first, so a
			// new save replaces the previous one.
			File file = new File(context.getCacheDir(), "edited_photo.jpg");
			FileOutputStream stream = new FileOutputStream(file);
			boolean png = this.asPng;
			try {
				if (png) {
					bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
				} else {
					bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream);
				}
			} catch (Throwable error) {
				// On a compress failure, CloseableKt.closeFinally receives the stream together with the error, and
				// the error then propagates.
				try {
					throw error;
				} finally {
					CloseableKt.closeFinally(stream, error);
				}
			}
			// On the normal path the stream is closed before the path is published, so observers
			// only get the path once the file is closed.
			CloseableKt.closeFinally(stream, null);
			// The path is posted on resultPathState, and loadingMessageState is then reset to null.
			viewModel.resultPathState.postValue(file.getAbsolutePath());
			viewModel.loadingMessageState.postValue(null);
			return Unit.INSTANCE;
		} catch (Throwable throwable) {
			// Any throwable, checked or not, leaves invokeSuspend unchanged and unwrapped.
			throw rethrow(throwable);
		}
	}

	/**
	 * The unchecked cast to T lets a checked throwable be thrown without being declared. The
	 * RuntimeException return type only lets callers write "throw rethrow(...)"; no value is ever
	 * returned.
	 */
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
