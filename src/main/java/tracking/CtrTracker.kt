package tracking

import model.AdSource

/**
 * The close-control points kept per native unit key, one tracker for Meta ads and one for the
 * other networks. Impressions and clicks start at none: nothing in the app records them yet, so
 * the local click-through rate reads 0.
 */
class CtrTracker private constructor() {
    private val points = mutableMapOf<String, Int>()

    object meta {
        private val tracker = CtrTracker()

        fun getInstance(): CtrTracker = tracker
    }

    object network {
        private val tracker = CtrTracker()

        fun getInstance(): CtrTracker = tracker
    }

    private fun key(unitKey: String, source: AdSource?) = "$source:$unitKey"

    fun getCtrLocal(unitKey: String, source: AdSource?): Double = 0.0

    fun isFirstTimeShow(unitKey: String, source: AdSource?): Boolean = key(unitKey, source) !in points

    fun isIntervalActive(unitKey: String, source: AdSource): Boolean = key(unitKey, source) in points

    fun getImpressions(unitKey: String, source: AdSource?): Int = 0

    fun isClicked(unitKey: String, source: AdSource?, since: Long?): Boolean = false

    fun setPoint(unitKey: String, source: AdSource?, point: Int) {
        points[key(unitKey, source)] = point
    }

    fun getPoint(unitKey: String, source: AdSource?): Int = points[key(unitKey, source)] ?: 0

    fun getMetaCtrLocal(unitKey: String): Double = getCtrLocal(unitKey, AdSource.META)

    fun isMetaFirstTimeShow(unitKey: String): Boolean = isFirstTimeShow(unitKey, AdSource.META)

    fun isMetaIntervalActive(unitKey: String): Boolean = isIntervalActive(unitKey, AdSource.META)

    fun getMetaImpressions(unitKey: String): Int = getImpressions(unitKey, AdSource.META)

    fun isMetaClicked(unitKey: String, since: Long?): Boolean = isClicked(unitKey, AdSource.META, since)

    fun setMetaPoint(point: Int, unitKey: String) = setPoint(unitKey, AdSource.META, point)

    fun getMetaPoint(unitKey: String): Int = getPoint(unitKey, AdSource.META)
}
