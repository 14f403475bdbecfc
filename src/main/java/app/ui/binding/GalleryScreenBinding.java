/*
 * Collects the 43 views of a gallery screen layout into final fields so callers reach them
 * directly. The only way in is the constructor, which takes every view as a positional argument
 * and assigns it unchanged. The class performs no id lookup, so the caller must already hold each
 * view. getRoot returns the first argument, the ConstraintLayout root, and nothing here inspects
 * or changes any view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.veltelix.ads.NativeAdView;
import com.google.android.material.slider.Slider;
import com.google.android.material.textview.MaterialTextView;
import com.xiaopo.flying.sticker.StickerView;

import util.pool.AdInstance;
import androidx.viewbinding.ViewBinding;

/** Binding class for a layout XML file. */
public final class GalleryScreenBinding implements ViewBinding {
  /**
   * The reference getRoot returns. No check ties the other fields to views inside it.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final RelativeLayout topBar;

  @NonNull
  public final MaterialTextView titleText;

  @NonNull
  public final AdInstance includedBar;

  @NonNull
  public final IncludedHeaderBinding includedHeader;

  /**
   * nativeAd1 is argument 34, and nativeAd2, declared far below it, is argument 35. The two
   * NativeAdView slots are adjacent in calls and easy to swap without any error.
   */
  @NonNull
  public final NativeAdView nativeAd1;

  @NonNull
  public final StickerView stickerView;

  /**
   * imageOne through imageFour are arguments 4 to 7, contiguous and all ImageView. iconOne to
   * iconFour, also ImageView, are spread across arguments 11, 13, 14 and 20, among the rows.
   */
  @NonNull
  public final ImageView imageOne;

  @NonNull
  public final ImageView imageTwo;

  @NonNull
  public final ImageView imageThree;

  @NonNull
  public final ImageView imageFour;

  /**
   * A CameraX PreviewView that is only stored; starting a preview in it is the caller's job.
   */
  @NonNull
  public final PreviewView previewView;

  /**
   * This annotation applies to itemList, the RecyclerView given as argument 38. No adapter or
   * layout manager is set on it here.
   */
  @NonNull
    public final RecyclerView itemList;
    public final MaterialTextView labelOne;
    /**
     * The seven rows rowOne to rowSeven take arguments 9, 10, 12, 15, 17, 19 and 21, interleaved
     * with icons and labels, so their positions cannot be worked out from the names.
     */
    public final LinearLayout rowOne;
    public final LinearLayout rowTwo;
    public final ImageView iconOne;
    public final LinearLayout rowThree;
    public final ImageView iconTwo;
    public final ImageView iconThree;
    public final LinearLayout rowFour;
    public final MaterialTextView labelTwo;
    public final LinearLayout rowFive;
    public final ConstraintLayout cardLayout;
    public final LinearLayout rowSix;
    public final ImageView iconFour;
    public final LinearLayout rowSeven;
    public final ConstraintLayout previewLayout;
    public final ConstraintLayout overlayLayout;
    public final LinearLayout controlsRow;
    public final ConstraintLayout panelLayout;
    /**
     * valueOne and valueTwo are MaterialTextView arguments 41 and 42, just before counterText.
     * counterText is declared as a plain TextView, so any TextView subclass, a MaterialTextView
     * included, is accepted there.
     */
    public final MaterialTextView valueOne;
    public final MaterialTextView valueTwo;
    public final ConstraintLayout bottomLayout;
    public final LinearLayout bottomRow;
    public final LottieAnimationView animationView;
    public final NativeAdView nativeAd2;
    public final ProgressBar progressBar;
    public final ConstraintLayout footerLayout;
    public final ConstraintLayout loadingLayout;
    public final TextView counterText;
    public final AdContainerBinding adContainer;
    public final Slider slider;

    /**
     * Takes 43 positional parameters in an order that does not follow the field declarations. A
     * call must match this list exactly, because most types repeat (ImageView, LinearLayout,
     * ConstraintLayout, MaterialTextView) and a swap between same-typed arguments compiles
     * silently.
     */
    public GalleryScreenBinding(@NonNull ConstraintLayout rootLayout,
                                 @NonNull RelativeLayout topBar,
                                 @NonNull MaterialTextView titleText,
                                 @NonNull ImageView imageOne,
                                 @NonNull ImageView imageTwo,
                                 @NonNull ImageView imageThree,
                                 @NonNull ImageView imageFour,
                                 @NonNull MaterialTextView labelOne,
                                 @NonNull LinearLayout rowOne,
                                 @NonNull LinearLayout rowTwo,
                                 @NonNull ImageView iconOne,
                                 @NonNull LinearLayout rowThree,
                                 @NonNull ImageView iconTwo,
                                 @NonNull ImageView iconThree,
                                 @NonNull LinearLayout rowFour,
                                 @NonNull MaterialTextView labelTwo,
                                 @NonNull LinearLayout rowFive,
                                 @NonNull ConstraintLayout cardLayout,
                                 @NonNull LinearLayout rowSix,
                                 @NonNull ImageView iconFour,
                                 @NonNull LinearLayout rowSeven,
                                 @NonNull PreviewView previewView,
                                 @NonNull ConstraintLayout previewLayout,
                                 @NonNull LottieAnimationView animationView,
                                 @NonNull ConstraintLayout overlayLayout,
                                 @NonNull AdInstance includedBar,
                                 @NonNull ConstraintLayout panelLayout,
                                 @NonNull LinearLayout controlsRow,
                                 @NonNull ConstraintLayout footerLayout,
                                 @NonNull IncludedHeaderBinding includedHeader,
                                 @NonNull AdContainerBinding adContainer,
                                 @NonNull LinearLayout bottomRow,
                                 @NonNull ConstraintLayout bottomLayout,
                                 @NonNull NativeAdView nativeAd1,
                                 @NonNull NativeAdView nativeAd2,
                                 @NonNull ConstraintLayout loadingLayout,
                                 @NonNull ProgressBar progressBar,
                                 @NonNull RecyclerView itemList,
                                 @NonNull Slider slider,
                                 @NonNull StickerView stickerView,
                                 @NonNull MaterialTextView valueOne,
                                 @NonNull MaterialTextView valueTwo,
                                 @NonNull TextView counterText) {
        // Each assignment stores the caller's reference unchanged and unchecked.
        this.rootLayout = rootLayout;
        this.topBar = topBar;
        this.titleText = titleText;
        this.imageOne = imageOne;
        this.imageTwo = imageTwo;
        this.imageThree = imageThree;
        this.imageFour = imageFour;
        this.labelOne = labelOne;
        this.rowOne = rowOne;
        this.rowTwo = rowTwo;
        this.iconOne = iconOne;
        this.rowThree = rowThree;
        this.iconTwo = iconTwo;
        this.iconThree = iconThree;
        this.rowFour = rowFour;
        this.labelTwo = labelTwo;
        this.rowFive = rowFive;
        this.cardLayout = cardLayout;
        this.rowSix = rowSix;
        this.iconFour = iconFour;
        this.rowSeven = rowSeven;
        this.previewView = previewView;
        this.previewLayout = previewLayout;
        this.animationView = animationView;
        this.overlayLayout = overlayLayout;
        this.includedBar = includedBar;
        this.panelLayout = panelLayout;
        this.controlsRow = controlsRow;
        this.footerLayout = footerLayout;
        this.includedHeader = includedHeader;
        this.adContainer = adContainer;
        this.bottomRow = bottomRow;
        this.bottomLayout = bottomLayout;
        this.nativeAd1 = nativeAd1;
        this.nativeAd2 = nativeAd2;
        this.loadingLayout = loadingLayout;
        this.progressBar = progressBar;
        this.itemList = itemList;
        this.slider = slider;
        this.stickerView = stickerView;
        this.valueOne = valueOne;
        this.valueTwo = valueTwo;
        this.counterText = counterText;
    }

  /**
   * Satisfies ViewBinding with the root passed first to the constructor.
   */
  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }
}
