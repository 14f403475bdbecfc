/*
 * Renders every EditStyle for a drawable in two passes on a background job. The first pass scales
 * a copy down, applies each style to it and posts the style-to-thumbnail map on previewBitmaps.
 * The second pass applies each style to the full-size bitmap and stores the results in the view
 * model's bitmapCache. The thumbnails are posted before the slower full-size pass begins.
 */
package app.home;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import app.ui2.EditStyle;
import graphics.ViewFinder;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class PreviewStylesLoader extends SuspendLambda implements Function2<Object, Object, Object> {
	public final Drawable drawable;
	public final PhotoEditorViewModel viewModel;
	public final Context context;

	public PreviewStylesLoader(Drawable drawable, PhotoEditorViewModel viewModel, Context context, Continuation completion) {
		super(2, completion);
		this.drawable = drawable;
		this.viewModel = viewModel;
		this.context = context;
	}

	@Override
	public final Continuation create(Object value, Continuation completion) {
		PhotoEditorViewModel viewModel = this.viewModel;
		Context context = this.context;
		return new PreviewStylesLoader(drawable, viewModel, context, completion);
	}

	@Override
	public final Object invoke(Object scope, Object completion) {
		return ((PreviewStylesLoader) create((kotlinx.coroutines.CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
	}

	@Override
	public final Object invokeSuspend(Object result) {
		CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
		ResultKt.throwOnFailure(result);
		Bitmap bitmap = ViewFinder.toBitmap(drawable);
		PhotoEditorViewModel viewModel = this.viewModel;
		// Previews are rendered from a copy whose longer side is at most 200 px
		int maxSide = Math.max(bitmap.getWidth(), bitmap.getHeight());
		Bitmap scaled;
		// Example: a 1000 x 500 bitmap gets scale 0.2 and becomes 200 x 100, while a 150 x 90
		// bitmap is used as is. The int casts truncate, so a side can end up a pixel below the
		// exact ratio.
		if (maxSide <= 200) {
			scaled = bitmap;
		} else {
			float scale = (float) 200 / maxSide;
			scaled = Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() * scale), (int) (bitmap.getHeight() * scale), true);
		}
		Iterable styles = EditStyle.getEntries();
		int capacity;
		// LinkedHashMap keeps the previews in EditStyle.getEntries() order.
		Map map = new LinkedHashMap<>((capacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(styles, 10))) < 16 ? 16 : capacity);
		Iterator iterator = styles.iterator();
		Context context;
		// context is reread on every pass, so after the loop it holds this.context for the
		// full-size pass.
		while (true) {
			boolean hasNext = iterator.hasNext();
			context = this.context;
			if (!hasNext) {
				break;
			}
			Object style;
			map.put(style = iterator.next(), ViewFinder.applyStyle(context, scaled, (EditStyle) style));
		}
		viewModel.previewBitmaps.postValue(map);
		for (EditStyle style : (Iterable<EditStyle>) EditStyle.getEntries()) {
			Map bitmapCache = viewModel.bitmapCache;
			// Styles already cached, such as one set by SelectedStyleUpdater, keep their bitmap
			// and are not recomputed.
			if (!bitmapCache.containsKey(style)) {
				bitmapCache.put(style, ViewFinder.applyStyle(context, bitmap, style));
			}
		}
		return Unit.INSTANCE;
	}
}
