package app.factory

import androidx.lifecycle.ViewModelStoreOwner
import app.drarelix.NoInternetActivityProvider
import app.home.MainViewModel
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.iap.iap1pack.IapOnePackNoInternetFragment
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel

/**
 * Shared factory lambda; [kind] selects which value is produced from [target] and [source].
 */
class FactoryLambda(
    val kind: Int,
    val target: Any,
    val source: Any,
) : () -> Any {
    /**
     * Each kind expects a fixed pair of types for target and source, and a mismatch throws
     * ClassCastException. Kind 29 (the else branch) gives the MainViewModel the
     * screen shares with its activity.
     */
    override fun invoke(): Any = when (kind) {
        else -> (target as IapOnePackNoInternetFragment).getSharedViewModel<MainViewModel>(
            owner = { ViewModelOwner.from((source as NoInternetActivityProvider).invoke() as ViewModelStoreOwner) }
        )
    }
}
