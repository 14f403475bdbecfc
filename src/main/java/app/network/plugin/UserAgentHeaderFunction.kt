/*
 * Logs each request through userAgentLogger, then, only when an agent is set, passes the
 * User-Agent name and value to requestBuilder.c.D.
 */
package app.network.plugin

import kotlin.Unit

class UserAgentHeaderFunction(val userAgent: String?) :
    suspend (Te.f_2, Ve.c_2, Any?) -> Unit {

    override suspend fun invoke(plugin: Te.f_2, requestBuilder: Ve.c_2, content: Any?) {
        userAgentLogger.u("Adding User-Agent header: agent for ${requestBuilder.a}")
        userAgent?.let {
            requestBuilder.c.D(
                "User-Agent", userAgent.toString()
            )
        }
    }
}
