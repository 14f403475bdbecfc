package app.startup

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import java.net.InetSocketAddress
import java.net.Socket

// Reports whether a TCP connection to a public DNS server can be opened; the system property
// stub.server.url, when set, points the probe at that server instead.
suspend fun isInternetAvailable(): Boolean = coroutineScope {
    async {
        try {
            val socket = Socket()
            val server = System.getProperty("stub.server.url")?.let { java.net.URI(it) }
            val address = if (server != null) InetSocketAddress(server.host, server.port) else InetSocketAddress("8.8.8.8", 53)
            withContext(Dispatchers.IO) {
                // use closes the socket whether connect succeeds or throws. Any failure, including
                // an unreachable host, yields false.
                socket.use { it.connect(address, 3000) }
            }
            true
        } catch (e: Exception) {
            false
        }
    }.await()
}
