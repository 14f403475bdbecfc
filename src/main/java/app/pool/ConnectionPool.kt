package app.pool

import com.ironsource.bh_2
import concurrent.TaskRunner
import connection.CallReference
import connection.RealCall
import connection.RealConnection
import dispatchers.IoDispatcher
import solleno.Address
import loader.LoaderFactory
import platform.Platform
import tasks.PoolTask
import util.HttpUtil
import java.lang.ref.Reference
import java.util.Collections
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.TimeUnit

/**
 * Keeps a queue of reusable connections together with its cleanup queue, cleanup task and
 * keep-alive time. The other constructors reuse the same four fields for other settings.
 */
class ConnectionPool {
  @JvmField
  val cleanupQueue: Any?

  @JvmField
  val cleanupTask: Any?

  @JvmField
  val connections: Any?

  @JvmField
  var keepAliveDurationNs: Long

  constructor(taskRunner: TaskRunner, timeUnit: TimeUnit) {
    // The keep-alive is five units of timeUnit, stored in nanoseconds. TimeUnit.MINUTES gives
    // 300_000_000_000.
    keepAliveDurationNs = timeUnit.toNanos(5L)
    cleanupQueue = taskRunner.newQueue()
    val name = bh_2.j(StringBuilder(), HttpUtil.okHttpName, " ConnectionPool")
    cleanupTask = PoolTask(this, name, 2)
    connections = ConcurrentLinkedQueue<RealConnection>()
  }

  constructor() {
    cleanupQueue = IoDispatcher.instance
    cleanupTask = LoaderFactory.urlFactory
    connections = LoaderFactory.bitmapFactory
    keepAliveDurationNs = 1000L
  }

  /** Copies the three lists of [other] as unmodifiable lists. */
  constructor(other: ConnectionPool) {
    // These casts need other's three fields to be ArrayLists, as the FocusPoint constructor makes
    // them. Any other value throws ClassCastException.
    cleanupQueue = Collections.unmodifiableList(other.cleanupQueue as ArrayList<*>)
    cleanupTask = Collections.unmodifiableList(other.cleanupTask as ArrayList<*>)
    connections = Collections.unmodifiableList(other.connections as ArrayList<*>)
    keepAliveDurationNs = other.keepAliveDurationNs
  }

  @Suppress("UNCHECKED_CAST")
  constructor(point: FocusPoint) {
    cleanupQueue = ArrayList<Any?>()
    cleanupTask = ArrayList<Any?>()
    connections = ArrayList<Any?>()
    keepAliveDurationNs = 5000L
    (cleanupQueue as ArrayList<Any?>).add(point)
  }

  /**
   * Attempts to acquire a pooled connection to `address` for `call`. Returns true if a
   * connection was acquired.
   *
   * If `requireMultiplexed` is true only multiplexed connections are used.
   */
  fun callAcquirePooledConnection(
    address: Address,
    call: RealCall,
    routes: ArrayList<*>?,
    requireMultiplexed: Boolean
  ): Boolean {
    for (item in connections as ConcurrentLinkedQueue<*>) {
      val connection = item as RealConnection
      synchronized(connection) {
        // This returns from the synchronized block only, so the loop moves on to the next
        // connection.
        if (requireMultiplexed && connection.http2Connection == null) return@synchronized
        if (connection.isEligible(address, routes)) {
          // The call acquires the connection while its lock is held, so the eligibility check and
          // the acquire see the same state.
          call.acquireConnectionNoEvents(connection)
          return true
        }
      }
    }
    // Reached when no connection is eligible, or none is multiplexed while requireMultiplexed is
    // set.
    return false
  }

  /**
   * Prunes any leaked calls and then returns the number of remaining live calls on [connection].
   * Calls are leaked if the connection is tracking them but the application code has abandoned
   * them. Leak detection is imprecise and relies on garbage collection.
   */
  fun pruneAndGetAllocationCount(connection: RealConnection, now: Long): Int {
    val references = connection.calls

    // i only advances past live references. removeAt shifts the next reference into slot i, so it
    // is checked without advancing.
    var i = 0
    while (i < references.size) {
      val reference = references[i] as Reference<*>

      if (reference.get() != null) {
        i++
        continue
      }

      // We've discovered a leaked call.
      val callReference = reference as CallReference
      val message = "A connection to ${connection.route.address.url} was leaked. " +
          "Did you forget to close a response body?"
      Platform.current.logCloseableLeak(message, callReference.callStackTrace)

      references.removeAt(i)
      // Once a call on this connection has leaked, the connection takes no new exchanges.
      connection.noNewExchanges = true

      // If this was the last call, the connection counts as idle for the whole keep-alive time.
      if (references.isEmpty()) {
        // Moves idleAtNs back by one full keep-alive, so the connection already counts as idle
        // past its limit. With now = 10_000 and keepAliveDurationNs = 5_000, idleAtNs becomes
        // 5_000.
        connection.idleAtNs = now - keepAliveDurationNs
        return 0
      }
    }

    return references.size
  }
}
