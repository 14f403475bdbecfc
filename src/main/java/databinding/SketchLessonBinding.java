/*
 * Gives the sketch lesson screen typed references to its top bar, back button and banner, the
 * camera preview with a sticker overlay and loading bar, step navigation, a slider, a row of
 * option buttons, a take-photo panel, and two included sections. inflate inflates the layout
 * detached, optionally attaches it, and calls bind. bind resolves all 29 ids before building
 * anything. It then binds the last two found views through the tutorial and intro bindings' own
 * bind methods, so those sections' children must exist too.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.evnelia.sketch.ardrawing.trace.anime.paint.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.slider.Slider;
import com.xiaopo.flying.sticker.StickerView;
import views.ViewFinder;

/** Binding for layout sketch_lesson: the views its screen reads. */
public final class SketchLessonBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final LinearLayout linearLayoutTop;
    public final ImageView buttonBack;
    public final FrameLayout banner;
    public final FrameLayout layoutContent;
    public final PreviewView cameraPreview;
    public final StickerView stickerView;
    public final ProgressBar progressLoading;
    public final LinearLayout layoutSteps;
    public final TextView textStep;
    public final MaterialCardView cardPrevious;
    public final ImageView buttonPrevious;
    public final MaterialCardView cardNext;
    public final ImageView buttonNext;
    public final MaterialButton buttonComplete;
    public final Slider slider;
    public final LinearLayout layoutOptions;
    public final ImageView buttonCamera;
    public final ImageView buttonLock;
    public final ImageView buttonFlash;
    public final ImageView buttonOpacity;
    public final ImageView buttonMirror;
    public final ImageView buttonReset;
    public final ImageView buttonFlipCamera;
    public final ImageView buttonCapture;
    public final ImageView buttonExtend;
    public final ConstraintLayout layoutTakePhoto;
    public final ImageView buttonCloseTakePhoto;
    /**
     * Each nested binding wraps an included section found in this tree and holds its own children.
     */
    public final SketchLessonTutorialBinding layoutTutorial;
    public final SketchLessonIntroBinding layoutIntro;

    /**
     * Takes the root plus 29 values, in the same order as the ids array in bind.
     */
    public SketchLessonBinding(ConstraintLayout rootView, LinearLayout linearLayoutTop, ImageView buttonBack, FrameLayout banner, FrameLayout layoutContent, PreviewView cameraPreview, StickerView stickerView, ProgressBar progressLoading, LinearLayout layoutSteps, TextView textStep, MaterialCardView cardPrevious, ImageView buttonPrevious, MaterialCardView cardNext, ImageView buttonNext, MaterialButton buttonComplete, Slider slider, LinearLayout layoutOptions, ImageView buttonCamera, ImageView buttonLock, ImageView buttonFlash, ImageView buttonOpacity, ImageView buttonMirror, ImageView buttonReset, ImageView buttonFlipCamera, ImageView buttonCapture, ImageView buttonExtend, ConstraintLayout layoutTakePhoto, ImageView buttonCloseTakePhoto, SketchLessonTutorialBinding layoutTutorial, SketchLessonIntroBinding layoutIntro) {
        this.rootView = rootView;
        this.linearLayoutTop = linearLayoutTop;
        this.buttonBack = buttonBack;
        this.banner = banner;
        this.layoutContent = layoutContent;
        this.cameraPreview = cameraPreview;
        this.stickerView = stickerView;
        this.progressLoading = progressLoading;
        this.layoutSteps = layoutSteps;
        this.textStep = textStep;
        this.cardPrevious = cardPrevious;
        this.buttonPrevious = buttonPrevious;
        this.cardNext = cardNext;
        this.buttonNext = buttonNext;
        this.buttonComplete = buttonComplete;
        this.slider = slider;
        this.layoutOptions = layoutOptions;
        this.buttonCamera = buttonCamera;
        this.buttonLock = buttonLock;
        this.buttonFlash = buttonFlash;
        this.buttonOpacity = buttonOpacity;
        this.buttonMirror = buttonMirror;
        this.buttonReset = buttonReset;
        this.buttonFlipCamera = buttonFlipCamera;
        this.buttonCapture = buttonCapture;
        this.buttonExtend = buttonExtend;
        this.layoutTakePhoto = layoutTakePhoto;
        this.buttonCloseTakePhoto = buttonCloseTakePhoto;
        this.layoutTutorial = layoutTutorial;
        this.layoutIntro = layoutIntro;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static SketchLessonBinding inflate(LayoutInflater inflater) {
        // With no parent, the root is neither attached nor given parent layout params.
        return inflate(inflater, null, false);
    }

    public static SketchLessonBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false keeps the return value the new view. An attaching inflate
        // would return parent instead, which bind cannot use.
        View root = inflater.inflate(R.layout.sketch_lesson, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent true throws NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    /** Finds every bound view; a missing one throws, naming its id. */
    public static SketchLessonBinding bind(View rootView) {
        // There are 29 ids, at indices 0 to 28. For example, 4 is cameraPreview, 5 is stickerView,
        // 14 is slider, 25 is layoutTakePhoto, 27 is layoutTutorial and 28 is layoutIntro. Every
        // cast below depends on these positions.
        int[] ids = {R.id.linearLayoutTop, R.id.buttonBack, R.id.banner, R.id.layoutContent, R.id.cameraPreview, R.id.stickerView, R.id.progressLoading, R.id.layoutSteps, R.id.textStep, R.id.cardPrevious, R.id.buttonPrevious, R.id.cardNext, R.id.buttonNext, R.id.buttonComplete, R.id.slider, R.id.layoutOptions, R.id.buttonCamera, R.id.buttonLock, R.id.buttonFlash, R.id.buttonOpacity, R.id.buttonMirror, R.id.buttonReset, R.id.buttonFlipCamera, R.id.buttonCapture, R.id.buttonExtend, R.id.layoutTakePhoto, R.id.buttonCloseTakePhoto, R.id.layoutTutorial, R.id.layoutIntro};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewFinder.findChildViewById(ids[i], rootView);
            if (views[i] == null) {
                // All 29 lookups are checked before any cast, so an id that is not found is
                // reported even when another view has the wrong type.
                throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ids[i]));
            }
        }
        // views[27] and views[28] are not cast here. They go to the nested bind methods, which
        // cast them to ConstraintLayout and can throw their own missing-view error after this
        // binding's checks pass. The tutorial section is bound before the intro section.
        return new SketchLessonBinding((ConstraintLayout) rootView, (LinearLayout) views[0], (ImageView) views[1], (FrameLayout) views[2], (FrameLayout) views[3], (PreviewView) views[4], (StickerView) views[5], (ProgressBar) views[6], (LinearLayout) views[7], (TextView) views[8], (MaterialCardView) views[9], (ImageView) views[10], (MaterialCardView) views[11], (ImageView) views[12], (MaterialButton) views[13], (Slider) views[14], (LinearLayout) views[15], (ImageView) views[16], (ImageView) views[17], (ImageView) views[18], (ImageView) views[19], (ImageView) views[20], (ImageView) views[21], (ImageView) views[22], (ImageView) views[23], (ImageView) views[24], (ConstraintLayout) views[25], (ImageView) views[26], SketchLessonTutorialBinding.bind(views[27]), SketchLessonIntroBinding.bind(views[28]));
    }
}
