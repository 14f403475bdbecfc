package app.di

import android.content.Context
import app.home.PlanToggleViewModel
import androidx.activity.ComponentActivity
import app.home.MainViewModel
import app.home.SearchViewModel2
import app.home.ValdeTorViewModel
import app.dispatch2.LambdaDispatcher
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.valdetor.ValdeTorFragment
import app.ui.dispatch.ActivityHolder
import app.sketch.ui.FragmentArgumentsGetter
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.sketch.SketchFragment
import java.io.File
import org.koin.androidx.viewmodel.ext.android.getViewModel
import app.sketch.ui.SketchVariantALazyProvider
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.sketch.SketchVariantAFragment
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
            6 -> {
                val str2 = (source) as String
                val applicationContext2 =
                    (owner as Context).applicationContext
                val fileName2 = "$str2.preferences_pb"
                return File(applicationContext2.filesDir, "datastore/$fileName2")
            }
            8 -> {
                // The activity's store: the view model the onboarding screen shares with it.
                val s07 = (source as ActivityHolder).invoke() as ComponentActivity
                return s07.getViewModel<MainViewModel>()
            }
            9 -> {
                return (source as ActivityHolder).host.getViewModel<SearchViewModel2>()
            }
            10 -> {
                // The plan screen's own store (LambdaDispatcher kind 4 hands back the fragment).
                val s09 = (source as LambdaDispatcher).invoke() as ValdeTorFragment
                return s09.getViewModel<ValdeTorViewModel>()
            }
            20 -> {
                // The variant-A sketch screen's shared view model, in its activity's store.
                val activity = (source as SketchVariantALazyProvider).invoke() as ComponentActivity
                return activity.getViewModel<MainViewModel>()
            }
            21 -> {
                // The variant-A sketch screen's own tool state, in the fragment's store.
                val fragment = (source as SketchVariantALazyProvider).invoke() as SketchVariantAFragment
                return fragment.getViewModel<PlanToggleViewModel>()
            }
            19 -> {
                // The source hands back the owner fragment, so the view model lives in its store.
                val s018 = (source as FragmentArgumentsGetter).invoke() as SketchFragment
                return s018.getViewModel<PlanToggleViewModel>()
            }
        }
        return null
    }
}
