/*
 * Function object over a lazily resolved owner, whose value each call reads. Kind 0 returns the
 * owner's ViewModelStore. Any other kind returns its default CreationExtras, or
 * CreationExtras.Empty when the owner has no default factory.
 */
package app.ui.dispatch

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class ViewModelStoreProvider(
    val lazyOwner: Lazy<ViewModelStoreOwner>,
    val kind: Int,
) : () -> Any {
    override fun invoke(): Any = when (kind) {
        0 -> lazyOwner.value.viewModelStore
        else -> (lazyOwner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty
    }
}
