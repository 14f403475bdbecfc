/*
 * Defines an IllegalStateException subtype whose constructors build messages for concurrent
 * attempts and bad HTTP responses, or pass a message and cause through.
 */
package net.selvato

import http.HttpResponse

open class StateException : IllegalStateException {
  constructor(message: String) : super(message)

  /**
   * For example, taskName "sync" gives "Concurrent sync attempts", with e as the cause.
   */
  constructor(taskName: String, e: Throwable) : super("Concurrent $taskName attempts", e)

  constructor(response: HttpResponse, cachedResponseText: String) : super("Bad response: $response. Text: \"$cachedResponseText\"")

  constructor() : super()

  constructor(message: String?, variant: Int) : super(message)

  constructor(message: String?, e: Throwable?, variant: Int) : super(message, e)
}
