/*
 * Runs one of two single-argument callbacks, chosen by kind. Kind 0 toggles a pack's selection in
 * an onboarding list, and kind 20 starts downloading an offline category. Kind 0 copies the
 * adapter's current list with the tapped pack flipped, stores it in the view model, recounts
 * selections in the view model's scope and resubmits it to the adapter. Kind 20 marks progress,
 * enqueues a one-time WorkManager request and feeds its sampled status into a progress observer.
 * Any other kind does nothing.
 */
package app.ui.dispatch

import android.util.Log
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import app.helpers.AppUtils
import app.home.CountSelectedPacks
import app.home.WorkProgressObserver
import app.home.SearchViewModel2 as OnboardingStateViewModel
import app.ui.adapter.PackAdapter
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.OfflineCategory
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.PackModelOB
import com.evnelia.sketch.ardrawing.trace.anime.paint.service.DownloadCategoryWorker
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.category.ListCategoryFragment
import java.util.HashMap
import java.util.UUID
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.sample
import kotlinx.coroutines.launch

/**
 * Bound function reference shared by several call sites; [kind] selects which target is invoked.
 */
class ReferenceInvoker(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    @JvmField val kind: Int
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), Function1<Any?, Any?> {
    /**
     * Each branch casts p1 and the bound receiver to its own types, so pairing a kind with the
     * wrong argument or receiver throws ClassCastException.
     */
    override fun invoke(p1: Any?): Any? {
    when (kind) {
        0 -> {
            var ob = p1 as PackModelOB
            var receiver = this.receiver as CategoryOnboardFragment
            // The event is logged only when the pack was unselected before the tap, that is, when
            // it is being chosen rather than cleared.
            if (!ob.isSelectedSafe){
                AppUtils.logFirebaseEvent(receiver, "favourite_topic_choose", hashMapOf<String, String?>("category" to ob.titleSafe), true)
            }

            val adapter = receiver.packAdapter
            var listSelectCurrent = (adapter.value as PackAdapter).currentList

            // Packs are matched by title, so every pack sharing the tapped title flips. For
            // example, tapping an unselected "Cats" makes it selected while all other packs keep
            // their state.
            val listCopied = listSelectCurrent.map { category ->
                category.copy(
                    isSelected = if (ob.titleSafe == category.titleSafe) {
                        !category.isSelectedSafe
                    } else {
                        category.isSelectedSafe
                    }
                )
            }

            val vm = receiver.viewModel.value as OnboardingStateViewModel
            // The view model and the adapter get the same list, and the count gets a copy of it,
            // so all three see the same selection.
            vm.currentItems = listCopied
            vm.viewModelScope.launch { CountSelectedPacks(ArrayList(listCopied), vm)() }
            (adapter.value as PackAdapter).submitList(listCopied)
            return Unit
        }
        20 -> {
            val category = p1 as OfflineCategory
            val vm = (this.receiver as ListCategoryFragment).categoryHelper
            val currentState = vm.drawableStateFlow.value.orEmpty()
            val downloadedCategory = currentState.firstOrNull { it.keyCategory == category.keyCategory }
            // A download starts only for a category present in the current state and not yet
            // downloaded. Unknown or already downloaded categories are ignored.
            if (downloadedCategory != null && !downloadedCategory.isDownloaded) {
                // Progress for this key is reset to 0 and published on the progress flow before
                // the work is enqueued.
                vm.downloadProgressMap.put(category.keyCategory, 0)
                vm.downloadProgressFlow.value = Pair(category.keyCategory, 1)

                val data = HashMap<String, String>()
                // The category key is passed to the worker under "key_category".
                data["key_category"] = category.keyCategory
                val inputData = Data(data)
                Data.toByteArrayInternal(inputData)
                val builder = OneTimeWorkRequest.Builder(DownloadCategoryWorker::class.java)
                builder.setInputData(inputData)
                val getpro = builder.build()

                vm.workManager.enqueue(getpro)
                val workId = getpro.id.toString()
                if (workId.isBlank()) {
                    Log.d("getCurrentDownloadProcess", "No active work request ID")
                } else {
                    val parsedUUID: UUID = UUID.fromString(workId)
                    // WorkManager's status of the enqueued work, observed as a flow; its query
                    // re-runs whenever the work's spec, tags or progress change.
                    val statusFlow = vm.workManager.getWorkInfoByIdLiveData(parsedUUID).asFlow()
                    val workInfoFlow = statusFlow.filterNotNull().distinctUntilChanged()
                    // At most the latest status is emitted each 100 ms, so intermediate updates
                    // are dropped.
                    val sampledFlow = workInfoFlow.sample(100L)
                    // Collection runs in viewModelScope and stops when the view model is cleared.
                    vm.viewModelScope.launch { sampledFlow.collect { WorkProgressObserver(vm, it).observe() } }
                }
            }
            return Unit
        }
    }
    return Unit
    }
}
