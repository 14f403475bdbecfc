/*
 * Shows the device's photos in a list and opens the select-mode screen for a chosen one.
 * setupViews wires the toolbar, ads and recycler, and registers LiveData observers on
 * AlbumListViewModel. Loading is started from onResume, so results reach the adapter through the
 * devicePhotos observer. Clicking the toolbar title opens the device album detail. openPhoto
 * builds the navigation arguments for a local photo path.
 */
package com.evnelia.sketch.ardrawing.trace.anime.paint.ui.category

import app.ui.adapter.DevicePhotoAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Toast
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DefaultItemAnimator
import base.BaseFragment
import com.evnelia.sketch.ardrawing.trace.anime.paint.R
import data.repository.AppRepository
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.TypePhoto
import com.google.android.material.textview.MaterialTextView
import app.ui.binding.DevicePhotoBinding
import app.helpers.AppUtils
import app.helpers.logFragmentEvent
import app.home.MainViewModel
import app.ui.category.DevicePhotoListHandler
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.list.SelectModeFragmentArgs
import app.home.AlbumListViewModel

class ListDevicePhotoFragment : BaseFragment<DevicePhotoBinding>() {
    val viewModel: AlbumListViewModel by viewModel()

    val photoViewModel: MainViewModel by sharedViewModel()

    val appRepository: AppRepository by inject()

    /**
     * Lazy, so the adapter is built on first access in setupViews. As a fragment property it is
     * reused when the view is recreated.
     */
    val adapter by lazy {
        DevicePhotoAdapter(DevicePhotoListHandler(this, 2))
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): DevicePhotoBinding =
        DevicePhotoBinding.inflate(inflater, container, false)

    override fun setupViews() {
        logFragmentEvent("gallery_show")

        binding.toolbar.setOnNavigationIconClick {
            findNavController().navigateUp()
        }

        // Both ad calls below fill binding.banner, first with a banner-or-native choice and later
        // with the "banner" placement.
        AppUtils.showBannerOrNative(this, "banner_gallery", "native_gallery", binding.banner, binding.nativeAdView)

        // Dropdown arrow next to the toolbar title
        binding.toolbar.findViewById<MaterialTextView>(2131363500)
            .setCompoundDrawablesWithIntrinsicBounds(0, 0, 2131231418, 0)

        binding.rvStoreDownload.itemAnimator = DefaultItemAnimator()
        binding.rvStoreDownload.adapter = adapter

        viewModel.devicePhotos.observe(viewLifecycleOwner) {
            // An empty result is ignored, so the list already on screen stays instead of being
            // cleared.
            if (it.isNotEmpty()) {
                adapter.submitList(it)
            }
        }
        // Each error emission shows its message as a short toast.
        viewModel.error.observe(viewLifecycleOwner) {
            Toast.makeText(requireContext(), it.message, Toast.LENGTH_SHORT).show()
        }
        binding.toolbar.setOnTitleClick {
            // The album detail always opens at position 0.
            AppUtils.navigateTo(this, R.id.to_detailDeviceAlbum, Bundle().apply {
                putInt("position", 0)
            })
        }
        AppUtils.showBannerAd(this, binding.banner, "banner")
    }

    /**
     * Because loading runs here and not in setupViews, photos are fetched again each time the
     * fragment comes back to the foreground.
     */
    override fun onResume() {
        super.onResume()
        viewModel.loadDevicePhotos()
    }

    /**
     * Navigates with a null first argument, TypePhoto.LOCAL and the given path packed into a
     * SelectModeFragmentArgs bundle.
     */
    fun openPhoto(photPath: String) {
        AppUtils.navigateTo(
            this,
            R.id.action_global_selectModeFragment,
            SelectModeFragmentArgs(null, TypePhoto.LOCAL, photPath).toBundle()
        )
    }


    /** The activity's shared view model, where the picked photo and the paywall's position wait. */
    val sharedViewModel = sharedViewModel<MainViewModel>()
}
