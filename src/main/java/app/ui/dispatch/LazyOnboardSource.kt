/*
 * Function object whose kind picks what it returns: 0 gives the parent fragment, 1 gives a new
 * PackAdapter wired to CategoryOnboardFragment.selectCategory, and any other value gives the
 * OnboardConfigItem from the arguments. Callers cast the Any result, so a kind that does not match
 * the expected type fails with ClassCastException.
 */
package app.ui.dispatch

import android.os.Build
import android.os.Parcelable
import androidx.fragment.app.Fragment
import app.ui.adapter.PackAdapter
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.OnboardConfigItem

class LazyOnboardSource(
    val fragment: Fragment,
    val kind: Int,
) : () -> Any {
    override fun invoke(): Any = when (kind) {
        // Throws IllegalStateException when the fragment has no parent fragment.
        0 -> fragment.requireParentFragment()
        1 -> PackAdapter(ReferenceInvoker(
            1, fragment, CategoryOnboardFragment::class.java, "selectCategory",
            "selectCategory(Lcom/evnelia/sketch/ardrawing/trace/anime/paint/data/model/PackModelOB;)V", 0, 0
        ))
        else -> fragment.arguments
            ?.let { args ->
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    // From API 33 the typed lookup is used; older versions use the untyped call
                    // and a safe cast, so a value of another type becomes null and then the
                    // default item.
                    ParcelableCompat.getParcelableConfig(args)
                } else {
                    @Suppress("DEPRECATION")
                    args.getParcelable<Parcelable>("KEY_OB_CONFIG_ITEM") as? OnboardConfigItem
                }
            }
            ?: OnboardConfigItem()
    }
}
