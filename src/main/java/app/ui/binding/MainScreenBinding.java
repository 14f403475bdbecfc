package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SearchView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

import com.veltelix.ads.NativeAdView;
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.component.AppToolBar;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textview.MaterialTextView;

public final class MainScreenBinding implements ViewBinding {
    public final ConstraintLayout constraintLayout;
    public final RelativeLayout relativeLayout;
    public final AppCompatImageView appCompatImageView;
    public final CardView cardView;
    public final FrameLayout frameLayout;
    public final MaterialCardView materialCardView;
    public final MaterialCardView materialCardView2;
    public final MaterialCardView materialCardView3;
    public final ConstraintLayout constraintLayout2;
    public final ConstraintLayout constraintLayout3;
    public final ConstraintLayout constraintLayout4;
    public final ImageView imageView;
    public final ImageView imageView2;
    public final AppCompatImageView appCompatImageView2;
    public final AppCompatImageView appCompatImageView3;
    public final LinearLayout linearLayout;
    public final LinearLayout linearLayout2;
    public final RecyclerView recyclerView;
    public final LinearLayout linearLayout3;
    public final NativeAdView nativeAdView;
    public final NativeAdView nativeAdView2;
    public final CircularProgressIndicator circularProgressIndicator;
    public final RecyclerView recyclerView2;
    public final RecyclerView recyclerView3;
    public final SearchView searchView;
    public final View view;
    public final MaterialTextView materialTextView;
    public final AppToolBar appToolBar;
    public final AppCompatTextView appCompatTextView;
    public final MaterialTextView materialTextView2;
    public final MaterialTextView materialTextView3;
    public final AppCompatTextView appCompatTextView2;

    public MainScreenBinding(
            ConstraintLayout constraintLayout,
            RelativeLayout relativeLayout,
            AppCompatImageView appCompatImageView,
            CardView cardView,
            FrameLayout frameLayout,
            MaterialCardView materialCardView,
            MaterialCardView materialCardView2,
            MaterialCardView materialCardView3,
            ConstraintLayout constraintLayout2,
            ConstraintLayout constraintLayout3,
            ConstraintLayout constraintLayout4,
            ImageView imageView,
            ImageView imageView2,
            AppCompatImageView appCompatImageView2,
            AppCompatImageView appCompatImageView3,
            LinearLayout linearLayout,
            LinearLayout linearLayout2,
            RecyclerView recyclerView,
            LinearLayout linearLayout3,
            NativeAdView nativeAdView,
            NativeAdView nativeAdView2,
            CircularProgressIndicator circularProgressIndicator,
            RecyclerView recyclerView2,
            RecyclerView recyclerView3,
            SearchView searchView,
            View view,
            MaterialTextView materialTextView,
            AppToolBar appToolBar,
            AppCompatTextView appCompatTextView,
            MaterialTextView materialTextView2,
            MaterialTextView materialTextView3,
            AppCompatTextView appCompatTextView2) {
        this.constraintLayout = constraintLayout;
        this.relativeLayout = relativeLayout;
        this.appCompatImageView = appCompatImageView;
        this.cardView = cardView;
        this.frameLayout = frameLayout;
        this.materialCardView = materialCardView;
        this.materialCardView2 = materialCardView2;
        this.materialCardView3 = materialCardView3;
        this.constraintLayout2 = constraintLayout2;
        this.constraintLayout3 = constraintLayout3;
        this.constraintLayout4 = constraintLayout4;
        this.imageView = imageView;
        this.imageView2 = imageView2;
        this.appCompatImageView2 = appCompatImageView2;
        this.appCompatImageView3 = appCompatImageView3;
        this.linearLayout = linearLayout;
        this.linearLayout2 = linearLayout2;
        this.recyclerView = recyclerView;
        this.linearLayout3 = linearLayout3;
        this.nativeAdView = nativeAdView;
        this.nativeAdView2 = nativeAdView2;
        this.circularProgressIndicator = circularProgressIndicator;
        this.recyclerView2 = recyclerView2;
        this.recyclerView3 = recyclerView3;
        this.searchView = searchView;
        this.view = view;
        this.materialTextView = materialTextView;
        this.appToolBar = appToolBar;
        this.appCompatTextView = appCompatTextView;
        this.materialTextView2 = materialTextView2;
        this.materialTextView3 = materialTextView3;
        this.appCompatTextView2 = appCompatTextView2;
    }

    @Override
    public final View getRoot() {
        return this.constraintLayout;
    }
}
