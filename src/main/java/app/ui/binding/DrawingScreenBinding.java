/*
 * Groups the 54 views of a drawing screen layout into final fields so callers can use them
 * directly. Instances come only from the constructor, which takes every view as a positional
 * argument and assigns it unchanged. The class finds no views by id itself, so whoever constructs
 * it must already hold each one. getRoot returns the ConstraintLayout given first; apart from
 * storing references, that is all the class does.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.veltelix.ads.NativeAdView;
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.component.GridOverlayView;
import com.google.android.material.slider.Slider;
import com.google.android.material.textview.MaterialTextView;
import com.google.firebase.messaging.o_2;
import com.xiaopo.flying.sticker.StickerView;

import util.pool.AdInstance;
import androidx.viewbinding.ViewBinding;

/** Binding class for a layout XML file. */
public final class DrawingScreenBinding implements ViewBinding {
  /**
   * Returned by getRoot. The other views are not checked to be inside it.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * There are two FrameLayout parameters, canvasFrame at position 25 and adFrame at 41, so either
   * reference can be passed in the other's place without a compile error.
   */
  @NonNull
  public final FrameLayout canvasFrame;

  @NonNull
  public final ConstraintLayout canvasLayout;

  @NonNull
  public final ConstraintLayout loadingLayout;

  /**
   * A ProgressBar stored as passed; its visibility and progress are left to the caller.
   */
  @NonNull
  public final ProgressBar progressBar;

    public final AppCompatImageView redoButton;
    public final AppCompatImageView undoButton;
    public final RelativeLayout topBar;
    public final View dividerView;
    public final ImageView brushButton;
    public final ImageView colorButton;
    public final ImageView eraserButton;
    public final ImageView gridButton;
    public final ImageView layersButton;
    public final ImageView zoomInButton;
    public final ImageView zoomOutButton;
    public final LinearLayout opacityRow;
    public final LinearLayout bottomRow;
    public final ConstraintLayout emptyStateLayout;
    public final ConstraintLayout footerLayout;
    public final FrameLayout adFrame;
    public final IncludedHeaderBinding includedHeader;
    /**
     * Declared with the imported type o_2. The constructor stores it as the 34th argument, and
     * nothing else in this class reads it.
     */
    public final o_2 adContainer;
    /**
     * nativeAd1, nativeAd2 and nativeAd3 are arguments 38, 39 and 40, all NativeAdView, so only
     * careful ordering by the caller keeps each tied to the right view.
     */
    public final NativeAdView nativeAd1;
    public final NativeAdView nativeAd2;
    public final NativeAdView nativeAd3;
    public final AppCompatImageView previewButton;
    public final AppCompatImageView saveButton;
    public final ConstraintLayout panelLayout;
    /**
     * The five numbered LinearLayout rows are arguments 28 to 31 and then 35. emptyStateLayout,
     * includedHeader and adContainer sit between rowFour and rowFive, so counting positions from
     * the field list would misplace rowFive.
     */
    public final LinearLayout rowOne;
    public final LinearLayout rowTwo;
    public final LinearLayout rowThree;
    public final LinearLayout rowFour;
    public final LinearLayout rowFive;
    public final LinearLayout toolsRow;
    /**
     * GridOverlayView comes from the app's ui.component package; this binding only stores it.
     */
    public final GridOverlayView gridOverlay;
    /**
     * A Material Slider; no range or listener is set here.
     */
    public final Slider opacitySlider;
    public final TextView counterText;
    public final MaterialTextView toolLabel;
    public final MaterialTextView sizeText;
    public final PreviewView previewView;
    public final LottieAnimationView animationView;
    public final StickerView stickerView;
    /**
     * valueOne and valueTwo are arguments 49 and 50, but valueThree is 53, because the
     * MaterialTextView labels labelOne and labelTwo come between them in the parameter list.
     */
    public final AppCompatTextView valueOne;
    public final AppCompatTextView valueTwo;
    public final AppCompatTextView valueThree;
    public final MaterialTextView labelOne;
    public final MaterialTextView labelTwo;
    public final MaterialTextView titleText;
    public final AdInstance includedBar;
    public final AppCompatImageView backButton;
    public final ImageView helpButton;
    /**
     * A second LottieAnimationView beside animationView. The two are arguments 19 and 37, and the
     * compiler treats them as interchangeable.
     */
    public final LottieAnimationView hintAnimation;
    public final View separatorView;

    /**
     * Callers must follow the parameter order, which differs from the field order. With 54
     * positional arguments and many repeated types (8 ImageView, 5 AppCompatImageView, 8
     * LinearLayout, 6 ConstraintLayout), a misordered call usually compiles and only shows up when
     * the wrong view receives updates.
     */
    public DrawingScreenBinding(@NonNull ConstraintLayout rootLayout,
                                 @NonNull RelativeLayout topBar,
                                 @NonNull AppCompatImageView backButton,
                                 @NonNull AppCompatImageView undoButton,
                                 @NonNull AppCompatImageView redoButton,
                                 @NonNull AppCompatImageView saveButton,
                                 @NonNull LinearLayout toolsRow,
                                 @NonNull ImageView brushButton,
                                 @NonNull ImageView eraserButton,
                                 @NonNull ImageView colorButton,
                                 @NonNull ImageView layersButton,
                                 @NonNull MaterialTextView toolLabel,
                                 @NonNull ImageView zoomInButton,
                                 @NonNull ImageView zoomOutButton,
                                 @NonNull MaterialTextView sizeText,
                                 @NonNull ImageView gridButton,
                                 @NonNull LinearLayout bottomRow,
                                 @NonNull PreviewView previewView,
                                 @NonNull LottieAnimationView animationView,
                                 @NonNull GridOverlayView gridOverlay,
                                 @NonNull View dividerView,
                                 @NonNull AppCompatImageView previewButton,
                                 @NonNull ImageView helpButton,
                                 @NonNull ConstraintLayout canvasLayout,
                                 @NonNull FrameLayout canvasFrame,
                                 @NonNull AdInstance includedBar,
                                 @NonNull ConstraintLayout panelLayout,
                                 @NonNull LinearLayout rowOne,
                                 @NonNull LinearLayout rowTwo,
                                 @NonNull LinearLayout rowThree,
                                 @NonNull LinearLayout rowFour,
                                 @NonNull ConstraintLayout emptyStateLayout,
                                 @NonNull IncludedHeaderBinding includedHeader,
                                 @NonNull o_2 adContainer,
                                 @NonNull LinearLayout rowFive,
                                 @NonNull ConstraintLayout footerLayout,
                                 @NonNull LottieAnimationView hintAnimation,
                                 @NonNull NativeAdView nativeAd1,
                                 @NonNull NativeAdView nativeAd2,
                                 @NonNull NativeAdView nativeAd3,
                                 @NonNull FrameLayout adFrame,
                                 @NonNull ConstraintLayout loadingLayout,
                                 @NonNull ProgressBar progressBar,
                                 @NonNull LinearLayout opacityRow,
                                 @NonNull Slider opacitySlider,
                                 @NonNull StickerView stickerView,
                                 @NonNull MaterialTextView titleText,
                                 @NonNull TextView counterText,
                                 @NonNull AppCompatTextView valueOne,
                                 @NonNull AppCompatTextView valueTwo,
                                 @NonNull MaterialTextView labelOne,
                                 @NonNull MaterialTextView labelTwo,
                                 @NonNull AppCompatTextView valueThree,
                                 @NonNull View separatorView) {
        // Plain reference copies with no null checks. Each of the 54 final fields is written
        // exactly once here, as Java requires.
        this.rootLayout = rootLayout;
        this.topBar = topBar;
        this.backButton = backButton;
        this.undoButton = undoButton;
        this.redoButton = redoButton;
        this.saveButton = saveButton;
        this.toolsRow = toolsRow;
        this.brushButton = brushButton;
        this.eraserButton = eraserButton;
        this.colorButton = colorButton;
        this.layersButton = layersButton;
        this.toolLabel = toolLabel;
        this.zoomInButton = zoomInButton;
        this.zoomOutButton = zoomOutButton;
        this.sizeText = sizeText;
        this.gridButton = gridButton;
        this.bottomRow = bottomRow;
        this.previewView = previewView;
        this.animationView = animationView;
        this.gridOverlay = gridOverlay;
        this.dividerView = dividerView;
        this.previewButton = previewButton;
        this.helpButton = helpButton;
        this.canvasLayout = canvasLayout;
        this.canvasFrame = canvasFrame;
        this.includedBar = includedBar;
        this.panelLayout = panelLayout;
        this.rowOne = rowOne;
        this.rowTwo = rowTwo;
        this.rowThree = rowThree;
        this.rowFour = rowFour;
        this.emptyStateLayout = emptyStateLayout;
        this.includedHeader = includedHeader;
        this.adContainer = adContainer;
        this.rowFive = rowFive;
        this.footerLayout = footerLayout;
        this.hintAnimation = hintAnimation;
        this.nativeAd1 = nativeAd1;
        this.nativeAd2 = nativeAd2;
        this.nativeAd3 = nativeAd3;
        this.adFrame = adFrame;
        this.loadingLayout = loadingLayout;
        this.progressBar = progressBar;
        this.opacityRow = opacityRow;
        this.opacitySlider = opacitySlider;
        this.stickerView = stickerView;
        this.titleText = titleText;
        this.counterText = counterText;
        this.valueOne = valueOne;
        this.valueTwo = valueTwo;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.valueThree = valueThree;
        this.separatorView = separatorView;
    }

  /**
   * Gives ViewBinding callers the first constructor argument and looks at nothing else.
   */
  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }
}
