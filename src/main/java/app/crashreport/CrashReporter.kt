/*
 * Marks objects as crashed in a weak-keyed set while enabled, and if SdkSettings reports logging
 * enabled, analyzes the throwable and submits a CrashShield report.
 */
package app.crashreport

import com.facebook.Sdk
import com.facebook.SdkSettings

import crashreports.CrashReports

import errors.ErrorAnalyzer

import reporttype.ReportType

import java.util.Collections
import java.util.WeakHashMap

object CrashReporter {
  /**
   * Entries drop out once their object is garbage-collected, so this set never keeps an object
   * alive.
   */
  private val crashedObjects = Collections.newSetFromMap(WeakHashMap<Any, Boolean>())
  var enabled = false

  fun reportCrash(
    o: Any,
    throwable: Throwable?,
  ) {
    if (!enabled) return
    crashedObjects.add(o)

    val sdk = Sdk.INSTANCE
    if (SdkSettings.isLoggingEnabled()) {
      ErrorAnalyzer.analyze(throwable)
      CrashReports.create(throwable, ReportType.CrashShield).submit()
    }
  }

  fun isCrashed(o: Any): Boolean {
    return o in crashedObjects
  }
}
