package app.ui.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;

/** Binding class for a layout XML file. */
public final class WebPageBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final WebView webView;

  /**
   * Stores the two views as given; no WebView settings are applied here.
   */
  public WebPageBinding(@NonNull LinearLayout rootLayout, @NonNull WebView webView) {
    this.rootLayout = rootLayout;
    this.webView = webView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }
}
