/*
 * Validated viewability vendor built from a builder. Construction throws unless the framework is
 * omid in any letter case and a URL is present.
 */
package app.ads6

import android.text.TextUtils
import app.cache.ViewabilityVendorBuilder
import java.net.URL
import java.security.InvalidParameterException

internal class ViewabilityVendor(builder: ViewabilityVendorBuilder) {
    val vendorKey: String
    val verificationUrl: URL
    val params: String
    init {
        val framework = builder.framework
        val url = builder.url
        // For example, "OMID" with an empty url throws, and so does a null framework, because
        // equals returns false for it.
        if (!"omid".equals(framework, ignoreCase = true) || TextUtils.isEmpty(url)) {
            throw InvalidParameterException("ViewabilityVendor cannot be created.")
        }
        this.vendorKey = builder.key
        // A non-empty but malformed url throws MalformedURLException here.
        this.verificationUrl = URL(url)
        this.params = builder.parameters
    }
}
