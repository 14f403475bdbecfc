package domains

/**
 * The content domains that endpoint images are loaded from, in order of preference; a failed load
 * moves on to the next one.
 */
class DomainRegistry {
    val domains: MutableList<Any> = ArrayList()

    companion object {
        @JvmField
        var instance: DomainRegistry? = null

        @JvmStatic
        fun getInstance(): DomainRegistry = instance ?: DomainRegistry().also { instance = it }
    }
}
