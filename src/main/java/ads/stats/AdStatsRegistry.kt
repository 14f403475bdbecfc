package ads.stats

import ads.AdNetwork

/**
 * Counts, per ad unit and network, the impressions, clicks and events that the ad listeners
 * report.
 */
class AdStatsRegistry {
    /** The counts of one unit on one network. */
    data class UnitStats(var impressions: Int = 0, var clicks: Int = 0, var events: Int = 0, var clickEvents: Int = 0)

    val stats = HashMap<Pair<String?, AdNetwork>, UnitStats>()

    private fun of(adUnitId: String?, network: AdNetwork) = stats.getOrPut(adUnitId to network) { UnitStats() }

    fun markImpression(adUnitId: String?, network: AdNetwork) {
        of(adUnitId, network).impressions++
    }

    fun markClick(adUnitId: String?, network: AdNetwork) {
        of(adUnitId, network).clicks++
    }

    /** Records one event of the unit; [isClick] tells a click event from another. */
    fun recordEvent(adUnitId: String?, network: AdNetwork, isClick: Boolean) {
        val unit = of(adUnitId, network)
        unit.events++
        if (isClick) unit.clickEvents++
    }

    companion object {
        private var instance: AdStatsRegistry? = null

        @JvmStatic
        fun getInstance(): AdStatsRegistry = instance ?: AdStatsRegistry().also { instance = it }
    }
}
