package app.di

import android.content.Context
import app.ads6.AppUtils
import app.dispatch2.LambdaDispatcher
import app.home.PlanToggleViewModel
import app.home.StartupViewModel
import app.sketch.ui.FragmentArgumentsGetter
import app.util5.CommonUtils
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.sketch.SketchFragment
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.statistic.StatisticFragment
import java.io.File
import kotlin.jvm.internal.Lambda

/**
 * Each instance runs one fixed branch picked by caseId. The owner and source passed in must be the
 * types that branch casts to, or invoke throws ClassCastException.
 */
class LazyProvider(
    val caseId: Int,
    val owner: Any?,
    val source: Any?
) : Lambda<Any?>(0), () -> Any? {
    /**
     * In the ViewModel branches the store comes from source and the creation extras and Koin scope
     * come from owner. Resolving the same class against the same store returns the same instance.
     */
    override fun invoke(): Any? {
        when (caseId) {
            0 -> {
                // The application context is used, so the returned File never refers to an
                // Activity passed as owner.
                val applicationContext =
                    (owner as Context).applicationContext
                val str = (source as DataStoreDelegate).name
                // For example, the name "settings" gives
                // <filesDir>/datastore/settings.preferences_pb. Branch 6 builds the same path from
                // a plain String, so both must keep this format for a name to map to one file.
                val fileName = "$str.preferences_pb"
                return File(applicationContext.filesDir, "datastore/$fileName")
            }
            6 -> {
                val str2 = (source) as String
                val applicationContext2 =
                    (owner as Context).applicationContext
                val fileName2 = "$str2.preferences_pb"
                return File(applicationContext2.filesDir, "datastore/$fileName2")
            }
            19 -> {
                val s018 = (source as FragmentArgumentsGetter).fragment.viewModelStore
                return CommonUtils.resolveViewModel(PlanToggleViewModel::class, s018, (owner as SketchFragment).defaultViewModelCreationExtras, AppUtils.getKoinScope(owner), null)
            }
            else -> {
                val s027 = ((source as LambdaDispatcher).fragment as StatisticFragment).viewModelStore
                return CommonUtils.resolveViewModel(StartupViewModel::class, s027, (owner as StatisticFragment).defaultViewModelCreationExtras, AppUtils.getKoinScope(owner), null)
            }
        }
    }
}
