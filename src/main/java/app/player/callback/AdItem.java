/*
 * Contract for an ad item backed by a View: it exposes the view, reacts to being shown and
 * released, toggles visibility, sets a cover image and binds an ad.
 */
package app.player.callback;

import android.graphics.drawable.Drawable;
import android.view.View;

import base.BaseItem;

import java.lang.ref.WeakReference;

public interface AdItem extends BaseItem {
    View getAdView();

    void onAdShown();
    void setVisible(boolean visible);


    void onAdRelease();
    public void setCoverImage(Drawable drawable);

    public void bindAd(Object rootView, WeakReference cachedAdRef, boolean isBuyUser);
}
