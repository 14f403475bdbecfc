package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.google.android.material.card.MaterialCardView;

import androidx.viewbinding.ViewBinding;

/** Binding class for a layout XML file. */
public final class CardItemWithPreviewBinding implements ViewBinding {
  // Tells apart the layouts that share this binding; every variant is rooted at the card.
  public final int variant;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final ImageView imageOne;

  @NonNull
  public final ImageView imageTwo;

  /**
   * Any int is accepted for variant. imageOne and imageTwo share a type, so swapping them compiles
   * but binds the wrong image.
   */
  public CardItemWithPreviewBinding(@NonNull MaterialCardView cardView, @NonNull ImageView imageOne,
      @NonNull ImageView imageTwo, int variant) {
    this.variant = variant;
    this.cardView = cardView;
    this.imageOne = imageOne;
    this.imageTwo = imageTwo;
  }

  @Override
  @NonNull
  public final View getRoot() {
    // Every branch returns cardView, so variant never changes the root; a variant rooted elsewhere
    // needs its own case.
    switch (variant) {
      case 0:
        return cardView;
      default:
        return cardView;
    }
  }
}
