/*
 * Pairs a required ErrorHandler with a mutable, nullable subscriber, with equality and hashing
 * over both.
 */
package session

import app.sync.semaphore.ErrorHandler
import dc.Subscriber

class Dependency constructor(val mutex: ErrorHandler) {
  /**
   * Because subscriber feeds hashCode, changing it while the object is held in a hash set or used
   * as a map key breaks later lookups.
   */
  public var subscriber: Subscriber? = null

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is Dependency) return false

    if (mutex != other.mutex) return false
    if (subscriber != other.subscriber) return false

    return true
  }

  override fun hashCode(): Int {
    var result = mutex.hashCode()
    result = 31 * result + (subscriber?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String {
    return "Dependency(mutex=$mutex, subscriber=$subscriber)"
  }
}
