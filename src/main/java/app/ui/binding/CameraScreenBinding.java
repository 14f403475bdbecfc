/*
 * Holds direct references to the views of a camera screen layout, so callers reach each view
 * through a final field instead of looking it up by id. The class does no lookup of its own:
 * whoever builds it must already hold every view and pass all 36 to the constructor, which stores
 * each one in the field of the same name. getRoot hands back the ConstraintLayout given as the
 * first argument, and that is the only behaviour beyond holding references.
 */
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
import com.xiaopo.flying.sticker.StickerView;

import util.pool.AdInstance;
import androidx.viewbinding.ViewBinding;

/** Binding class for a layout XML file. */
public final class CameraScreenBinding implements ViewBinding {
  /**
   * getRoot returns exactly this reference, so whatever ConstraintLayout the caller passes first
   * becomes the root, whether or not the other views sit inside it.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final MaterialCardView buttonComplete;

  @NonNull
  public final ConstraintLayout linearLayoutTop;

  /**
   * Typed as AdInstance from util.pool rather than as a widget type; it is stored as given, and
   * getRoot never returns it.
   */
  @NonNull
  public final AdInstance includedBar;

  /**
   * Held as an IncludedHeaderBinding object rather than as a View, so the constructor takes that
   * object whole.
   */
  @NonNull
  public final IncludedHeaderBinding includedHeader;

  @NonNull
  public final ImageView buttonCloseTakePhoto;

  @NonNull
  public final ImageView shareButton;

  @NonNull
  public final ImageView galleryButton;

  @NonNull
  public final ConstraintLayout loadingLayout;

  @NonNull
  public final LottieAnimationView animationView;

  /**
   * A CameraX PreviewView that this class only stores; connecting a camera use case to it is left
   * to the caller.
   */
  @NonNull
  public final PreviewView previewView;

  @NonNull
  public final ImageView gridButton;

    public final ImageView buttonExtend;
    public final MaterialTextView buttonConvert;
    public final RelativeLayout banner;
    /**
     * nativeAd1, nativeAdView and nativeAdView2 all have type NativeAdView and arrive as
     * constructor arguments 29, 30 and 31 in a row, so a call that swaps two of them still
     * compiles and binds the wrong views.
     */
    public final NativeAdView nativeAd1;
    public final NativeAdView nativeAdView;
    public final NativeAdView nativeAdView2;
    public final StickerView stickerView;
    public final ImageView tagPremium;
    public final AdContainerBinding adContainer;
    public final ConstraintLayout layoutTakePhoto;
    public final LinearLayout layoutOptions;
    public final ConstraintLayout panelLayout;
    public final LinearLayout toolsRow;
    public final ImageView zoomButton;
    public final MaterialTextView buttonStopRecord;
    public final LinearLayout filterRow;
    public final LinearLayout bottomRow;
    public final LinearLayout sideRow;
    public final MaterialTextView buttonOriginal;
    public final MaterialTextView buttonRecord;
    /**
     * A Material Slider stored as passed; no value range or listener is set here.
     */
    public final Slider zoomSlider;
    public final ImageView switchCameraButton;
    public final ProgressBar progressLoading;


    /**
     * Callers must follow this parameter list, not the field list, because the two orders differ.
     * For example, the second argument is banner, which is declared only as the sixteenth field.
     * Nine parameters are ImageView, so type checking cannot catch one put in the wrong place.
     */
    public CameraScreenBinding(@NonNull ConstraintLayout rootLayout,
                                     @NonNull RelativeLayout banner,
                                     @NonNull ImageView backButton,
                                     @NonNull ImageView shareButton,
                                     @NonNull ImageView buttonCloseTakePhoto,
                                     @NonNull MaterialCardView buttonComplete,
                                     @NonNull MaterialTextView buttonConvert,
                                     @NonNull ImageView buttonExtend,
                                     @NonNull LinearLayout toolsRow,
                                     @NonNull ImageView gridButton,
                                     @NonNull LinearLayout filterRow,
                                     @NonNull ImageView zoomButton,
                                     @NonNull LinearLayout bottomRow,
                                     @NonNull MaterialTextView buttonOriginal,
                                     @NonNull MaterialTextView buttonRecord,
                                     @NonNull LinearLayout sideRow,
                                     @NonNull ImageView switchCameraButton,
                                     @NonNull MaterialTextView buttonStopRecord,
                                     @NonNull ImageView galleryButton,
                                     @NonNull PreviewView previewView,
                                     @NonNull LottieAnimationView animationView,
                                     @NonNull AdInstance includedBar,
                                     @NonNull ConstraintLayout panelLayout,
                                     @NonNull LinearLayout layoutOptions,
                                     @NonNull ConstraintLayout layoutTakePhoto,
                                     @NonNull IncludedHeaderBinding includedHeader,
                                     @NonNull AdContainerBinding adContainer,
                                     @NonNull ConstraintLayout linearLayoutTop,
                                     @NonNull NativeAdView nativeAd1,
                                     @NonNull NativeAdView nativeAdView,
                                     @NonNull NativeAdView nativeAdView2,
                                     @NonNull ConstraintLayout loadingLayout,
                                     @NonNull ProgressBar progressLoading,
                                     @NonNull Slider zoomSlider,
                                     @NonNull StickerView stickerView,
                                     @NonNull ImageView tagPremium) {
        // Each parameter is assigned to the field of the same name with no null check, so the
        // binding shares the same view objects the caller passed.
        this.rootLayout = rootLayout;
        this.banner = banner;
        this.backButton = backButton;
        this.shareButton = shareButton;
        this.buttonCloseTakePhoto = buttonCloseTakePhoto;
        this.buttonComplete = buttonComplete;
        this.buttonConvert = buttonConvert;
        this.buttonExtend = buttonExtend;
        this.toolsRow = toolsRow;
        this.gridButton = gridButton;
        this.filterRow = filterRow;
        this.zoomButton = zoomButton;
        this.bottomRow = bottomRow;
        this.buttonOriginal = buttonOriginal;
        this.buttonRecord = buttonRecord;
        this.sideRow = sideRow;
        this.switchCameraButton = switchCameraButton;
        this.buttonStopRecord = buttonStopRecord;
        this.galleryButton = galleryButton;
        this.previewView = previewView;
        this.animationView = animationView;
        this.includedBar = includedBar;
        this.panelLayout = panelLayout;
        this.layoutOptions = layoutOptions;
        this.layoutTakePhoto = layoutTakePhoto;
        this.includedHeader = includedHeader;
        this.adContainer = adContainer;
        this.linearLayoutTop = linearLayoutTop;
        this.nativeAd1 = nativeAd1;
        this.nativeAdView = nativeAdView;
        this.nativeAdView2 = nativeAdView2;
        this.loadingLayout = loadingLayout;
        this.progressLoading = progressLoading;
        this.zoomSlider = zoomSlider;
        this.stickerView = stickerView;
        this.tagPremium = tagPremium;
    }

  /**
   * Satisfies ViewBinding by returning rootLayout, which makes the first constructor argument the
   * one view a caller needs to place the whole layout.
   */
  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }
}
