package placement.flow

object PlacementFlowRegistry {
    val registry = mutableMapOf<String, PlacementFlow>()

    /**
     * Each key gets its own manager, created once on first lookup.
     */
    fun getFlow(key: String): PlacementFlow {
        return registry.getOrPut(key) { PlacementFlow(PlacementFlowManager()) }
    }
}
