/*
 * Holds the photo editor's images and style results and exposes them as LiveData. bitmapCache maps
 * each EditStyle to its full-size styled bitmap. PreviewStylesLoader and SelectedStyleUpdater fill
 * it, currentDrawable and EditedPhotoSaver read it, and resetPreview cancels the running job and
 * empties it. Each state field is paired with a second field that refers to the same LiveData
 * object.
 */
package app.home;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.util.LinkedHashMap;

import app.ui2.EditStyle;

public final class PhotoEditorViewModel extends androidx.lifecycle.ViewModel {
	public Drawable originalDrawable;
	public Drawable selectedDrawable;
	public Drawable previewDrawable;
	/**
	 * Chooses selectedDrawable over originalDrawable wherever an unstyled image is needed.
	 */
	public boolean showPreview;
	public EditStyle selectedStyle;
	public kotlinx.coroutines.Job job;
	/**
	 * Keyed by EditStyle, holding full-size bitmaps; insertion order is kept.
	 */
	public final LinkedHashMap bitmapCache = new LinkedHashMap<>();
	public final androidx.lifecycle.MutableLiveData previewBitmaps = new androidx.lifecycle.MutableLiveData();
	public final androidx.lifecycle.MutableLiveData previewBitmapsLive = previewBitmaps;
	public final androidx.lifecycle.MutableLiveData selectedPreview = new androidx.lifecycle.MutableLiveData();
	public final androidx.lifecycle.MutableLiveData selectedPreviewLive = selectedPreview;
	public final androidx.lifecycle.MutableLiveData drawableState = new androidx.lifecycle.MutableLiveData();
	public final androidx.lifecycle.MutableLiveData drawableStateLive = drawableState;
	public final androidx.lifecycle.MutableLiveData saveState = new androidx.lifecycle.MutableLiveData();
	public final androidx.lifecycle.MutableLiveData saveStateLive = saveState;
	public final androidx.lifecycle.MutableLiveData loadingMessageState = new androidx.lifecycle.MutableLiveData();
	public final androidx.lifecycle.MutableLiveData loadingMessageLive = loadingMessageState;
	public final androidx.lifecycle.MutableLiveData resultPathState = new androidx.lifecycle.MutableLiveData();
	public final androidx.lifecycle.MutableLiveData resultPathLive = resultPathState;

	/**
	 * The job is cancelled before the cache is cleared; when no job is set, only the cache is
	 * cleared.
	 */
	public final void resetPreview() {
		kotlinx.coroutines.Job job = this.job;
		if (job != null) {
			job.cancel(null);
		}
		bitmapCache.clear();
	}

	/**
	 * Fallback order: the cached bitmap of the selected style, then previewDrawable, then
	 * originalDrawable. The result is null only when all three are missing. A cached bitmap is
	 * wrapped in a new BitmapDrawable on every call.
	 */
	public final Drawable currentDrawable() {
		EditStyle style = this.selectedStyle;
		if (style != null) {
			Bitmap bitmap = (Bitmap) bitmapCache.get(style);
			if (bitmap == null) {
				Drawable drawable = this.previewDrawable;
				return drawable == null ? originalDrawable : drawable;
			}
			return new BitmapDrawable(null, bitmap);
		}
		Drawable drawable = this.previewDrawable;
		return drawable == null ? originalDrawable : drawable;
	}

	/**
	 * Posts nothing while a style is selected or when the chosen drawable is null.
	 */
	public final void publishPreview() {
		if (selectedStyle == null) {
			Drawable drawable;
			if (showPreview) {
				drawable = selectedDrawable;
			} else {
				drawable = originalDrawable;
			}
			if (drawable != null) {
				drawableState.postValue(drawable);
			}
		}
	}

	// The states under the names the edit photo screen observes them by.
	public final androidx.lifecycle.MutableLiveData getStyleState() {
		return previewBitmapsLive;
	}

	public final androidx.lifecycle.MutableLiveData getImageState() {
		return selectedPreviewLive;
	}

	public final androidx.lifecycle.MutableLiveData getCropState() {
		return drawableStateLive;
	}

	public final androidx.lifecycle.MutableLiveData getLoadingMessage() {
		return loadingMessageLive;
	}

	public final androidx.lifecycle.MutableLiveData getResultPath() {
		return resultPathLive;
	}

	public final boolean isPreviewEnabled() {
		return showPreview;
	}
}
