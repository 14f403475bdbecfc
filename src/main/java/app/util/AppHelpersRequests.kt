package app.util

import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import domains.DomainRegistry
import com.bg.common.loadimage.VeltelixDomain

/** Builds the image requests the sketch screens load from the data host. */
object AppHelpers {
    /** [path] on the first data host, with that host's headers, as ImageLoader requests it. */
    fun buildDataResourceRequest(path: String): GlideUrl {
        val domain = DomainRegistry.getInstance().domains[0] as VeltelixDomain
        val headers = LazyHeaders.Builder()
        domain.listExtraData.forEach { headers.addHeader(it.headerName, it.headerValue) }
        return GlideUrl(domain.domain + path, headers.build())
    }
}
