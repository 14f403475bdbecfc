/*
 * Wraps one PlacementFlowManager so that PlacementFlowRegistry can hand it out per key.
 */
package placement.flow

data class PlacementFlow(val flowManager: PlacementFlowManager)
