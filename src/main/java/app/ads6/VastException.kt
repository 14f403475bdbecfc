/*
 * Base for VAST errors, carrying a message and an optional numeric errorCode.
 */
package app.ads6

abstract class VastException(
    message: String,
    val errorCode: Int?
) : Exception(message)
