/*
 * Holds the DEFAULT placement type key as a compile-time constant.
 */
package placement.flow

object PlacementType {
    const val DEFAULT = "DEFAULT"
}
