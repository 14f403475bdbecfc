/*
 * Runnable form of the category fragment's actions, with caseId choosing the branch. Other classes
 * in this package hand several of these cases to showInterstitialAd or requestCameraPermission.
 * Cases 0 and 1 pop the back stack, and cases 2 to 6 post navigation requests. Cases 7 and 9 log a
 * back click and show the back interstitial with case 0 or 1 as its follow-up. Any unmatched id
 * scrolls the main list to the top.
 */
package app.ui.category

import app.dialog.ActionSheetFragment
import app.helpers.logFragmentEvent
import app.helpers.popBackStackSafely
import app.helpers.requestPostFragmentResultF
import app.helpers.showInterstitialAd
import app.ui2.AppPrefs
import util.CommonUtils
import com.evnelia.sketch.ardrawing.trace.anime.paint.R
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.category.ListCategoryFragment

class ListCategoryRunnable(
    private val fragment: ListCategoryFragment,
    private val caseId: Int
) : Runnable {

    override fun run() {
        when (caseId) {
            0 -> {
                fragment.popBackStackSafely()
                Unit
            }

            1 -> {
                fragment.popBackStackSafely()
                Unit
            }

            2 -> {
                fragment.requestPostFragmentResultF(R.id.action_global_to_previewSketchFragmentLegacy, null)
                Unit
            }

            3 -> {
                fragment.requestPostFragmentResultF(R.id.action_listCategoryFragment_to_listCategoryEvcentFragment, null)
                Unit
            }

            4 -> {
                fragment.requestPostFragmentResultF(R.id.action_listCategoryFragment_to_listCategoryRequestFragment, null)
                Unit
            }

            5 -> {
                fragment.requestPostFragmentResultF(R.id.action_global_to_previewSketchFragmentLegacy, null)
                Unit
            }

            6 -> {
                fragment.requestPostFragmentResultF(R.id.action_to_eventListPhotoFragment, null)
                Unit
            }

            7 -> {
                fragment.logFragmentEvent("list_category_click_back")
                fragment.showInterstitialAd("full_back_home", ListCategoryRunnable(fragment, caseId = 0))
                Unit
            }

            8 -> {
                val touchScreenCamera = AppPrefs.isPremium()
                // Non-premium users get no action. A premium user without a network connection
                // sees an action sheet whose OK runs supplier case 3 to open Wi-Fi settings. Only
                // with a network does the sketch creator open.
                if(!touchScreenCamera) return
                if (!CommonUtils.isNetworkAvailable(fragment.context)) {
                    val onClickOk = ListCategorySupplier(fragment, caseId = 3)
                    val onClickNotNow = {}
                    ActionSheetFragment.newInstance(onClickOk, onClickNotNow)
                        .show(fragment.childFragmentManager, null)
                    return
                }
                fragment.requestPostFragmentResultF(R.id.action_listCategoryFragment_to_sketchCreatorFragment, null)
                Unit
            }

            9 -> {
                fragment.logFragmentEvent("list_category_click_back")
                fragment.showInterstitialAd("full_back_home", ListCategoryRunnable(fragment, caseId = 1))
                Unit
            }

            else -> {
                // This covers any unmatched caseId, for example -1, and jumps the main list to its
                // first row.
                val recyclerView = fragment.binding.mainList
                recyclerView.scrollToPosition(0)
                Unit
            }

        }
    }
}
