package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.google.android.material.card.MaterialCardView;

import androidx.viewbinding.ViewBinding;

/** Binding class for a layout XML file. */
public final class CardItemBinding implements ViewBinding {
  // Tells apart the layouts that share this binding; every variant is rooted at the card.
  public final int variant;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final ImageView imageView;

  /**
   * Any int is accepted for variant; no range is checked.
   */
  public CardItemBinding(@NonNull MaterialCardView cardView, @NonNull ImageView imageView, int variant) {
    this.variant = variant;
    this.cardView = cardView;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    // Every branch returns cardView, so variant never changes the root; a variant with another
    // root needs its own case.
    switch (variant) {
      case 0:
        return cardView;
      default:
        return cardView;
    }
  }
}
