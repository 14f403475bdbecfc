package revenue

/**
 * The revenue tracked for an impression of a network that reports no paid value (Audience
 * Network): none is known, so none is counted.
 */
object AdRevenue {
    const val impressionValue = 0.0
}
