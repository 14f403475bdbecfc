/*
 * Holds the 31 views of a sticker editor layout in final fields for direct access. The only entry
 * point is the constructor: the caller supplies every view positionally and each is assigned to
 * the matching field, with no lookup by id or validation. getRoot returns the first argument, the
 * ConstraintLayout root. No other behaviour exists, so the layout's structure is trusted entirely
 * to whoever calls the constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.slider.Slider;
import com.google.android.material.textview.MaterialTextView;
import com.xiaopo.flying.sticker.StickerView;

import util.pool.AdInstance;
import androidx.viewbinding.ViewBinding;

/** Binding class for a layout XML file. */
public final class StickerEditorBinding implements ViewBinding {
  /**
   * The view getRoot returns; nothing verifies that the other fields live under it.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * cardTop and cardBottom are adjacent MaterialCardView arguments 2 and 3, so a call that swaps
   * them compiles.
   */
  @NonNull
  public final MaterialCardView cardTop;

  @NonNull
  public final MaterialCardView cardBottom;

  @NonNull
    public final FrameLayout frameLayout;
    /**
     * There are eight ImageView arguments: imageOne to imageThree at positions 5 to 7, then
     * iconOne to iconFive at 11, 13, 15, 16 and 18, woven between the LinearLayout rows.
     */
    public final ImageView imageOne;
    public final ImageView imageTwo;
    public final ImageView imageThree;
    public final MaterialTextView titleText;
    public final LinearLayout rowOne;
    public final LinearLayout rowTwo;
    public final ImageView iconOne;
    public final LinearLayout rowThree;
    public final ImageView iconTwo;
    public final LinearLayout rowFour;
    public final ImageView iconThree;
    public final ImageView iconFour;
    public final LinearLayout rowFive;
    public final ImageView iconFive;
    public final ProgressBar progressBar;
    public final AdContainerBinding adContainer;
    /**
     * contentLayout, loadingLayout, overlayLayout and panelLayout are ConstraintLayouts like the
     * root, taken at arguments 25, 27, 24 and 22. Any of them can stand in for another without a
     * compile error.
     */
    public final ConstraintLayout contentLayout;
    public final ConstraintLayout loadingLayout;
    public final LinearLayout controlsRow;
    public final AdInstance includedBar;
    public final MaterialTextView footerText;
    public final ConstraintLayout overlayLayout;
    public final LottieAnimationView animationView;
    public final ConstraintLayout panelLayout;
    /**
     * A StickerView from the com.xiaopo.flying.sticker library, stored as passed.
     */
    public final StickerView stickerView;
    public final Slider slider;
    public final PreviewView previewView;

    /**
     * The parameter list, not the field list, fixes the call order. For example, footerText is
     * declared in the middle of the fields yet is the last argument, number 31.
     */
    public StickerEditorBinding(@NonNull ConstraintLayout rootLayout,
                                 @NonNull MaterialCardView cardTop,
                                 @NonNull MaterialCardView cardBottom,
                                 @NonNull FrameLayout frameLayout,
                                 @NonNull ImageView imageOne,
                                 @NonNull ImageView imageTwo,
                                 @NonNull ImageView imageThree,
                                 @NonNull MaterialTextView titleText,
                                 @NonNull LinearLayout rowOne,
                                 @NonNull LinearLayout rowTwo,
                                 @NonNull ImageView iconOne,
                                 @NonNull LinearLayout rowThree,
                                 @NonNull ImageView iconTwo,
                                 @NonNull LinearLayout rowFour,
                                 @NonNull ImageView iconThree,
                                 @NonNull ImageView iconFour,
                                 @NonNull LinearLayout rowFive,
                                 @NonNull ImageView iconFive,
                                 @NonNull PreviewView previewView,
                                 @NonNull LottieAnimationView animationView,
                                 @NonNull AdInstance includedBar,
                                 @NonNull ConstraintLayout panelLayout,
                                 @NonNull LinearLayout controlsRow,
                                 @NonNull ConstraintLayout overlayLayout,
                                 @NonNull ConstraintLayout contentLayout,
                                 @NonNull AdContainerBinding adContainer,
                                 @NonNull ConstraintLayout loadingLayout,
                                 @NonNull ProgressBar progressBar,
                                 @NonNull Slider slider,
                                 @NonNull StickerView stickerView,
                                 @NonNull MaterialTextView footerText) {
        // Plain reference assignments without checks; the binding holds the caller's own view
        // objects.
        this.rootLayout = rootLayout;
        this.cardTop = cardTop;
        this.cardBottom = cardBottom;
        this.frameLayout = frameLayout;
        this.imageOne = imageOne;
        this.imageTwo = imageTwo;
        this.imageThree = imageThree;
        this.titleText = titleText;
        this.rowOne = rowOne;
        this.rowTwo = rowTwo;
        this.iconOne = iconOne;
        this.rowThree = rowThree;
        this.iconTwo = iconTwo;
        this.rowFour = rowFour;
        this.iconThree = iconThree;
        this.iconFour = iconFour;
        this.rowFive = rowFive;
        this.iconFive = iconFive;
        this.previewView = previewView;
        this.animationView = animationView;
        this.includedBar = includedBar;
        this.panelLayout = panelLayout;
        this.controlsRow = controlsRow;
        this.overlayLayout = overlayLayout;
        this.contentLayout = contentLayout;
        this.adContainer = adContainer;
        this.loadingLayout = loadingLayout;
        this.progressBar = progressBar;
        this.slider = slider;
        this.stickerView = stickerView;
        this.footerText = footerText;
    }

  /**
   * Satisfies ViewBinding by returning the first constructor argument.
   */
  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }
}
