package app.sketch.ui

import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.sketch.SketchVariantBFragment

/*
 * Left out of the build: selector 0 of SketchVariantBSupplier, moved here unchanged. Nothing creates
 * the supplier with it, and the fragment holds no pack live data.
 */
private fun packSelector(fragment: SketchVariantBFragment, selector: Int): Any? {
        return when (selector) {
            0 -> {
                fragment.run {
                    packLiveData.value.mapPack()
                }
            }

            else -> Unit
        }
}
