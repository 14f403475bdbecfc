/*
 * Drives animatable toward targetValue for an elevation change, picking an animation spec from
 * ElevationAnimationSpecs. A present interaction selects the incoming spec. With no interaction,
 * the one inferred by matching the current value against skyObject's pressed, hovered or focused
 * elevation selects an outgoing spec. Without a spec, or when sheetAnimationSpec is false,
 * targetValue goes to animatable.e instead of w0.d_2.c.
 */
package app.compose.font

import kotlinx.coroutines.CoroutineScope

class SlideAnimationJob(
    val animatable: w0.d_2,
    val targetValue: Float,
    val sheetAnimationSpec: Boolean,
    val skyObject: ElevationLevels,
    val interaction: z0.e_2?,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val animatable = animatable

        val current = animatable.e.value.a

        if (N1.e_2.a(current, targetValue)) {
            return
        }

        if (!sheetAnimationSpec) {
            animatable.e(N1.e_2(targetValue))
            return
        }

        val current2 = animatable.e.value.a

        // The interaction that produced the current elevation, if any.
        val target = when {
            N1.e_2.a(current2, skyObject.pressedElevation) -> z0.h_2(0L)
            N1.e_2.a(current2, skyObject.hoveredElevation) -> z0.c_2()
            N1.e_2.a(current2, skyObject.focusedElevation) -> z0.a_2()
            else -> null
        }

        // A non-null interaction takes precedence over the inferred target, so an interaction of
        // any other type yields null without target being consulted.
        val from: sizing.U_2? = when {
            interaction != null -> when (interaction) {
                is z0.h_2, is z0.c_2, is z0.a_2 -> ElevationAnimationSpecs.incoming
                else -> null
            }
            target != null -> when (target) {
                is z0.h_2 -> ElevationAnimationSpecs.outgoing
                is z0.c_2 -> ElevationAnimationSpecs.hoveredOutgoing
                is z0.a_2 -> ElevationAnimationSpecs.outgoing
                else -> null
            }
            else -> null
        }

        if (from != null) {
            w0.d_2.c(animatable, N1.e_2(targetValue), from)
        } else {
            animatable.e(N1.e_2(targetValue))
        }
    }
}
