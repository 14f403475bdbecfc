package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.veltelix.ads.NativeAdView;
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.component.AppToolBar;

import androidx.viewbinding.ViewBinding;

/** Binding class for a layout XML file. */
public final class MainScreenBinding2 implements ViewBinding {
  /**
   * The view getRoot returns; attach this one, not a frame.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final FrameLayout frameOne;

  @NonNull
  public final FrameLayout frameTwo;

  @NonNull
    public final ConstraintLayout contentLayout;
    public final CardView cardView;
    public final LinearLayout linearRow;
    public final AppCompatImageView imageOne;
    public final AppCompatImageView imageTwo;
    public final AppCompatImageView imageThree;
    public final View separatorView;
    public final AppCompatImageView imageFour;
    public final AppCompatImageView imageFive;
    public final AppCompatImageView imageSix;
    public final AppCompatImageView imageSeven;
    /**
     * imageEight, imageTen and imageTwelve are plain ImageView, while the other numbered images
     * are AppCompatImageView.
     */
    public final ImageView imageEight;
    public final AppCompatImageView imageNine;
    public final ImageView imageTen;
    public final AppCompatImageView imageEleven;
    public final ImageView imageTwelve;
    public final RecyclerView recyclerView;
    public final NativeAdView nativeAd;
    public final FrameLayout frameThree;
    public final AppToolBar toolBar;


    /**
     * Takes 23 positional arguments. Twelve image arguments sit in a row, so a swap between two
     * AppCompatImageView slots compiles. An AppCompatImageView also fits the ImageView slots, but
     * a plain ImageView does not fit the others.
     */
    public MainScreenBinding2(@NonNull ConstraintLayout rootLayout, @NonNull CardView cardView,
                               @NonNull LinearLayout linearRow, @NonNull AppCompatImageView imageOne,
                               @NonNull AppCompatImageView imageTwo, @NonNull AppCompatImageView imageThree,
                               @NonNull View separatorView, @NonNull AppCompatImageView imageFour,
                               @NonNull AppCompatImageView imageFive, @NonNull AppCompatImageView imageSix,
                               @NonNull AppCompatImageView imageSeven, @NonNull ImageView imageEight,
                               @NonNull AppCompatImageView imageNine, @NonNull ImageView imageTen,
                               @NonNull AppCompatImageView imageEleven, @NonNull ImageView imageTwelve,
                               @NonNull ConstraintLayout contentLayout,@NonNull NativeAdView nativeAd,
                               @NonNull RecyclerView recyclerView,
                               @NonNull FrameLayout frameOne, @NonNull FrameLayout frameTwo,
                               @NonNull FrameLayout frameThree,@NonNull AppToolBar toolBar) {
        // Assignments only; nothing is checked or attached here.
        this.rootLayout = rootLayout;
        this.cardView = cardView;
        this.linearRow = linearRow;
        this.imageOne = imageOne;
        this.imageTwo = imageTwo;
        this.imageThree = imageThree;
        this.separatorView = separatorView;
        this.imageFour = imageFour;
        this.imageFive = imageFive;
        this.imageSix = imageSix;
        this.imageSeven = imageSeven;
        this.imageEight = imageEight;
        this.imageNine = imageNine;
        this.imageTen = imageTen;
        this.imageEleven = imageEleven;
        this.imageTwelve = imageTwelve;
        this.contentLayout = contentLayout;
        this.nativeAd = nativeAd;
        this.recyclerView = recyclerView;
        this.frameOne = frameOne;
        this.frameTwo = frameTwo;
        this.frameThree = frameThree;
        this.toolBar = toolBar;
    }


  /**
   * Always the rootLayout passed first.
   */
  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }
}
