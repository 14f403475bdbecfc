/*
 * Lazily creates or fetches a view model through the shared helper, taking the store from holder
 * and the creation extras and Koin scope from extrasProvider. Type 5 gives MainViewModel from the
 * store of whatever owner holder returns when invoked. Type 0 gives IapBasicViewModel from the
 * no-internet fragment's store. Any other type gives IapViewModel from the limited-offer
 * fragment's store.
 */
package app.drarelix

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.iap.iap1pack.IapOnePackNoInternetFragment
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.iap.limitedoffer.IapLimitedOfferFragment
import common.getKoinScope
import app.home.IapBasicViewModel
import app.home.IapViewModel
import app.home.MainViewModel
import offer.StoreOwnerProducer as LimitedOfferSource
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
    override fun `invoke`(): Any = when (type) {
        5 -> {
            // holder and extrasProvider are cast without checks, so a type that does not match
            // both of their classes fails with ClassCastException.
            val viewModelStore = ((holder as LimitedOfferSource).invoke() as ViewModelStoreOwner).viewModelStore
            val someFragment: Fragment = extrasProvider as IapLimitedOfferFragment
            CommonUtils.createViewModel(
                MainViewModel::class,
                viewModelStore,
                someFragment.defaultViewModelCreationExtras,
                getKoinScope(someFragment),
                null,
            )
        }

        0 -> {
            // The store comes from the provider's fragment rather than from calling the provider,
            // so the view model lives with that fragment.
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
        else -> {
            val viewModelStore = (holder as LimitedOfferSource).fragment.viewModelStore
            val fragment: Fragment = extrasProvider as IapLimitedOfferFragment
            CommonUtils.createViewModel(
                IapViewModel::class,
                viewModelStore,
                fragment.defaultViewModelCreationExtras,
                getKoinScope(fragment),
                null,
            )
        }
    }
}
