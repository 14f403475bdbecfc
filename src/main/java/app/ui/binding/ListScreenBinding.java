/*
 * Pairs a FrameLayout root with one RecyclerView. The constructor stores both references as given,
 * and getRoot returns the FrameLayout, so the list is reached only through the recyclerView field.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

/** Binding class for a layout XML file. */
public final class ListScreenBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final RecyclerView recyclerView;

  public ListScreenBinding(@NonNull FrameLayout rootLayout,
                            @NonNull RecyclerView recyclerView) {
    this.rootLayout = rootLayout;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }
}
