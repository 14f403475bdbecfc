package app.util3

import org.koin.core.context.GlobalContext
import app.support.requests.SupportRepository

object KoinServiceProvider {
    // Resolves the repository from the global Koin container
    val get: () -> SupportRepository = {
        GlobalContext.get().get()
    }
}
