package app.drarelix

// Types moved unchanged out of ViewModelFactoryProvider; this file stays out of the build. Nothing
// in the app constructs ViewModelFactoryProvider with these numbers: each of those screens builds
// its own view models, and the update paywall (ui.iap.iap2pack.IapUpdateFragment) stays out.

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.iap.iap2pack.IapFragment
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.iap.iap2pack.IapUpdateFragment
import app.ads6.DispatchLambda
import common.getKoinScope
import holders.DefaultHolder
import app.iap.IapUpdateSource
import app.home.IapViewModel
import app.home.MainViewModel
import app.home.PaywallViewModel
import keys.LocalKeys
import kotlin.jvm.internal.Ref
import lookup.readValue
import app.util5.CommonUtils

private fun ViewModelFactoryProvider.invokeLeftOut(): Any = when (type) {
        3 -> {
            val viewModelStore = ((holder as IapUpdateSource).invoke() as ViewModelStoreOwner).viewModelStore
            val fragment: Fragment = extrasProvider as IapUpdateFragment
            CommonUtils.createViewModel(
                MainViewModel::class,
                viewModelStore,
                fragment.defaultViewModelCreationExtras,
                getKoinScope(fragment),
                null,
            )
        }

        4 -> {
            val viewModelStore = (holder as IapUpdateSource).fragment.viewModelStore
            val fragment: Fragment = extrasProvider as IapUpdateFragment
            CommonUtils.createViewModel(
                PaywallViewModel::class,
                viewModelStore,
                fragment.defaultViewModelCreationExtras,
                getKoinScope(fragment),
                null,
            )
        }

        1 -> {
            // Reads the value for the shared key and stores it in the captured reference.
            val key = LocalKeys.current
            val value = readValue(holder as DefaultHolder, key)
            (extrasProvider as Ref.ObjectRef<Any?>).element = value
            // Type 1 creates no view model. It returns Unit to satisfy Function0<Any>, and its
            // effect is the reference write.
            Unit
        }

        2 -> {
            val viewModelStore = ((holder as DispatchLambda).target as IapFragment).viewModelStore
            val fragment: Fragment = extrasProvider as IapFragment
            CommonUtils.createViewModel(
                PaywallViewModel::class,
                viewModelStore,
                fragment.defaultViewModelCreationExtras,
                getKoinScope(fragment),
                null,
            )
        }
        else -> invoke()
}
