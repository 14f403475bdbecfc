package app.ui.dispatch

import androidx.lifecycle.viewModelScope
import app.helpers.AppUtils
import app.home.CountSelectedPacks
import app.home.SearchViewModel2 as OnboardingStateViewModel
import app.ui.adapter.PackAdapter
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.PackModelOB
import kotlin.jvm.internal.FunctionReferenceImpl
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
     * Each kind expects its own argument and receiver types, and the casts in each branch throw
     * ClassCastException if a call site pairs a kind with the wrong types. Side-effect-only
     * branches return Unit.
     */
    override fun invoke(p1: Any?): Any? {
    when (kind) {
        0 -> {
            var ob = p1 as PackModelOB
            var receiver = this.receiver as CategoryOnboardFragment
            // The event is logged only when the pack is about to become selected, not when it is
            // deselected.
            if (!ob.isSelectedSafe){
                AppUtils.logFirebaseEvent(receiver, "favourite_topic_choose", hashMapOf<String, String?>("category" to ob.titleSafe), true)
            }

            val adapter = receiver.packAdapter
            var listSelectCurrent = (adapter.value as PackAdapter).currentList

            // Items are copied, not mutated, so the list differ sees changed items. Every pack
            // whose title equals the tapped one flips its selection, and all others keep theirs.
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
            // The view model receives the new list before the count job starts and before the
            // adapter is updated, so the count reads the same list the adapter shows.
            vm.currentItems = listCopied
            vm.viewModelScope.launch { CountSelectedPacks(ArrayList(listCopied), vm)() }
            (adapter.value as PackAdapter).submitList(listCopied)
            return Unit
        }
    }
    return Unit
    }
}
