/*
 * Callback given an AdItem together with the previous View when a view is bound.
 */
package app.player.callback;

import android.view.View;

public interface ViewBindListener {
    void onViewBound(AdItem adItem, View oldView);
}
