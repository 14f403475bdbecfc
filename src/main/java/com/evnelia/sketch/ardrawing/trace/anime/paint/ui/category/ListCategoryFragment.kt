/*
 * Builds and wires the category list screen. On setup it logs show events, switches import and
 * search sections from remote config, places banner and native ads, and picks a plain or
 * ad-inserting adapter for the category grid. It also themes the header cards and can add a
 * draggable support button. Two view models feed it: one shared across the activity (online state,
 * offline packs, download progress, the rating flag) and one scoped to this fragment (album
 * selection, loading and event streams). updateOfflineList switches between the online grid and
 * the offline list; it runs during setup and again on each online-state change.
 */
package com.evnelia.sketch.ardrawing.trace.anime.paint.ui.category

import adlist.Options
import app.ads4.AdInsertingAdapter
import app.mediation.MultiAdapter
import app.ui.adapter.CategoryListAdapter
import app.ui.adapter.ModelSearchAdapter
import app.ui.adapter.OfflineCategoryAdapter
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.OfflineCategory
import ads.AdAvailability
import analytics.AnalyticsManager
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import base.BaseFragment
import categoryui.CategoryClickAction
import app.ui.category.CategoryDependencyProvider
import app.ui.category.ListCategoryScrollListener
import com.evnelia.sketch.ardrawing.trace.anime.paint.R
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.CustomerSupportPlacement
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.PackModel
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.TypePhoto
import app.helpers.AppUtils
import app.ui2.AppConfigs
import app.ui2.AppPrefs
import util.CommonUtils
import app.ui.binding.MainScreenBinding
import app.helpers.logFragmentEvent
import app.pool.hide
import app.pool.show
import java.io.Serializable
import kotlin.math.abs
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.ntxq.ratingdialog.RateAppDialogFragment
import androidx.lifecycle.asFlow
import app.ui2.AppConfigs as RemoteConfigUtils
import app.ui.category.ListCategoryFragmentFunction
import app.ui.category.CategoryRalleNorObserver
import app.ui.category.ListCategorySupplier
import app.ui.category.ListCategoryRunnable
import app.ui.category.downloadProgress
import app.home.MainViewModel
import app.home.PrepareViewModel
import app.list.SelectModeFragmentArgs

class ListCategoryFragment :
    BaseFragment<MainScreenBinding>() {

    /**
     * Koin's sharedViewModel scopes this to the host activity, so other fragments of the same
     * activity see the same instance and state.
     */
    private val mainViewModel: MainViewModel by sharedViewModel()
    /**
     * Scoped to this fragment through Koin, so it is recreated with the fragment rather than
     * shared.
     */
    private val prepareViewModel: PrepareViewModel by viewModel()

    /** Keeps the chosen category and answers whether a paywall comes first (the shared view model). */
    val categoryHelper: MainViewModel get() = mainViewModel

    /** The category list's own view model, as the screen's callbacks read it. */
    val viewModel: PrepareViewModel get() = prepareViewModel
    private val dependencies by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { CategoryDependencyProvider(this, 1) }

    /** The Gallery card's picker: a picked photo goes on to select mode, as a device photo list pick does. */
    val launcher = registerForActivityResult(
        ActivityResultContracts.GetContent()
    ) { uri -> uri?.let { AppUtils.postFragmentResult(this, R.id.selectModeFragment, SelectModeFragmentArgs(null, TypePhoto.LOCAL, it.toString()).toBundle()) } }

    val defaultPack =
        PackModel(title = "", imageCategoryUrl = "", keyCategory = "")

    /**
     * Created on first access only; the cast means a supplier result of any other type fails with
     * ClassCastException at that first access.
     */
    val categoryAdapter by lazy {
        ListCategorySupplier(
            this, 0
        )() as CategoryListAdapter

    }
    /**
     * Lazily built like categoryAdapter and filled from drawableStateFlow in setupObservers.
     */
    val offlineAdapter by lazy { ListCategorySupplier(this, 1)() as OfflineCategoryAdapter }
    val searchAdapter by lazy { ListCategorySupplier(this, 2)() as ModelSearchAdapter }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): MainScreenBinding = MainScreenBinding.inflate(inflater, container, false)

    override fun setupViews() {
        // The first time this screen is shown, a dedicated event is logged once
        if (activity != null) {
            // The preference key is this class's full name and defaults to true, so only the first
            // run ever sees true; it is flipped to false before the one-time event is logged.
            if (AppPrefs.getPrefs(AppPrefs.getApplication())
                    .getBoolean(ListCategoryFragment::class.java.name, true)
            ) {
                val editor = AppPrefs.getPrefs(AppPrefs.getApplication()).edit()
                editor.putBoolean(ListCategoryFragment::class.java.name, false)
                editor.apply()
                logFragmentEvent("list_category_show_0")
            }
        }

        // Logged on every setup, unlike the one-time event above.
        AppUtils.logFragmentEventDefault(
            this,
            "list_category_show"
        )

        if (RemoteConfigUtils.getBoolean("is_disable_import_photo")) {
            binding.textImport.isVisible = false
            binding.layoutImport.isVisible = false
        }

        if (RemoteConfigUtils.getBoolean("is_enable_search_feature")) {
            binding.clSearchView.isVisible = true
            val searchTextView =
                binding.searchView.findViewById<TextView>(
                    androidx.appcompat.R.id.search_src_text
                )
            searchTextView?.let {
                // `context ?: return` leaves setupViews itself, so without a context nothing after
                // this point (ads, toolbar, lists, support button) gets set up.
                it.setHintTextColor(ContextCompat.getColor(context ?: return, R.color.white_40))
                it.setTextColor(ContextCompat.getColor(context ?: return, R.color.white_80))
            }

            if (RemoteConfigUtils.getBoolean("is_enable_new_search_screen")) {
                binding.searchViewWrapper.show()
                binding.searchViewWrapper.setOnClickListener {
                }
            }
        } else {
            binding.clSearchView.isVisible = false
        }

        AppUtils.showBannerAd(this, binding.banner, "banner_category")

        AppUtils.showNativeAdView(
            this, binding.nativeAdView,
            "native_category_cl", binding.topAdView
        )

        binding.toolbar.setOnNavigationIconClick(ListCategoryRunnable(this, 7))

        binding.toolbar.setOnOptionsButtonClick(ListCategoryRunnable(this, 8))

        // Back, like the toolbar's arrow, returns to home after the back interstitial.
        AppUtils.addBackPressCallback(this, ListCategoryRunnable(this, 9))

        with(binding) {
            // All three checks read the host activity, so requireActivity throws if the fragment
            // is detached here.
            val isNativeSketchEnabled = AdAvailability.isAdEnabled(requireActivity(), "native_sketch")
            val isNativeSketchCached = AdAvailability.isAdCached(requireActivity(), "native_sketch")
            val isNativeSketch1Enabled = AdAvailability.isAdEnabled(requireActivity(), "native_sketch1")

            // Every position takes one of the two spans, so each row holds two items; this layout
            // manager is attached only in the ad-inserting branch below.
            val layoutManager = GridLayoutManager(requireContext(), 2).apply {
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        return 1
                    }
                }
            }

            rcvCategory.itemAnimator = DefaultItemAnimator()
            // native_sketch1 wins: when it is enabled the plain adapter is used even if
            // native_sketch is enabled and cached; the wrapped adapter needs native_sketch both
            // enabled and cached.
            rcvCategory.adapter =
                if (isNativeSketch1Enabled) categoryAdapter else if (isNativeSketchEnabled && isNativeSketchCached) {
                    rcvCategory.layoutManager = layoutManager
                    val adConfig = MultiAdapter.create(
                        requireActivity(),
                        this@ListCategoryFragment,
                        categoryAdapter,
                        R.layout.item_native_list,
                        "native_sketch"
                    ).target as Options
                    // The wrapper reads its placement from this Options object, so both fields
                    // must be set before AdInsertingAdapter is built from it.
                    adConfig.firstAdPosition = 0
                    adConfig.adInterval = 9
                    AdInsertingAdapter(adConfig)
                } else categoryAdapter

            AppUtils.setDebouncedClickListener(mainCard) { ListCategoryFragmentFunction(this@ListCategoryFragment, 12)(it)
            }

            AppUtils.setDebouncedClickListener(secondCard) { ListCategoryFragmentFunction(this@ListCategoryFragment, 10)(it)
            }

            AppUtils.setDebouncedClickListener(thirdCard) { ListCategoryFragmentFunction(this@ListCategoryFragment, 11)(it)
            }

            AppUtils.setDebouncedClickListener(frameCard) { ListCategoryFragmentFunction(this@ListCategoryFragment, 0)(it)
            }

            // The emoji-mix entry, shown under variant vA of config_emoji_mix, opens the two-emoji mix.
            AppUtils.setDebouncedClickListener(layoutEmojiMerge) { AppUtils.postFragmentResult(this@ListCategoryFragment, R.id.ralleNorFragment, null) }

            with(prepareViewModel) {
                messageEvents.observe(viewLifecycleOwner, Observer { categoryItem ->

                })
            }

            // Search results use a three-column grid, separate from the category grid.
            mainList.adapter = searchAdapter
            mainList.layoutManager = GridLayoutManager(requireContext(), 3)

            rcvCategoryOffline.itemAnimator = DefaultItemAnimator()
            rcvCategoryOffline.adapter = offlineAdapter

            // Called here so the correct list is visible from the first frame, before any
            // online-state change arrives.
            updateOfflineList()

            AppUtils.setDebouncedClickListener(cardView) { ListCategoryFragmentFunction(this@ListCategoryFragment, 2)(it)
            }
            // The no-result panel's button runs the search card's web search with the typed query.
            AppUtils.setDebouncedClickListener(btnSearchOnWeb) { ListCategoryFragmentFunction(this@ListCategoryFragment, 2)(cardView) }

            // Premium users get the pro icon in the toolbar's option slot; everyone else gets null
            // passed instead.
            val currentContext = context
            if (currentContext != null) {
                val crossColorTint = if (AppPrefs.isPremium()) {
                    ContextCompat.getDrawable(currentContext, R.drawable.ic_pro)
                } else null
                toolbar.setCustomOptionIcon(crossColorTint)
            }

            try {
                // The remote access key picks the header theme: "Christmas" selects the Christmas
                // set and any other value, including unknown ones, falls back to BaseLine.
                context?.let { context ->
                    val category = when (AppConfigs.getAccessKey()) {
                        "BaseLine" -> CategoryClickAction.BaseLine
                        "Christmas" -> CategoryClickAction.Christmas
                        else -> CategoryClickAction.BaseLine
                    }

                    category.run {
                        backGroundMain?.let { mainCard.setBackgroundResource(it) }
                        cardBackGround?.let { secondCard.setBackgroundResource(it) }

                        // A theme without an icon hides both title images instead of leaving stale
                        // images in them.
                        icon?.let {
                            ivTitleImage1.setImageResource(it)
                            ivTitleImage2.setImageResource(it)
                        }
                            ?: run {
                                ivTitleImage1.hide()
                                ivTitleImage2.hide()
                            }

                        binding.previewImage.setImageResource(previewImage)
                        logoImage.setImageResource(logo)
                        bodyText.apply {
                            setTextColor(ContextCompat.getColor(context, textColor))
                        }
                        captionText.apply {
                            setTextColor(ContextCompat.getColor(context, textColor))
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // Offsets and down positions are captured by the listener lambda and shared across the
            // events of one gesture.
            if (mainViewModel.isCustomerSupportShown(CustomerSupportPlacement.LOCATION_LIST_CATEGORY)) {
                var offsetX = 0f
                var offsetY = 0f
                var downRawX = 0f
                var downRawY = 0f
                // Movement beyond this distance counts as a drag rather than a tap
                val dragThreshold = resources.displayMetrics.density * 15.0f
                btnDraggableSupport.setOnTouchListener { view, event ->
                    when (event.actionMasked) {
                        MotionEvent.ACTION_DOWN -> {
                            // The offset keeps the grab point under the finger: view.x 100 with
                            // rawX 150 gives -50, so a move to rawX 200 puts the view at 150.
                            offsetX = view.x - event.rawX
                            offsetY = view.y - event.rawY
                            downRawX = event.rawX
                            downRawY = event.rawY
                            // Returning false lets the view's own touch handling start, which it
                            // needs in order to report a click later.
                            false
                        }

                        MotionEvent.ACTION_MOVE -> {
                            view.x = event.rawX + offsetX
                            view.y = event.rawY + offsetY
                            // Consuming moves keeps the view's click handling from reacting while
                            // it is being dragged.
                            true
                        }

                        // Returning true consumes the release so no click fires after a drag; with
                        // density 2 the threshold is 30px, so a 20px move still clicks and a 40px
                        // move does not.
                        MotionEvent.ACTION_UP ->
                            abs(event.rawX - downRawX) > dragThreshold || abs(event.rawY - downRawY) > dragThreshold

                        else -> false
                    }
                }
                AppUtils.setDebouncedClickListener(btnDraggableSupport) { ListCategorySupplier(this@ListCategoryFragment, 4)()
                }
            } else {
                btnDraggableSupport.hide()
            }
        }
    }

    override fun setupObservers() {
        common.collectLatestInFragment(this, prepareViewModel.selectedAlbum, CategoryRalleNorObserver(this, null))
        // Each emitted progress value is cast to Int before it reaches downloadProgress, so a
        // non-Int value would fail there.
        AppUtils.collectLatestInFragment(this, mainViewModel.averageProgressFlow) { downloadProgress(this, it as Int) }
        // Each online-state change re-evaluates which list is shown.
        mainViewModel.isOnlineState.observe(viewLifecycleOwner, Observer {
            updateOfflineList()
        })
        AppUtils.collectLatestInFragment(this, mainViewModel.drawableStateFlow) {
            // The stored offline categories that loadOfflinePacks reads fill the offline rows.
            offlineAdapter.submitList(it as List<OfflineCategory>?)
        }

        prepareViewModel.loadingEvents.observe(viewLifecycleOwner, Observer {

        })

        // Offline premium users lose the search section, since in that state the offline list
        // replaces the online grid.
        if (!CommonUtils.isNetworkAvailable(
                context
            )
        ) {
            if (AppPrefs.isPremium())
                binding.clSearchView.hide()
        }

        binding.rcvCategory.addOnScrollListener(ListCategoryScrollListener(this))
        AppUtils.collectLatestInFragment(this, prepareViewModel.events) { ListCategoryFragmentFunction(this, 8)(it)
        }

        AppUtils.collectLatestInFragment(this, prepareViewModel.loadingEvents.asFlow()) { ListCategoryFragmentFunction(this, 1)(it)
        }
    }

    /**
     * Opens import with a local photo type and no photo yet.
     */
    fun openLocalImport() {
        val typePhoto = TypePhoto.LOCAL
        val bundle = Bundle()
        bundle.putString("path", "")
        // The photo type goes in as Parcelable when TypePhoto implements it, otherwise as
        // Serializable; if it implements neither, the key is left out of the bundle.
        if (Parcelable::class.java.isAssignableFrom(TypePhoto::class.java)) {
            bundle.putParcelable("typePhoto", typePhoto as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(TypePhoto::class.java)) {
            bundle.putSerializable("typePhoto", typePhoto as Serializable)
        }
        bundle.putBoolean("hasPhoto", false)
        AppUtils.postFragmentResult(this, 2131362145, bundle)
    }

    fun updateOfflineList() {
        // Only an explicit false counts as offline; a null (not yet known) state keeps the online
        // grid.
        if (mainViewModel.isOnlineState.value == false) {
            // Offline non-premium users also fall through to the online grid; only offline premium
            // users get the offline list, and the loaded packs reach it through drawableStateFlow.
            if (AppPrefs.isPremium()) {
                binding.rcvCategoryOffline.show()
                mainViewModel.loadOfflinePacks()
                binding.rcvCategory.hide()
                return
            }
        }
        binding.rcvCategoryOffline.hide()
        binding.rcvCategory.show()
    }

    override fun onResume() {
        super.onResume()

        val context = requireContext()
        val screenName = ListCategoryFragment::class.java.simpleName
        // A screen_view event is sent on every resume, named after the simple class name.
        AnalyticsManager.getInstance(context).tracker.logEvent(
            bundleOf("screen_name" to screenName, "screen_class" to screenName),
            "screen_view"
        )

        if (mainViewModel.isTrackingEnabled) {
            val hasRatedApp = AppPrefs.getPrefs(AppPrefs.getApplication())
                .getBoolean("KEY_HAS_RATE_APP", false)
            // The flag is cleared before the dialog is shown, so it appears at most once for each
            // time the flag is set.
            mainViewModel.isTrackingEnabled = false

            // The rating dialog is skipped once KEY_HAS_RATE_APP is true, even while the tracking
            // flag is set.
            if (!hasRatedApp) RateAppDialogFragment().show(childFragmentManager, null)
        }
    }
}
