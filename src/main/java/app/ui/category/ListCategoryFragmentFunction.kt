/*
 * Gathers many one-argument callbacks of the category fragment into one Function1, and caseId
 * picks the branch. p1 is cast to the type that branch expects, so a wrong argument for a case
 * throws ClassCastException. Branches feed the adapters, log analytics events and post navigation
 * through requestPostFragmentResultF with Bundles or generated Args. Some open dialogs whose
 * buttons are ListCategorySupplier cases of the same fragment. Case 8 rebinds the search view
 * listeners each time a result list arrives, and calls the final else branch to toggle the
 * no-sketches panel. Every branch returns Unit.
 */
package app.ui.category

import android.os.Bundle
import android.os.Parcelable
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.SearchView
import androidx.cardview.widget.CardView
import androidx.core.view.isVisible
import app.ads6.AdUtils
import app.dialog.ActionSheetFragment
import app.dialog.FeedbackDialogFragment
import app.helpers.hasCameraPermission
import app.helpers.logFragmentEvent
import app.helpers.requestCameraPermission
import app.helpers.requestPostFragmentResultF
import app.helpers.showInterstitialAd
import app.list.SelectModeFragmentArgs
import app.pool.hide
import app.pool.show
import app.sketch.ui.SketchVariantBFragmentArgs
import app.ui2.AppConfigs
import app.ui2.AppPrefs
import com.evnelia.sketch.ardrawing.trace.anime.paint.R
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.ModelItem
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.ModelSearchItem
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.OfflineCategory
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.PackModel
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.TypePhoto
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.category.ListCategoryFragment
import com.google.android.material.card.MaterialCardView
import app.ui2.AppConfigs as RemoteConfigs
import tasks.RefreshTask
import java.io.Serializable

class ListCategoryFragmentFunction(
    private val fragment: ListCategoryFragment,
    private val caseId: Int
) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        return when (caseId) {
            0 -> {
                p1 as FrameLayout
                // The "vC" import flow skips the chooser and opens local import directly. Any
                // other value shows a dialog whose gallery and camera buttons run supplier cases 6
                // and 7.
                if (AppConfigs.getImportImageFlow() == "vC") {
                    fragment.openLocalImport()
                } else {
                    val onGallerySelected = ListCategorySupplier(fragment, 6)
                    val onCameraSelected = ListCategorySupplier(fragment, 7)
                    FeedbackDialogFragment.newInstance(onGallerySelected, onCameraSelected).show(
                        fragment.childFragmentManager,
                        "ImportPhotoDialog"
                    )
                }
                Unit
            }

            1 -> {
                // The cast is nullable, so a null list is accepted and handed to the adapter as
                // is.
                val packModels = p1 as List<PackModel>?
                fragment.categoryAdapter.submitList(packModels)
                val pBar = fragment.binding!!.progressBar
                // A null or empty list leaves the progress bar showing, because there are no packs
                // to display yet.
                pBar.isVisible = packModels.isNullOrEmpty()
                Unit
            }

            2 -> {
                val constraintLayout = p1 as CardView
                val curName = fragment.viewModel.searchQuery.value
                // An empty query does nothing. Otherwise the query is logged and cleared from both
                // the view and the view model, and the saved value is sent to web search under
                // "sketchName".
                if (curName.isNotEmpty()) {
                    fragment.logFragmentEvent(
                        "search_bar_click_search", hashMapOf("text_search" to curName), true
                    )
                    fragment.binding!!.searchView.setQuery("", false)
                    fragment.viewModel.setSearchQuery("")
                    val bundleResult = Bundle().apply { putString("sketchName", curName) }
                    fragment.requestPostFragmentResultF(R.id.webSearchFragment, bundleResult)
                }
                Unit
            }

            5 -> {
                val packModel: PackModel = p1 as PackModel
                val cateTitle = packModel.title
                fragment.logFragmentEvent(
                    "list_category_select_cate",
                    params = hashMapOf("category" to cateTitle)
                )
                // The topic key is recorded before the interstitial. A RefreshTask built with this
                // pack is passed along as the ad's follow-up action.
                fragment.categoryHelper.setSelectedTopic(packModel.keyCategory)
                fragment.showInterstitialAd("full_category", RefreshTask(1, fragment, packModel))
                Unit
            }

            6 -> {
                // A tap on an offline category opens its photo list. keyCategory and categoryTitle
                // are passed in the result bundle.
                val dataLibraryOffline = p1 as OfflineCategory
                val keyCate = dataLibraryOffline.keyCategory
                val getTitle = dataLibraryOffline.title
                val bundleResult = Bundle().apply {
                    putString("keyCategory", keyCate)
                    putString("categoryTitle", getTitle)
                }
                fragment.requestPostFragmentResultF(R.id.eventListPhotoOfflineFragment, bundleResult)
                Unit
            }

            7 -> {
                // Shows an action sheet. OK runs supplier case 8, which falls to the supplier's
                // else branch and opens Wi-Fi settings. "Not now" does nothing.
                p1 as OfflineCategory
                val onClickOk = ListCategorySupplier(fragment, 8)
                val onClickNotNow = {}
                ActionSheetFragment.newInstance(onClickOk, onClickNotNow)
                    .show(fragment.childFragmentManager, null)
                Unit
            }

            8 -> {
                val sketchModel = p1 as List<ModelSearchItem>
                fragment.searchAdapter.apply {
                    // items is assigned as well as submitList, so the adapter's own field matches
                    // the submitted list.
                    this.items = sketchModel
                    submitList(sketchModel)
                }
                // A typed query that matches nothing shows the no-sketches panel (the last case).
                ListCategoryFragmentFunction(fragment, -1)(
                    sketchModel.isNotEmpty() || fragment.viewModel.searchQuery.value.isEmpty()
                )
                // These listeners are set again on every result delivery. The close button uses
                // click listener case 0, which empties the query.
                fragment.binding!!.searchView.findViewById<ImageView>(R.id.search_close_btn).setOnClickListener(
                    ListCategoryClickListener(fragment, caseId = 0)
                )
                fragment.binding!!.searchView.setOnQueryTextFocusChangeListener(
                    SearchFocusListener(fragment, 0)
                )
                // Only a submit stores the query in the view model. Returning false keeps
                // SearchView's default submit handling, and onQueryTextChange returns true without
                // updating anything, so typing alone never triggers a search.
                fragment.binding!!.searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                    override fun onQueryTextSubmit(query: String): Boolean {
                        fragment.viewModel.setSearchQuery(query)
                        return false
                    }
                    override fun onQueryTextChange(newText: String?): Boolean {
                        return true
                    }
                })
                Unit
            }

            9 -> {
                val sketchModel = p1 as ModelSearchItem
                // A tap that arrives while the fragment has no activity is ignored.
                if (fragment.activity == null) return Unit
                fragment.logFragmentEvent("search_bar_choose_sketch")
                // Inside apply, url is the ModelItem's own URL. Its count in AppPrefs is
                // incremented and the click time is stamped.
                val modelItem = ModelItem(sketchModel.url).apply {
                    AppPrefs.incrementModelCount(url)
                    clickTime = System.currentTimeMillis()
                }
                fragment.binding!!.searchView.setQuery("", false)
                val url: String = modelItem.url
                val typePhoto: TypePhoto = TypePhoto.REMOTE         // nguồn ảnh remote
                val isTraceEnabled = AppConfigs.isTraceEnabled()
                val packModel = fragment.defaultPack

                // Remote config picks the editor. When tracing is enabled it goes to mode
                // selection, else the recommend flag sends it to variant B, and otherwise variant
                // A gets a bundle built by hand with "path" and "typePhoto".
                if (isTraceEnabled) {
                    // có trace
                    fragment.requestPostFragmentResultF(
                        R.id.selectModeFragment,
                        SelectModeFragmentArgs(packModel, typePhoto, url).toBundle()
                    )
                } else if (AppConfigs.isShowRecommend()) {
                    // tuỳ biến B
                    fragment.requestPostFragmentResultF(
                        R.id.sketchVariantBFragment,
                        SketchVariantBFragmentArgs(packModel, typePhoto, url).toBundle()
                    )
                } else {
                    // tuỳ biến A
                    val bundle = Bundle()
                    bundle.putString("path", url)
                    // TypePhoto is stored as a Parcelable if its class implements Parcelable, else
                    // as a Serializable. A class implementing neither makes this branch throw
                    // UnsupportedOperationException.
                    if (Parcelable::class.java.isAssignableFrom(TypePhoto::class.java)) {
                        bundle.putParcelable("typePhoto", typePhoto as Parcelable)
                    } else {
                        if (!Serializable::class.java.isAssignableFrom(TypePhoto::class.java)) {
                            throw UnsupportedOperationException(
                                TypePhoto::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                            )
                        }
                        bundle.putSerializable("typePhoto", typePhoto as Serializable)
                    }
                    fragment.requestPostFragmentResultF(R.id.sketchVariantACompatFragment, bundle)
                }
                Unit
            }

            10 -> {
                val view = p1 as MaterialCardView
                fragment.logFragmentEvent("list_category_click_gallery")
                fragment.categoryHelper.setSelectedTopic("data_trending_draw_sketch")
                // The gallery card follows the same "vC" check as case 0. Otherwise it launches
                // the fragment's launcher with AdUtils' default media type.
                if (AppConfigs.getImportImageFlow() == "vC") {
                    fragment.openLocalImport()
                } else {
                    val mediaType = AdUtils.createDefaultMediaType()
                    fragment.launcher.launch(mediaType)
                }
                Unit
            }

            11 -> {
                val webCamera = p1 as MaterialCardView
                fragment.logFragmentEvent("list_category_click_web_browser")
                fragment.categoryHelper.setSelectedTopic("data_trending_draw_sketch")
                if (AppConfigs.getImportImageFlow() == "vC") {
                    fragment.openLocalImport()
                } else {
                    // With camera permission it goes straight to the legacy preview. Without it,
                    // permission is requested with runnable case 2, which posts the same preview
                    // navigation.
                    if (fragment.hasCameraPermission()) {
                        fragment.requestPostFragmentResultF(R.id.action_global_to_previewSketchFragmentLegacy, null)
                    } else {
                        fragment.requestCameraPermission(ListCategoryRunnable(fragment, caseId = 2))
                    }
                }
                Unit
            }

            12 -> {
                val button = p1 as MaterialCardView
                fragment.categoryHelper.setSelectedTopic("data_trending_draw_sketch")
                // Runnable case 3 is the follow-up after the ad and opens the category event list.
                fragment.showInterstitialAd("full_category", ListCategoryRunnable(fragment, caseId = 3))
                Unit
            }

            else -> {
                // true means there are results or no query was typed, which hides the panel. For
                // example, query "cat" with zero results arrives as false and shows it.
                val isNotChecked = p1 as Boolean
                fragment.requireBinding().clNoSketchesFound.isVisible = !isNotChecked
                if (!isNotChecked) {
                    // The remote flag decides whether the web search button is visible and which
                    // "no sketches found" message is shown.
                    if (RemoteConfigs.getBoolean("is_enable_web_search")) {
                        fragment.binding!!.btnSearchOnWeb.show()
                        fragment.binding!!.counterText.text =
                            fragment.getText(R.string.no_sketches_found_go_to_import_with_web)
                    } else {
                        fragment.binding!!.btnSearchOnWeb.hide()
                        fragment.binding!!.counterText.text =
                            fragment.getText(R.string.no_sketches_found_go_to_import)
                    }
                }
                Unit
            }

        }
    }
}
