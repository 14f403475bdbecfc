/*
 * Builds the category list screen and wires it up in setupViews. Remote-config flags decide
 * whether the import and search sections are shown. Toolbar, scroll and click handlers are
 * attached, and the category list gets either the plain category adapter or a native-ad wrapper
 * around that same adapter. The view model's categories and searchResults streams feed
 * ListCategoryCallback instances built with this fragment, which reach the lazily created
 * adapters. onResume logs a screen_view event each time the screen comes back.
 */
package com.evnelia.sketch.ardrawing.trace.anime.paint.ui

import adapters.CategoryAdapter
import adapters.SearchModelAdapter

import ads.NativeAdsHelper

import analytics.AnalyticsProvider

import android.content.SharedPreferences
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.n1_2
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.f0_2

import base.BaseFragment

import callbacks.ListCategoryAction
import callbacks.ListCategoryAdapterProvider
import callbacks.ListCategoryCallback
import callbacks.ListCategoryClickListener
import callbacks.ListCategoryScrollListener
import callbacks.ViewModelInitializer

import com.bumptech.glide.c_2
import com.evnelia.sketch.ardrawing.trace.anime.paint.R
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.PackModel
import com.facebook.applinks.b_2

import databinding.FragmentListCategoryBinding

import di.ServiceLocator

import g4.a_2

import nativead.NativeAdListAdapter
import nativead.NativeAdSettings

import observers.LambdaObserver

import remoteconfig.RemoteConfigManager

import utils.AppConfig
import utils.PrefsUtils

import viewmodels.ListCategoryViewModel

class ListCategoryFragment : BaseFragment<FragmentListCategoryBinding>() {
    /**
     * LazyThreadSafetyMode.NONE skips synchronization, so the first read must not race with
     * another thread; here every read happens on main-thread lifecycle calls.
     */
    val viewModelLazy: Lazy<*> =
        lazy(LazyThreadSafetyMode.NONE, ViewModelInitializer(this, n1_2(this, 2), null, 1))
    val packModel: PackModel = PackModel("", "", emptyList(), emptyList())
    /**
     * Both adapters are lazy fields of the fragment rather than the view, so one instance outlives
     * view recreation; the providers differ only by index, 0 for categories and 1 for search.
     */
    val categoryAdapter: Lazy<*> = lazy(ListCategoryAdapterProvider(this, 0))
    val searchAdapter: Lazy<*> = lazy(ListCategoryAdapterProvider(this, 1))

    companion object {
        // Appended to the first-show event name, giving "list_category_show_0".
        const val defaultZero = 0
    }

    override fun createBinding(layoutInflater: LayoutInflater, viewGroup: ViewGroup?): a_2 {
        return FragmentListCategoryBinding.bind(
            layoutInflater.inflate(R.layout.fragment_list_category, viewGroup, false)
        )
    }

    override fun setupViews() {
        // The first-show event is logged only once per install.
        if (activity != null && PrefsUtils.getPrefs(PrefsUtils.appContext())
                .getBoolean(ListCategoryFragment::class.java.name, true)
        ) {
            val edit: SharedPreferences.Editor = PrefsUtils.getPrefs(PrefsUtils.appContext()).edit()
            edit.putBoolean(ListCategoryFragment::class.java.name, false).apply()
            b_2.L(this, "list_category_show_" + defaultZero)
        }
        c_2.a0(this, "list_category_show", null, 6)
        val remoteConfig = AppConfig.remoteConfig
        val config = (ServiceLocator.get(9) as RemoteConfigManager).current()
        // The flag is nullable; a missing value leaves the import section visible, and only an
        // explicit true hides it.
        val skipImport = config.getBoolean("is_disable_import_photo")

        if (skipImport != null && skipImport) {
            binding!!.textImport.visibility = View.GONE
            binding!!.layoutImport.visibility = View.GONE
        }

        val isEnableSearch =
            (ServiceLocator.get(9) as RemoteConfigManager).current().getBoolean("is_enable_search_feature")

        // Search is hidden only for an explicit false. A null (missing) flag falls to the else
        // branch and shows it.
        if (isEnableSearch != null && !isEnableSearch) {
            binding!!.clSearchView.visibility = View.GONE
        } else {
            binding!!.clSearchView.visibility = View.VISIBLE
        }
        c_2.O(binding!!.banner, this, "banner_category")

        binding!!.listCategory.addOnScrollListener(ListCategoryScrollListener(this))
        binding!!.toolbar.setOnNavigationIconClick(ListCategoryAction(this, 0))

        c_2.z(this, ListCategoryAction(this, 1))


        // The three ad flags are read once here, and the when block below checks typeMax first.
        val typeAdMob = b_2.v(requireActivity(), "native_sketch")
        val showAdmob = b_2.z(requireActivity(), "native_sketch")
        val typeMax = b_2.v(requireActivity(), "native_sketch1")

        // This two-column grid is assigned only in the AdMob branch; the other branches leave the
        // list's layout manager as it is.
        val layoutManger = GridLayoutManager(requireContext(), 2)
        layoutManger.K = f0_2(1)
        binding!!.listCategory.itemAnimator = DefaultItemAnimator()

        val pKey = "native_sketch"
        // Example: typeMax true gives the plain adapter whatever the other flags say. typeMax
        // false, typeAdMob true and showAdmob false also gives the plain adapter. Only typeMax
        // false with both AdMob flags true wraps it.
        when {
            typeMax -> {
                binding!!.listCategory.adapter = categoryListAdapter()
            }

            typeAdMob && showAdmob -> {

                binding!!.listCategory.layoutManager = layoutManger
                val nativeAd =
                    NativeAdsHelper.createAdapter(
                        requireActivity(),
                        this,
                        categoryListAdapter(),
                        R.layout.item_layout_native_in_list,
                        pKey
                    ).second as NativeAdSettings
                nativeAd.firstAdPosition = 0
                nativeAd.itemInterval = 9

                binding!!.listCategory.adapter = NativeAdListAdapter(nativeAd)
            }

            else -> {
                binding!!.listCategory.adapter = categoryListAdapter()
            }
        }

        binding!!.buttonFromDevice.setOnClickListener(ListCategoryClickListener(this, 0))
        binding!!.buttonFromWebBrower.setOnClickListener(ListCategoryClickListener(this, 1))

        // On a return visit, the retained lazy adapter may already hold items, and the app bar
        // then starts collapsed.
        if (categoryListAdapter().currentList.isNotEmpty()) {
            binding!!.appBarLayout.setExpanded(false)
        }


        (viewModelLazy.value as ListCategoryViewModel).categories.observe(
            viewLifecycleOwner,
            LambdaObserver(ListCategoryCallback(this, 0), 2)
        )



        // Search results use their own adapter in a three-column grid, separate from the category
        // list.
        binding!!.listSearchedModel.adapter = searchAdapter.value as SearchModelAdapter
        binding!!.listSearchedModel.layoutManager = GridLayoutManager(requireContext(), 3)

        (viewModelLazy.value as ListCategoryViewModel).searchResults.observe(
            viewLifecycleOwner,
            LambdaObserver(ListCategoryCallback(this, 1), 2)
        )
        c_2.J(binding!!.btnSearchOnWeb, ListCategoryCallback(this, 2))
    }

    /**
     * The cast is needed because the field is Lazy<*>; every call returns the same instance.
     */
    fun categoryListAdapter(): CategoryAdapter {
        return categoryAdapter.value as CategoryAdapter
    }

    override fun onResume() {
        super.onResume()
        val analytics = AnalyticsProvider(requireContext()).get()
        val params = mapOf(
            "screen_name" to "ListCategoryFragment",
            "screen_class" to "ListCategoryFragment"
        )
        // The map of parameters comes first and the event name second.
        analytics.tracker().logEvent(params, "screen_view")
    }
}
