/*
 * Shows a pack's model items in a two-column grid, filled from the filtered-items flow of a
 * PackViewModel2 built from the fragment's arguments. When the "native_list_sketch" native ad is
 * both enabled and cached, the ModelAdapter is wrapped so ad rows are inserted around it. A tap on
 * an item bumps its stored count, logs an analytics event and posts a fragment result for one of
 * three destinations, chosen by remote config flags. onCreate must fill pack and filterKey before
 * the view model is first read, since they are its construction parameters.
 */
package app.ui.category

import ads.helpers.AdUtils
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ads4.AdInsertingAdapter
import app.helpers.AppUtils.Companion.collectLatestInFragment
import app.helpers.AppUtils.Companion.logFirebaseEvent
import app.helpers.AppUtils.Companion.logFragmentEventDefault
import app.helpers.AppUtils.Companion.postFragmentResult
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.TypeDraw
import app.home.MainViewModel
import app.home.PackViewModel2
import app.list.SelectModeFragmentArgs
import app.mediation.MultiAdapter
import adlist.Options
import app.sketch.ui.SketchVariantBFragmentArgs
import app.ui.adapter.ModelAdapter
import app.ui.adapter.ModelSpanSizeLookup
import base.BaseFragment
import app.ui.binding.FragmentListModelBinding
import app.ui2.AppConfigs
import app.ui2.AppPrefs
import com.evnelia.sketch.ardrawing.trace.anime.paint.R
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.FeatureFrom
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.ModelItem
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.PackModel
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.TypePhoto
import java.io.Serializable
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import androidx.lifecycle.viewModelScope
import app.home.toggleFavouriteJob
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.core.parameter.parametersOf

class ListModelFragment2 : BaseFragment<FragmentListModelBinding>() {
    /**
     * The Koin delegate is lazy, so pack and filterKey are read on first access; touching
     * viewModel before onCreate would pass null and "all".
     */
    val viewModel by viewModel<PackViewModel2> { parametersOf(pack, filterKey) }
    private val tracker by sharedViewModel<MainViewModel>()
    /**
     * The click callback forces a non-null item; the favourite callback runs the toggle on the IO
     * dispatcher in the view model's scope, not the fragment's.
     */
    private val adapter by lazy {
        ModelAdapter({ modelItem: ModelItem? ->
            handleModelClick(modelItem!!)
        }, { modelItem, _ -> viewModel.viewModelScope.launch(Dispatchers.IO) { toggleFavouriteJob(viewModel, modelItem) } })
    }
    override fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup?): FragmentListModelBinding {
        return FragmentListModelBinding.inflate(inflater, parent, false)
    }
    /**
     * Records the click, logs it, then routes to select mode, sketch variant B or sketch preview,
     * in that order of precedence.
     */
    private fun handleModelClick(item: ModelItem) {
        // The use count and click time are updated before any routing, so they change whichever
        // destination is taken.
        AppPrefs.incrementModelCount(item.url)
        item.clickTime = System.currentTimeMillis()

        tracker.setFeatureFrom(FeatureFrom.TOPIC_DETAIL)
        val packName: String? = this.viewModel.packModel.title
        val prefs = AppPrefs.getPrefs(AppPrefs.getApplication())
        // The flag defaults to true, so on a fresh install the first tap logs
        // "list_model_select_model_0" and stores false; every later tap logs
        // "list_model_select_model" instead.
        val isFirstTimeCategory = prefs.getBoolean("KEY_IS_FIRST_TIME_CATEGORY", true)
        if (isFirstTimeCategory) {
            logFragmentEventDefault(this@ListModelFragment2, "list_model_select_model_0", hashMapOf(
                    "category" to packName,
                    "model" to item.url,
                ))
            val editor = AppPrefs.getPrefs(AppPrefs.getApplication()).edit()
            editor.putBoolean("KEY_IS_FIRST_TIME_CATEGORY", false)
            editor.apply()
        } else {
            logFirebaseEvent(this@ListModelFragment2, "list_model_select_model", hashMapOf(
                    "category" to packName,
                    "model" to item.url,
                ), true)
        }

        val path2 : String = item.url
        // Items in this list are always sent on as remote photos addressed by their URL.
        val typePhoto : TypePhoto = TypePhoto.REMOTE

        // With trace enabled, the pack, type and path go to select mode. Otherwise sketch mode
        // is set before either sketch destination is posted.
        if (AppConfigs.isTraceEnabled()) {
            val pack = this.viewModel.packModel
            val args = SelectModeFragmentArgs(pack, typePhoto, path2)
            postFragmentResult(this, R.id.selectModeFragment, args.toBundle())
        } else {
            // Sketch mode is set on the shared view model only in this branch; the select-mode
            // path leaves the mode untouched.
            this.tracker.setMode(TypeDraw.SKETCH)

            val pack = this.viewModel.packModel
            if (AppConfigs.isShowRecommend()) {
                val args = SketchVariantBFragmentArgs(pack, typePhoto, path2)
                postFragmentResult(this, R.id.sketchVariantBFragment2, args.toBundle())
            } else {
                // Arguments for the preview screen: the image path and its photo type
                val bundle = Bundle()
                bundle.putString("path", path2)
                // The type check runs at run time: a Parcelable TypePhoto goes in with
                // putParcelable, a Serializable one with putSerializable, and any other type
                // throws before anything is posted.
                if (Parcelable::class.java.isAssignableFrom(TypePhoto::class.java)) {
                    bundle.putParcelable("typePhoto", typePhoto as Parcelable)
                } else {
                    if (!Serializable::class.java.isAssignableFrom(TypePhoto::class.java)) {
                        throw UnsupportedOperationException(TypePhoto::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                    }
                    bundle.putSerializable("typePhoto", typePhoto as Serializable)
                }
                postFragmentResult(this, R.id.sketchPreviewFragment2, bundle)
            }
        }
    }
    /**
     * Chooses the adapter, attaches the scroll listener and then collects the filtered items,
     * switching between loading, list and empty states.
     */
    override fun setupViews() {
        val binding = this.binding!!
        // Ads are inserted only when both checks pass; an enabled but uncached ad falls back to
        // the plain adapter.
        val enableAd =
            AdUtils.isAdEnabled(requireActivity(), "native_list_sketch")
        val adCached =
            AdUtils.isAdCached(requireActivity(), "native_list_sketch")
        val context = requireContext()
        val gridLayoutManager = GridLayoutManager(context, 2)
        // The span lookup gets the same column count of 2 as the grid, so both agree on the row
        // width.
        gridLayoutManager.setSpanSizeLookup(ModelSpanSizeLookup(2))
        val defaultItemAnimator = DefaultItemAnimator()
        val recyclerView = binding.rvModels
        recyclerView.itemAnimator = defaultItemAnimator
        val adapter = this.adapter
        val wrapperAdapter: RecyclerView.Adapter<*> =
            if (enableAd && adCached) {
                recyclerView.layoutManager = gridLayoutManager
                val multiAdapter = (MultiAdapter.create(
                        requireActivity(),
                        this,
                        adapter,
                        R.layout.small_ad_model,
                        "native_list_sketch"
                    ).target as Options)
                // Placement values are set on the Options before it is wrapped in
                // AdInsertingAdapter.
                multiAdapter.firstAdPosition = 4
                multiAdapter.adInterval = 15
                AdInsertingAdapter(multiAdapter)
            } else {
                adapter
            }
        recyclerView.adapter = wrapperAdapter
        recyclerView.addOnScrollListener(ModelListScrollListener(this))
        // A null list means loading: the progress bar shows and both the list and the empty view
        // are hidden.
        collectLatestInFragment(this, this.viewModel.filteredItemsFlow) { filteredItems ->
            filteredItems as List<ModelItem>?
            if (filteredItems == null) {
                binding.progressBar.visibility = View.VISIBLE
                binding.rvModels.visibility = View.GONE
                binding.llEmpty.visibility = View.GONE
                return@collectLatestInFragment
            }
            binding.progressBar.visibility = View.GONE
            val filterType = filterKey
            // Only the "favourite" filter shows the empty view; with "all", an empty list still
            // shows the (empty) grid, while a favourite list of 3 items shows the grid.
            if (filterType != "favourite" || !filteredItems.isEmpty()) {
                binding.rvModels.visibility = View.VISIBLE
                binding.llEmpty.visibility = View.GONE
            } else {
                binding.rvModels.visibility = View.GONE
                binding.llEmpty.visibility = View.VISIBLE
            }
            // Items go to the inner ModelAdapter even when it is wrapped for ads.
            adapter.submitList(filteredItems)
        }
    }

    // filter: "all" or "favourite"
    var filterKey: String = "all"
    /**
     * Stays null until onCreate reads "arg_pack_model"; an absent argument leaves it null.
     */
    var pack: PackModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing "arg_filter_key" falls back to "all", matching the field's default.
        filterKey = arguments?.getString("arg_filter_key") ?: "all"
        pack = arguments?.getParcelable("arg_pack_model")
    }
}
