package app.compose.font

import graphics.ColorMath
import graphics.ColorValue
import node.LocalReads
import ripplenode.DrawnRippleDelegate
import ripplenode.PlatformRippleDelegate
import ripplenode.RippleSupport

import kotlin.Unit

/**
 * Function object bound to a [ThemeAwareRippleNode]. Kind 0 yields the alpha values to draw with;
 * any other kind brings the node's delegate in line with the current settings.
 */
internal class FontLoadAction(
    val owner: ThemeAwareRippleNode,
    val kind: Int,
) : () -> Any {
    /**
     * Kind 0 returns the alpha value to draw with; every other kind returns Unit once the delegate
     * matches the settings.
     */
    override fun invoke(): Any {
        val owner = owner
        when (kind) {
            0 -> {
                // Alpha values given by the settings take precedence.
                val fontForAnimation =
                    (LocalReads.read(owner, RippleLocals.settings) as RippleSettings?)?.fontForAnimation
                // Alpha values from the settings are returned as they are, and the theme locals
                // below are not read.
                if (fontForAnimation != null) {
                    return fontForAnimation
                }

                val contentColor = LocalReads.read(owner, ContentColorLocal.key) as ColorValue
                // Light themes choose by the luminance of the content color; dark themes use a single value.
                val animated = if ((LocalReads.read(owner, ColorSchemeLocal.key) as ThemeColors).isLight()) {
                    if (ColorMath.luminance(contentColor) > 0.5f) RippleLocals.brightContentAlpha else RippleLocals.dimContentAlpha
                } else {
                    RippleLocals.darkThemeAlpha
                }
                return animated
            }
            else -> {
                // If settings are present and a delegate already exists, nothing changes.
                val fontConfig = LocalReads.read(owner, RippleLocals.settings) as RippleSettings?
                if (fontConfig == null) {
                    // Without settings the current delegate is dropped.
                    owner.rippleNode?.let {
                        owner.undelegate(it)
                        owner.rippleNode = null
                    }
                } else if (owner.rippleNode == null) {
                    // The delegate is created once, when settings first become available.
                    val colorAction = RippleColorAction(owner, 0)
                    val alphaAction = FontLoadAction(owner, 0)
                    // Both delegate types take the same arguments; only
                    // RippleSupport.platformRipple decides which one is built.
                    val newNode = if (RippleSupport.platformRipple) {
                        PlatformRippleDelegate(
                            owner.interactionSource,
                            owner.bounded,
                            owner.radius,
                            colorAction,
                            alphaAction,
                        )
                    } else {
                        DrawnRippleDelegate(
                            owner.interactionSource,
                            owner.bounded,
                            owner.radius,
                            colorAction,
                            alphaAction,
                        )
                    }

                    // The node is attached before rippleNode is set. After that, the null check
                    // above stops a second delegate from being added while settings stay present.
                    owner.delegate(newNode)
                    owner.rippleNode = newNode
                }

                // Non-alpha kinds have no result, and Unit satisfies the () -> Any type.
                return Unit
            }
        }
    }
}
