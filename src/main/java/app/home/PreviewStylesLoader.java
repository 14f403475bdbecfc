package app.home;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import app.ui2.EditStyle;
import graphics.ViewFinder;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Coroutine body that renders one small preview per EditStyle and publishes them, then fills
 * bitmapCache with full-size renders of any styles not yet cached.
 */
public final class PreviewStylesLoader extends Mf.j_2 implements Function2 {
	public final Drawable drawable;
	public final PhotoEditorViewModel viewModel;
	public final Context context;

	public PreviewStylesLoader(Drawable drawable, PhotoEditorViewModel viewModel, Context context, Kf.d_2 completion) {
		super(2, completion);
		this.drawable = drawable;
		this.viewModel = viewModel;
		this.context = context;
	}

	@Override
	public final Kf.d_2 create(Object value, Kf.d_2 completion) {
		PhotoEditorViewModel viewModel = this.viewModel;
		Context context = this.context;
		return new PreviewStylesLoader(drawable, viewModel, context, completion);
	}

	@Override
	public final Object invoke(Object scope, Object completion) {
		return ((PreviewStylesLoader) create((eg.D_2) scope, (Kf.d_2) completion)).invokeSuspend(Unit.a);
	}

	@Override
	public final Object invokeSuspend(Object result) {
		Lf.a_2 coroutineSuspended = Lf.a_2.COROUTINE_SUSPENDED;
		fc.v0_2.I(result);
		Bitmap bitmap = ViewFinder.toBitmap(drawable);
		PhotoEditorViewModel viewModel = this.viewModel;
		// Previews are rendered from a copy whose longer side is at most 200 px
		int maxSide = Math.max(bitmap.getWidth(), bitmap.getHeight());
		Bitmap scaled;
		if (maxSide <= 200) {
			scaled = bitmap;
		} else {
			// For an 800x600 bitmap the factor is 0.25, giving 200x150. The (int) casts truncate,
			// so a side can end up one pixel short.
			float scale = (float) 200 / maxSide;
			scaled = Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() * scale), (int) (bitmap.getHeight() * scale), true);
		}
		Iterable styles = EditStyle.entries;
		int capacity;
		// LinkedHashMap keeps the previews in EditStyle.entries order.
		Map map = new LinkedHashMap<>((capacity = kotlin.collections.P_2.b(kotlin.collections.z_2.p(styles, 10))) < 16 ? 16 : capacity);
		Iterator iterator = styles.iterator();
		Context context;
		while (true) {
			boolean hasNext = iterator.hasNext();
			// The loop leaves context set to this.context, and the full-size pass below relies on
			// that.
			context = this.context;
			if (!hasNext) {
				break;
			}
			Object style;
			map.put(style = iterator.next(), ViewFinder.applyStyle(context, scaled, (EditStyle) style));
		}
		// Previews are published before the slower full-size pass starts.
		viewModel.previewBitmaps.i(map);
		for (EditStyle style : (Iterable<EditStyle>) EditStyle.entries) {
			Map bitmapCache = viewModel.bitmapCache;
			// Entries already cached, for example by SelectedStyleUpdater, are kept. New entries
			// are rendered from the unscaled bitmap.
			if (!bitmapCache.containsKey(style)) {
				bitmapCache.put(style, ViewFinder.applyStyle(context, bitmap, style));
			}
		}
		return Unit.a;
	}
}
