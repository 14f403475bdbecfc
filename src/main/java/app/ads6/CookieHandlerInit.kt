/*
 * Installs a process-wide default cookie manager that accepts cookies only from the server a
 * request was originally sent to.
 */
package app.ads6

import java.net.CookieHandler
import java.net.CookieManager
import java.net.CookiePolicy

object CookieHandlerInit : () -> Unit {
    override fun invoke() {
        val manager = CookieManager()
        manager.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER)
        CookieHandler.setDefault(manager)
    }
}
