package com.evnelia.sketch.ardrawing.trace.anime.paint.ui.category

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import app.home.MainViewModel
import app.list.SelectModeFragmentArgs
import app.ui.adapter.UrlAdapter
import base.BaseFragment
import com.evnelia.sketch.ardrawing.trace.anime.paint.R
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.TypePhoto
import databinding.ListCategoryEvcentBinding
import ext.collectLatestInFragment
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

/**
 * The category screen's Trending card: the sketches of the selected topic, as `TrendingPackLoader`
 * loads them; a sketch's tap opens it in select mode, as a recommended sketch's does.
 */
class ListCategoryEvcentFragment : BaseFragment<ListCategoryEvcentBinding>(), (String) -> Unit {
    val viewModel: MainViewModel by sharedViewModel()
    private val adapter by lazy { UrlAdapter(this) }

    override fun inflateBinding(inflater: LayoutInflater, group: ViewGroup?): ListCategoryEvcentBinding =
        ListCategoryEvcentBinding.inflate(inflater, group, false)

    override fun setupViews() {
        binding.rvSketch.adapter = adapter
        collectLatestInFragment(viewModel.resultState) { adapter.submitList(it) }
        viewModel.loadTrending()
    }

    /** A sketch's tap: opens it in select mode. */
    override fun invoke(url: String) {
        findNavController().navigate(R.id.selectModeFragment, SelectModeFragmentArgs(null, TypePhoto.REMOTE, url).toBundle())
    }
}
