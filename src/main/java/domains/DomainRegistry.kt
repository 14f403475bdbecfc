package domains

import com.bg.common.loadimage.VeltelixDomain

/**
 * The content domains that endpoint images are loaded from, in order of preference; a failed load
 * moves on to the next one. It starts with the app's default domain.
 */
class DomainRegistry {
    val domains: MutableList<Any> = arrayListOf(VeltelixDomain.DEFAULT_DOMAIN)

    companion object {
        @JvmField
        var instance: DomainRegistry? = null

        @JvmStatic
        fun getInstance(): DomainRegistry = instance ?: DomainRegistry().also { instance = it }
    }
}
