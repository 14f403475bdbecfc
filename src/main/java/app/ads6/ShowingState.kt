/*
 * Holds the ad currently being shown together with its completion, and compares states by value.
 */
package app.ads6

import app.callbacks2.AdInstance
import app.util.AppHelpers

class ShowingState internal constructor(
    val adBeingShown: AdInstance,
    val completion: Continuation3
) : AppHelpers() {

    /**
     * Equality needs both the shown ad and the completion to match, and hashCode mixes the same
     * two fields so that equal states hash alike.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ShowingState) return false
        if (adBeingShown != other.adBeingShown) return false
        if (completion != other.completion) return false
        return true
    }

    override fun hashCode(): Int {
        return adBeingShown.hashCode() * 31 + completion.hashCode()
    }

    override fun toString(): String {
        return "Showing(adBeingShown=$adBeingShown, completion=$completion)"
    }
}
