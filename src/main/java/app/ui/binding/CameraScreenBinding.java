package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.veltelix.ads.NativeAdView;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.slider.Slider;
import com.google.android.material.textview.MaterialTextView;
import com.google.firebase.messaging.o_2;
import com.xiaopo.flying.sticker.StickerView;

import util.pool.AdInstance;
import androidx.viewbinding.ViewBinding;

/** Binding class for a layout XML file. */
public final class CameraScreenBinding implements ViewBinding {
  /**
   * The view getRoot returns; attach or set this one as content, not one of the children.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final MaterialCardView captureCard;

  @NonNull
  public final ConstraintLayout emptyStateLayout;

  /**
   * Held exactly as passed, like every field here; this class reads no value from it.
   */
  @NonNull
  public final AdInstance includedBar;

  /**
   * Typed as another binding rather than a view, so its views are reached through it.
   */
  @NonNull
  public final IncludedHeaderBinding includedHeader;

  @NonNull
  public final ImageView flashButton;

  @NonNull
  public final ImageView shareButton;

  @NonNull
  public final ImageView galleryButton;

  @NonNull
  public final ConstraintLayout loadingLayout;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final PreviewView previewView;

  @NonNull
  public final ImageView gridButton;

    public final ImageView settingsButton;
    public final MaterialTextView titleText;
    public final RelativeLayout topBar;
    public final NativeAdView nativeAd1;
    public final NativeAdView nativeAd2;
    public final NativeAdView nativeAd3;
    public final StickerView stickerView;
    public final ImageView watermarkImage;
    public final o_2 adContainer;
    public final ConstraintLayout overlayLayout;
    public final LinearLayout controlsRow;
    public final ConstraintLayout panelLayout;
    public final LinearLayout toolsRow;
    public final ImageView zoomButton;
    public final MaterialTextView counterText;
    public final LinearLayout filterRow;
    public final LinearLayout bottomRow;
    public final LinearLayout sideRow;
    public final MaterialTextView label1;
    public final MaterialTextView label2;
    public final Slider zoomSlider;
    public final ImageView switchCameraButton;
    public final ProgressBar progressBar;


    /**
     * Arguments are positional and their order differs from the field order above. Many share a
     * type (eleven ImageView, three NativeAdView, four ConstraintLayout), so swapping two of them
     * compiles but binds the wrong view.
     */
    public CameraScreenBinding(@NonNull ConstraintLayout rootLayout,
                                     @NonNull RelativeLayout topBar,
                                     @NonNull ImageView backButton,
                                     @NonNull ImageView shareButton,
                                     @NonNull ImageView flashButton,
                                     @NonNull MaterialCardView captureCard,
                                     @NonNull MaterialTextView titleText,
                                     @NonNull ImageView settingsButton,
                                     @NonNull LinearLayout toolsRow,
                                     @NonNull ImageView gridButton,
                                     @NonNull LinearLayout filterRow,
                                     @NonNull ImageView zoomButton,
                                     @NonNull LinearLayout bottomRow,
                                     @NonNull MaterialTextView label1,
                                     @NonNull MaterialTextView label2,
                                     @NonNull LinearLayout sideRow,
                                     @NonNull ImageView switchCameraButton,
                                     @NonNull MaterialTextView counterText,
                                     @NonNull ImageView galleryButton,
                                     @NonNull PreviewView previewView,
                                     @NonNull LottieAnimationView animationView,
                                     @NonNull AdInstance includedBar,
                                     @NonNull ConstraintLayout panelLayout,
                                     @NonNull LinearLayout controlsRow,
                                     @NonNull ConstraintLayout overlayLayout,
                                     @NonNull IncludedHeaderBinding includedHeader,
                                     @NonNull o_2 adContainer,
                                     @NonNull ConstraintLayout emptyStateLayout,
                                     @NonNull NativeAdView nativeAd1,
                                     @NonNull NativeAdView nativeAd2,
                                     @NonNull NativeAdView nativeAd3,
                                     @NonNull ConstraintLayout loadingLayout,
                                     @NonNull ProgressBar progressBar,
                                     @NonNull Slider zoomSlider,
                                     @NonNull StickerView stickerView,
                                     @NonNull ImageView watermarkImage) {
        // Plain assignment with no null checks; a null argument is stored and fails only when that
        // field is used.
        this.rootLayout = rootLayout;
        this.topBar = topBar;
        this.backButton = backButton;
        this.shareButton = shareButton;
        this.flashButton = flashButton;
        this.captureCard = captureCard;
        this.titleText = titleText;
        this.settingsButton = settingsButton;
        this.toolsRow = toolsRow;
        this.gridButton = gridButton;
        this.filterRow = filterRow;
        this.zoomButton = zoomButton;
        this.bottomRow = bottomRow;
        this.label1 = label1;
        this.label2 = label2;
        this.sideRow = sideRow;
        this.switchCameraButton = switchCameraButton;
        this.counterText = counterText;
        this.galleryButton = galleryButton;
        this.previewView = previewView;
        this.animationView = animationView;
        this.includedBar = includedBar;
        this.panelLayout = panelLayout;
        this.controlsRow = controlsRow;
        this.overlayLayout = overlayLayout;
        this.includedHeader = includedHeader;
        this.adContainer = adContainer;
        this.emptyStateLayout = emptyStateLayout;
        this.nativeAd1 = nativeAd1;
        this.nativeAd2 = nativeAd2;
        this.nativeAd3 = nativeAd3;
        this.loadingLayout = loadingLayout;
        this.progressBar = progressBar;
        this.zoomSlider = zoomSlider;
        this.stickerView = stickerView;
        this.watermarkImage = watermarkImage;
    }

  /**
   * Always the rootLayout given first to the constructor.
   */
  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }
}
