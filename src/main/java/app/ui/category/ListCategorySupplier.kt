/*
 * Provides no-argument factories and actions for the category fragment, with caseId choosing the
 * branch. Cases 0 to 2 return list adapters, wiring each row callback to a
 * ListCategoryFragmentFunction case, another supplier case or a ReferenceInvoker on the same
 * fragment. The remaining cases perform an action and return Unit. Gallery and camera imports
 * first ask categoryHelper whether a purchase screen is due for that import position. They show it
 * only when it says so, the user is not premium and IAP is enabled in config; otherwise they fall
 * through to the picker or camera.
 */
package app.ui.category

import android.content.Intent
import android.provider.Settings
import app.ads6.AdUtils
import app.helpers.hasCameraPermission
import app.helpers.logFragmentEvent
import app.helpers.requestCameraPermission
import app.helpers.requestPostFragmentResultF
import app.helpers.showInterstitialAd
import app.ui.adapter.CategoryListAdapter
import app.ui.adapter.ModelSearchAdapter
import app.ui.adapter.OfflineCategoryAdapter
import app.ui.dispatch.ReferenceInvoker
import app.ui2.AppConfigs
import app.ui2.AppPrefs
import com.evnelia.sketch.ardrawing.trace.anime.paint.R
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.IapPosition
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.getIapNavId
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.category.ListCategoryFragment

class ListCategorySupplier(
    private val fragment: ListCategoryFragment,
    private val caseId: Int
) : Function0<Any?> {

    override fun invoke(): Any? {
        return when (caseId) {
            0 -> {
                // Pack taps go to function case 5, which logs, selects the topic and shows an
                // interstitial. The other two callbacks run supplier case 4 (my requests) and case
                // 5 (interstitial, then the event photo list).
                CategoryListAdapter(
                    ListCategoryFragmentFunction(fragment, caseId = 5),
                    ListCategorySupplier(fragment, caseId = 4),
                    ListCategorySupplier(fragment, caseId = 5)
                )
            }

            1 -> {
                // The row's download button starts the category's download (ReferenceInvoker kind 20).
                OfflineCategoryAdapter(
                    ListCategoryFragmentFunction(fragment, caseId = 6),
                    ListCategoryFragmentFunction(fragment, caseId = 7),
                    ReferenceInvoker(1, fragment, ListCategoryFragment::class.java, "onDownloadClick",
                        "onDownloadClick(Lcom/evnelia/sketch/ardrawing/trace/anime/paint/data/model/OfflineCategory;)V", 0, 20)
                )
            }

            2 -> {
                // Tapping a search result runs function case 9, which chooses the editor screen
                // for its URL.
                ModelSearchAdapter(ListCategoryFragmentFunction(fragment, caseId = 9))
            }

            3 -> {
                // NO_HISTORY means the settings screen is not kept in history once the user leaves
                // it. NEW_TASK starts it in a new task.
                val intentOpenWifi = Intent(Settings.ACTION_WIFI_SETTINGS).apply {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
                }
                fragment.startActivity(intentOpenWifi)
                Unit
            }

            4 -> {
                fragment.logFragmentEvent("list_category_click_my_request")
                // Premium users skip the ad and open the request log. Others see an interstitial
                // whose follow-up, runnable case 4, opens the request list instead.
                if (AppPrefs.isPremium()) {
                    fragment.requestPostFragmentResultF(R.id.action_global_to_logRequestFragment, null)
                } else {
                    fragment.showInterstitialAd("full_category", ListCategoryRunnable(fragment, caseId = 4))
                }
                Unit
            }

            5 -> {
                fragment.showInterstitialAd("full_category", ListCategoryRunnable(fragment, caseId = 6))
                Unit
            }

            6 -> {
                fragment.logFragmentEvent("list_category_click_gallery")
                fragment.categoryHelper.setSelectedTopic("data_trending_draw_sketch")
                // shouldShowIap returns a pair. Its second value is dereferenced with !!, so it
                // must be non-null whenever the first is true and this branch is taken.
                val resultCheckIap = fragment.categoryHelper.shouldShowIap(IapPosition.IMPORT_DEVICE)
                if (resultCheckIap.first && !AppPrefs.isPremium() && AppConfigs.isIapEnabled()) {
                    fragment.requestPostFragmentResultF(resultCheckIap.second!!.getIapNavId(), null)
                }
                else {
                    val mediaType = AdUtils.createDefaultMediaType()
                    fragment.launcher.launch(mediaType)
                }
                Unit
            }

            7 -> {
                fragment.logFragmentEvent("list_category_click_web_browser")
                fragment.categoryHelper.setSelectedTopic("data_trending_draw_sketch")
                val resultCheckIap = fragment.categoryHelper.shouldShowIap(IapPosition.IMPORT_CAMERA)
                if (resultCheckIap.first && !AppPrefs.isPremium() && AppConfigs.isIapEnabled()) {
                    fragment.requestPostFragmentResultF(resultCheckIap.second!!.getIapNavId(), null)
                } else {
                    if (fragment.hasCameraPermission()) {
                        fragment.requestPostFragmentResultF(R.id.action_global_to_previewSketchFragmentLegacy, null)
                    } else {
                        // Runnable case 5 posts the same legacy preview navigation used when
                        // permission is already granted.
                        fragment.requestCameraPermission(ListCategoryRunnable(fragment, caseId = 5))
                    }
                }
                Unit
            }

            else -> {
                // Unmatched ids, such as case 8 used by the offline action sheet, open Wi-Fi
                // settings exactly as case 3 does.
                val intentOpenWifi = Intent(Settings.ACTION_WIFI_SETTINGS).apply {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
                }
                fragment.startActivity(intentOpenWifi)
                Unit
            }

        }
    }
}
