/*
 * Defines an ad error that carries a message and an optional numeric code.
 */
package app.ads6

class AdError2(message: String, errorCode: Int? = null) : VastException(message, errorCode)
