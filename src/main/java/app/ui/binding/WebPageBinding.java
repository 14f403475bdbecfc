/*
 * Binds a layout that holds one WebView under a LinearLayout root. inflate creates
 * R.layout.web_page and passes the root to bind, which finds the WebView by id or throws a
 * NullPointerException naming the id.
 */
package app.ui.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;
import views.ViewFinder;
import com.evnelia.sketch.ardrawing.trace.anime.paint.R;
import android.view.ViewGroup;
import android.view.LayoutInflater;

/** Binding class for a layout XML file. */
public final class WebPageBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final WebView webView;

  public WebPageBinding(@NonNull LinearLayout rootLayout, @NonNull WebView webView) {
    this.rootLayout = rootLayout;
    this.webView = webView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }

    public static WebPageBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static WebPageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // A given parent only supplies layout parameters here. addView attaches afterwards, so
        // attachToParent set to true needs a non-null parent.
        View root = inflater.inflate(R.layout.web_page, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static WebPageBinding bind(View rootView) {
        int id = R.id.webView;
        WebView webView = (WebView) ViewFinder.findChildViewById(id, rootView);
        if (webView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        // Casting rootView to LinearLayout makes bind reject any other root type with
        // ClassCastException.
        return new WebPageBinding((LinearLayout) rootView, webView);
    }
}
