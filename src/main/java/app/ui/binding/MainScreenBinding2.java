/*
 * Binds layout emoji_mix_3. inflate creates the view tree, optionally adds it to a parent, and
 * passes the root to bind. bind looks up 22 child ids in one loop and feeds the results by
 * position into the constructor. Getter methods expose several fields under the names of their
 * layout ids. An absent id makes bind throw before any binding exists, and a view of an unexpected
 * type fails at the casts.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.evnelia.sketch.ardrawing.trace.anime.paint.R;
import com.veltelix.ads.NativeAdView;
import views.ViewFinder;
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.component.AppToolBar;

import androidx.viewbinding.ViewBinding;

/** Binding class for a layout XML file. */
public final class MainScreenBinding2 implements ViewBinding {
  /**
   * Set from rootView itself, cast to ConstraintLayout in bind, rather than looked up by id.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final FrameLayout frameOne;

  @NonNull
  public final FrameLayout frameTwo;

  /**
   * This annotation covers contentLayout only. The fields after it have none, yet bind requires
   * and fills every one of them, so none is null when the binding is built through bind.
   */
  @NonNull
    public final ConstraintLayout contentLayout;
    public final CardView cardView;
    public final LinearLayout linearRow;
    public final AppCompatImageView imageOne;
    public final AppCompatImageView imageTwo;
    public final AppCompatImageView imageThree;
    /**
     * Bound from R.id.centerPoint (ids index 5) and typed as plain View, so any view type under
     * that id passes the cast.
     */
    public final View separatorView;
    public final AppCompatImageView imageFour;
    public final AppCompatImageView imageFive;
    public final AppCompatImageView imageSix;
    public final AppCompatImageView imageSeven;
    public final ImageView imageEight;
    public final AppCompatImageView imageNine;
    public final ImageView imageTen;
    public final AppCompatImageView imageEleven;
    public final ImageView imageTwelve;
    public final RecyclerView recyclerView;
    /**
     * Bound from R.id.nativeAdView at index 16; getNativeAdView also returns it.
     */
    public final NativeAdView nativeAd;
    public final FrameLayout frameThree;
    public final AppToolBar toolBar;


    /**
     * Argument order must stay in step with the ids array in bind: views[k] goes to parameter k +
     * 2, because the first parameter is rootView itself. For example, views[0], R.id.cardView,
     * becomes cardView.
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


  // The fields under the view ids of the layout emoji_mix_3, the names RalleNor3Fragment reads.
  public LinearLayout getBtnCreateEmoji() {
    return linearRow;
  }

  /**
   * Slot numbering follows the layout ids. Slot 1 maps to imageOne, imageFour, imageSeven and
   * imageEight; slot 2 to imageTwo, imageFive, imageNine and imageTen; slot 3 to imageThree,
   * imageSix, imageEleven and imageTwelve.
   */
  public AppCompatImageView getBtnRemoveSlot1() {
    return imageOne;
  }

  public AppCompatImageView getBtnRemoveSlot2() {
    return imageTwo;
  }

  public AppCompatImageView getBtnRemoveSlot3() {
    return imageThree;
  }

  public AppCompatImageView getIvQuestion1() {
    return imageFour;
  }

  public AppCompatImageView getIvQuestion2() {
    return imageFive;
  }

  public AppCompatImageView getIvQuestion3() {
    return imageSix;
  }

  public AppCompatImageView getIvSlot1() {
    return imageSeven;
  }

  /**
   * The three Bg views are plain ImageView, unlike the AppCompatImageView slots, matching the
   * casts in bind.
   */
  public ImageView getIvSlot1Bg() {
    return imageEight;
  }

  public AppCompatImageView getIvSlot2() {
    return imageNine;
  }

  public ImageView getIvSlot2Bg() {
    return imageTen;
  }

  public AppCompatImageView getIvSlot3() {
    return imageEleven;
  }

  public ImageView getIvSlot3Bg() {
    return imageTwelve;
  }

  public NativeAdView getNativeAdView() {
    return nativeAd;
  }

  @NonNull
  public static MainScreenBinding2 inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so a given parent only supplies layout parameters. The addView that
    // follows does the attaching, and it needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.emoji_mix_3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Finds every bound view; a missing one throws, naming its id. */
  @NonNull
  public static MainScreenBinding2 bind(@NonNull View rootView) {
    // The order of this array matters: index i here must match the cast and constructor slot of
    // views[i] below, so inserting an id means shifting every later index. For example,
    // R.id.ivSlot2 is index 11 and ends up in imageNine.
    int[] ids = {R.id.cardView, R.id.btnCreateEmoji, R.id.btnRemoveSlot1, R.id.btnRemoveSlot2, R.id.btnRemoveSlot3, R.id.centerPoint, R.id.ivQuestion1, R.id.ivQuestion2, R.id.ivQuestion3, R.id.ivSlot1, R.id.ivSlot1Bg, R.id.ivSlot2, R.id.ivSlot2Bg, R.id.ivSlot3, R.id.ivSlot3Bg, R.id.contentLayout, R.id.nativeAdView, R.id.recyclerView, R.id.frameOne, R.id.frameTwo, R.id.frameThree, R.id.toolBar};
    View[] views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      // The loop throws at the first absent id, so the message names only that one, even if later
      // ids are also absent.
      views[i] = ViewFinder.findChildViewById(ids[i], rootView);
      if (views[i] == null) {
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ids[i]));
      }
    }
    // Each cast checks the class of the found view. A layout that uses a different type under one
    // of these ids throws ClassCastException here rather than in the loop.
    return new MainScreenBinding2((ConstraintLayout) rootView, (CardView) views[0], (LinearLayout) views[1], (AppCompatImageView) views[2], (AppCompatImageView) views[3], (AppCompatImageView) views[4], (View) views[5], (AppCompatImageView) views[6], (AppCompatImageView) views[7], (AppCompatImageView) views[8], (AppCompatImageView) views[9], (ImageView) views[10], (AppCompatImageView) views[11], (ImageView) views[12], (AppCompatImageView) views[13], (ImageView) views[14], (ConstraintLayout) views[15], (NativeAdView) views[16], (RecyclerView) views[17], (FrameLayout) views[18], (FrameLayout) views[19], (FrameLayout) views[20], (AppToolBar) views[21]);
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }
}
