package app.home;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import java.io.File;
import java.io.FileOutputStream;

import app.ui2.EditStyle;
import graphics.ViewFinder;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Coroutine body that writes the current photo, styled or unstyled, into the cache directory and
 * publishes the file's path.
 */
public final class EditedPhotoSaver extends Mf.j_2 implements Function2 {
	public final boolean useSelectedStyle;
	public final EditStyle selectedStyle;
	public final PhotoEditorViewModel viewModel;
	public final Context context;
	public final boolean asPng;

	public EditedPhotoSaver(boolean useSelectedStyle, EditStyle selectedStyle, PhotoEditorViewModel viewModel, Context context, boolean asPng, Kf.d_2 completion) {
		super(2, completion);
		this.useSelectedStyle = useSelectedStyle;
		this.selectedStyle = selectedStyle;
		this.viewModel = viewModel;
		this.context = context;
		this.asPng = asPng;
	}

	@Override
	public final Kf.d_2 create(Object value, Kf.d_2 completion) {
		PhotoEditorViewModel viewModel = this.viewModel;
		return new EditedPhotoSaver(useSelectedStyle, selectedStyle, viewModel, context, asPng, completion);
	}

	@Override
	public final Object invoke(Object scope, Object completion) {
		return ((EditedPhotoSaver) create((eg.D_2) scope, (Kf.d_2) completion)).invokeSuspend(Unit.a);
	}

	@Override
	public final Object invokeSuspend(Object result) {
		try {
			Lf.a_2 coroutineSuspended = Lf.a_2.COROUTINE_SUSPENDED;
			fc.v0_2.I(result);
			PhotoEditorViewModel viewModel = this.viewModel;
			boolean useSelected = this.useSelectedStyle;
			Context context = this.context;
			EditStyle style;
			Bitmap bitmap;
			// A selected style is used only when useSelectedStyle is true and a style is set.
			// Otherwise the unstyled previewed or original drawable is written.
			if (useSelected && (style = selectedStyle) != null) {
				bitmap = (Bitmap) viewModel.bitmapCache.get(style);
				// On a cache miss the style is rendered here but not stored in bitmapCache.
				if (bitmap == null) {
					Drawable drawable;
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
					// With no drawable to render, nothing is written and no state is posted.
					if (source == null) {
						return Unit.a;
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
					return Unit.a;
				}
			}
			// Every save overwrites this same file, and its name stays the same whether PNG or
			// JPEG is written.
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
				// On a compress failure, i9.a_2.o receives the stream together with the error, and
				// the error then propagates.
				try {
					throw error;
				} finally {
					i9.a_2.o(stream, error);
				}
			}
			i9.a_2.o(stream, null);
			// The path is posted on errorState, and savedPhotoState is then reset to null.
			viewModel.errorState.i(file.getAbsolutePath());
			viewModel.savedPhotoState.i(null);
			return Unit.a;
		} catch (Throwable throwable) {
			throw rethrow(throwable);
		}
	}

	/**
	 * Erasure lets checked exceptions, such as the one FileOutputStream can throw, pass without
	 * being declared.
	 */
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
