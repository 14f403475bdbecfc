/*
 * Supplies a value or a side effect for SketchVariantBFragment, picked by selector, as a function
 * with no arguments. Selector 1 builds the ModelAdapter with its click callbacks, 2 to 4 return
 * the fragment's navigation arguments, and the remaining selectors act on the fragment and return
 * Unit.
 */
package app.sketch.ui

import app.dispatch2.CaseDispatcher
import app.ui.adapter.ModelAdapter
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.sketch.SketchVariantBFragment

class SketchVariantBSupplier(private val fragment: SketchVariantBFragment, private val selector: Int) :
    () -> Any? {

    override fun invoke(): Any? {
        return when (selector) {
            1 -> {
                fragment.run {
                    // Item clicks go to SketchVariantBUiUpdater case 7, and favourite clicks go
                    // to CaseDispatcher case 5.
                    ModelAdapter(
                        onItemModelClick = SketchVariantBUiUpdater(
                            fragment,
                            7
                        ),
                        onFavouriteModelClick = { item, view -> CaseDispatcher(
                            fragment,
                            5
                        )(item, view) }
                    )
                }
            }

            2 -> {
                fragment.run {
                    args.packModel
                }
            }

            3 -> {
                fragment.run {
                    args.path
                }
            }

            4 -> {
                fragment.run {
                    args.typePhoto
                }
            }

            5 -> {
                fragment.toggleControls(true)
                Unit
            }

            else -> {
                fragment.binding.labelOne.isEnabled = true
                Unit
            }
        }
    }
}
