package app.network.plugin

/**
 * Unwraps the failure cause, hands it to the registered exception handlers and returns it.
 */
class ExceptionRecoverFunction(
    val handlers: List<*>,
    val mode: Int
) : suspend (Ve.b_2, Throwable) -> Throwable {

    /**
     * The handlers get the result of Xe.a_2.a, not the original throwable, and that same result is
     * returned.
     */
    override suspend fun invoke(request: Ve.b_2, cause: Throwable): Throwable {
        val rootCause = Xe.a_2.a(cause)
        processException(handlers, rootCause, request)
        return rootCause
    }

}
