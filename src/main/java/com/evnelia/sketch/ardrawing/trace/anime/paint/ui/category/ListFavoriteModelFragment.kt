/*
 * Lists favourite models filtered by a draw type the user picks from a toolbar popup. Two flows on
 * FavouriteViewModel drive the screen, both collected with collectLatestInFragment: filteredPhotos
 * fills the adapter and currentDrawType sets the toolbar title. The options button opens the popup
 * and rotates its arrow, and a pick is passed to viewModel.setDrawType. Star taps toggle the
 * favourite through the view model's repository on the IO dispatcher.
 */
package com.evnelia.sketch.ardrawing.trace.anime.paint.ui.category

import app.ui.adapter.ModelAdapter
import app.helpers.AppUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DefaultItemAnimator
import base.BaseFragment
import com.evnelia.sketch.ardrawing.trace.anime.paint.R
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.FavoriteDrawType
import app.ui.binding.FavoriteModelBinding
import app.helpers.showDrawTypePopup
import androidx.lifecycle.viewModelScope
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.ModelItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.home.FavouriteViewModel

class ListFavoriteModelFragment : BaseFragment<FavoriteModelBinding>() {
    val viewModel: FavouriteViewModel by viewModel()
    /**
     * The first callback is an empty lambda, so the adapter gets no action for it here.
     */
    private val adapter by lazy {
        // A tap on a card's star stores the model with its new mark, as the model list does.
        ModelAdapter({}, { item, _ -> viewModel.viewModelScope.launch(Dispatchers.IO) { viewModel.sketchRepository.toggleFavourite(item) } })
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FavoriteModelBinding.inflate(inflater, container, false)

    override fun setupViews() {
        AppUtils.showBannerAd(this, binding.banner, "banner_sketch")
        AppUtils.showNativeAdView(this, binding.nativeAdViewCL, "native_sketch_cl", binding.nativeAd)
        binding.rvCollage.run {
            itemAnimator = DefaultItemAnimator()
            adapter = this@ListFavoriteModelFragment.adapter
        }
        binding.toolbar.setOnNavigationIconClick {
            findNavController().navigateUp()
        }

        binding.toolbar.setOnOptionsButtonClick {
            enableSelectDrawType()
        }

        // System back does the same as the toolbar's navigation icon.
        AppUtils.onBackPressed(this) {
            findNavController().navigateUp()
        }

        selectDrawType()

        // collectLatest semantics mean a newer list cancels any unfinished handling of the
        // previous one.
        AppUtils.collectLatestInFragment(this, viewModel.filteredPhotos) { list ->
            adapter.submitList(list as List<ModelItem>)
        }
    }

    /**
     * Popup entries are FREE first, then every type from supportViewModel.listDrawType in order.
     * For example, types [A, B] give [FREE, A, B]. The current draw type is passed along with
     * them.
     */
    private fun enableSelectDrawType() {
        animateArrow(true)
        val items = arrayListOf(FavoriteDrawType.FREE)
        viewModel.supportViewModel.listDrawType.forEach {
            items.add(it)
        }
        showDrawTypePopup({
            viewModel.setDrawType(it)
            // The arrow turns back on either path, a pick here or a dismiss in the next callback,
            // so it never stays at 180°.
            animateArrow(false)
        }, { animateArrow(false) }, items, viewModel.currentDrawType.value).show()
    }

    /**
     * Rotation is absolute rather than added, so repeating the same isOpen value leaves the arrow
     * where it is. The turn lasts 250 ms and decelerates.
     */
    fun animateArrow(isOpen: Boolean) {
        val rotation = if (isOpen) 180f else 0f

        val arrow = binding.toolbar.findViewById<ImageView>(R.id.options_button)

        arrow.animate().rotation(rotation).setDuration(250)
            .setInterpolator(DecelerateInterpolator()).start()
    }

    /**
     * The title shows the enum constant's name, so FREE is shown as "FREE".
     */
    private fun selectDrawType() {
        AppUtils.collectLatestInFragment(this, viewModel.currentDrawType) { type ->
            binding.toolbar.setTitleToolbar((type as FavoriteDrawType).name)
        }
    }

    override fun onResume() {
        super.onResume()
        AppUtils.logScreenView(
            requireContext(),
            this.javaClass.simpleName
        )

    }
}
