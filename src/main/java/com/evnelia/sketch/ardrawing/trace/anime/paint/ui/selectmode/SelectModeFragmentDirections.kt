/*
 * Both factory methods build the same private PictureDirections and differ only in the action id
 * they pass. The path and the photo type travel under the keys "path" and "typePhoto".
 */
package com.evnelia.sketch.ardrawing.trace.anime.paint.ui.selectmode

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.NavDirections
import com.evnelia.sketch.ardrawing.trace.anime.paint.R
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.TypePhoto

/** Safe Args directions of selectModeFragment in nav_graph: on to trace or sketch mode with the picture. */
class SelectModeFragmentDirections private constructor() {
    /**
     * Being a data class, two directions are equal only when the action id, path and typePhoto all
     * match.
     */
    private data class PictureDirections(
        private val actionId: Int,
        val path: String,
        val typePhoto: TypePhoto,
    ) : NavDirections {
        override fun getActionId(): Int = actionId

        /**
         * typePhoto is an enum, and enums are Serializable, so bundleOf stores it as a
         * Serializable value.
         */
        override fun getArguments(): Bundle = bundleOf("path" to path, "typePhoto" to typePhoto)
    }

    companion object {
        fun actionSelectModeFragmentToTraceMode(path: String, typePhoto: TypePhoto): NavDirections =
            PictureDirections(R.id.action_selectModeFragment_to_traceMode, path, typePhoto)

        fun actionSelectModeFragmentToSketchMode(path: String, typePhoto: TypePhoto): NavDirections =
            PictureDirections(R.id.action_selectModeFragment_to_sketchMode, path, typePhoto)
    }
}
