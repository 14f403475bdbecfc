/*
 * Builds java.net.URL objects from strings through one shared companion instance.
 */
package app.ads6

import java.net.URL

class UrlFactory : (String) -> URL
{
	companion object { @JvmField val urlConstructor = UrlFactory() }
	override operator fun invoke(url: String): URL = URL(url)
}
