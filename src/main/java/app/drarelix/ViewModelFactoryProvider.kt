package app.drarelix

import androidx.fragment.app.Fragment
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.iap.iap1pack.IapOnePackNoInternetFragment
import common.getKoinScope
import app.home.IapBasicViewModel
import app.util5.CommonUtils

/**
 * Lazily resolves the view models of the paywall screens; [type] selects the screen,
 * the view model and the owner whose store holds it.
 */
class ViewModelFactoryProvider(
    val type: Int,
    val extrasProvider: Any,
    val holder: Any,
) : Function0<Any> {
    /**
     * Each branch casts holder and extrasProvider to fixed types. A type code paired with other
     * objects throws ClassCastException.
     */
    override fun `invoke`(): Any = when (type) {
        else -> {
            val viewModelStore = (holder as NoInternetActivityProvider).fragment.viewModelStore
            val fragment: Fragment = extrasProvider as IapOnePackNoInternetFragment
            CommonUtils.createViewModel(
                IapBasicViewModel::class,
                viewModelStore,
                fragment.defaultViewModelCreationExtras,
                getKoinScope(fragment),
                null,
            )
        }
    }
}
