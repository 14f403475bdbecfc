/*
 * Supplies values to SketchVariantAFragment on demand as a Function0, with each instance fixed to
 * one index: 0 gives the host activity, 1 the Koin AppRepository, 2 the arguments bundle and any
 * other index the fragment itself. Indexes 0 and 2 throw if the fragment is detached or has no
 * arguments.
 */
package app.sketch.ui

import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.sketch.SketchVariantAFragment
import data.repository.AppRepository
import org.koin.java.KoinJavaComponent

/**
 * Lazy value producers for [SketchVariantAFragment]; [index] selects which value is produced.
 */
class SketchVariantALazyProvider(
  private val fragment: SketchVariantAFragment,
  private val index: Int,
) : Function0<Any?> {
  override fun invoke(): Any? = when (index) {
    0 -> {
      fragment.requireActivity()
    }
    1 -> {
      KoinJavaComponent.get(AppRepository::class.java)
    }
    2 -> {
      fragment.arguments ?: throw IllegalStateException("Fragment $fragment has null arguments")
    }
    else -> fragment
  }
}
