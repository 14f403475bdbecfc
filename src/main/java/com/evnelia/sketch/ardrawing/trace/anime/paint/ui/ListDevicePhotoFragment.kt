/*
 * Shows the device photo gallery and hands the chosen photo on to an editor screen. setupViews
 * logs the show event, sets up the toolbar and ads, attaches the lazily created
 * DevicePhotoAdapter, and observes the view model's photos and photoUpdates streams through
 * ListDevicePhotoCallback instances. onResume passes a fresh LoadPhotosTask for the view model
 * each time the screen resumes. navigateToEditor picks the destination from AppConfig flags.
 */
package com.evnelia.sketch.ardrawing.trace.anime.paint.ui

import adapters.DevicePhotoAdapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.fragment.app.n1_2
import androidx.recyclerview.widget.DefaultItemAnimator

import base.BaseFragment

import callbacks.ListDevicePhotoAction
import callbacks.ListDevicePhotoCallback
import callbacks.ViewModelInitializer

import com.bumptech.glide.c_2
import com.bumptech.glide.d_2
import com.evnelia.sketch.ardrawing.trace.anime.paint.R
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.TypePhoto
import com.google.android.material.textview.MaterialTextView

import databinding.FragmentListDevicePhotoBinding

import g4.a_2

import observers.LambdaObserver

import providers.LazyValueProvider

import selectmode.SelectModeArgs

import app.sketch.ui.SketchFragmentArgs

import utils.AppConfig

import viewmodels.ListDevicePhotoViewModel
import viewmodels.LoadPhotosTask

import ym.p0_2

 class ListDevicePhotoFragment : BaseFragment<FragmentListDevicePhotoBinding>() {
    /**
     * Same lazy view-model pattern as the category screen, with index 3 and 2 instead.
     */
    val viewModelLazy: Lazy<*> =
        lazy(LazyThreadSafetyMode.NONE, ViewModelInitializer(this, n1_2(this, 3), null, 2))
    /**
     * One adapter per fragment instance, reused across view recreation and cast to
     * DevicePhotoAdapter when it is read.
     */
    val photoAdapter: Lazy<*> = lazy(LazyValueProvider(this, 15))

    companion object {
        const val defaultValue = 0
    }

    override fun createBinding(layoutInflater: LayoutInflater, viewGroup: ViewGroup?): a_2 =
        FragmentListDevicePhotoBinding.bind(
            layoutInflater.inflate(R.layout.fragment_list_device_photo, viewGroup, false)
        )

    override fun setupViews() {
        c_2.a0(this, "gallery_show", null, 6)

        binding!!.toolbar.setOnNavigationIconClick(ListDevicePhotoAction(this, 0))
        c_2.P(this, "banner_gallery", "native_gallery", binding!!.banner, binding!!.nativeAdView)
        // The down arrow is drawn at the end of the title, which gets its own click handler
        // further down.
        binding!!.toolbar.findViewById<MaterialTextView>(R.id.titleToolbar)
            .setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0)
        binding!!.listPhoto.run {
            itemAnimator = DefaultItemAnimator()
            adapter = photoAdapter.value as DevicePhotoAdapter
        }

        (viewModelLazy.value as ListDevicePhotoViewModel).photos.observe(
            viewLifecycleOwner,
            LambdaObserver(ListDevicePhotoCallback(this, 0), 3)
        )

        (viewModelLazy.value as ListDevicePhotoViewModel).photoUpdates.observe(
            viewLifecycleOwner,
            LambdaObserver(ListDevicePhotoCallback(this, 1), 3)
        )

        binding!!.toolbar.let {
            it.setOnTitleClick(ListDevicePhotoAction(this, 1))
        }

        c_2.O(binding!!.banner, this, "banner")
    }

    /**
     * The flags are checked in order: select mode wins even when the variant-A flag is also true.
     * The default sketch screen is used only when both are false.
     */
    fun navigateToEditor(source: String?, photo: TypePhoto?) {
        if (AppConfig.isSelectModeEnabled()) {
            // SelectModeArgs takes null first, then photo and source; SketchFragmentArgs takes
            // source before photo.
            c_2.x(
                this,
                R.id.selectModeFrament,
                SelectModeArgs(null, photo, source).toBundle()
            )
        } else if (AppConfig.isSketchVariantA()) {
            c_2.x(
                this,
                R.id.sketchVariantAFragment,
                SketchFragmentArgs(source, photo).toBundle()
            )

        } else {
            c_2.x(
                this,
                R.id.sketchFragment,
                SketchFragmentArgs(source, photo).toBundle()
            )
        }

    }

    override fun onResume() {
        super.onResume()
        val viewModel = viewModelLazy.value as ListDevicePhotoViewModel
        // A new task is built on every resume, so returning to this screen requests the photos
        // again.
        d_2.o(viewModel, p0_2.b, LoadPhotosTask(viewModel, null), 2)
    }


}
