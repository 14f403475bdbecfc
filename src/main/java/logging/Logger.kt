/*
 * Every public method only picks a priority and packs its arguments into an array before calling
 * write, which does the formatting and makes the single Logcat call. Priority follows the code,
 * not always the name: logOne writes at INFO, and every other log-prefixed method writes at ERROR.
 * LoggerFactory builds a Logger2 tagged with the class's simple name.
 */
package logging

import android.util.Log

/**
 * The event tracker's logger: writes to Logcat under the class's simple name, filling each "{}"
 * of a message with the next argument; a Throwable left over after the last "{}" is logged with
 * its stack trace. Methods named with the value first take it before the message.
 */
open class Logger(private val tag: String) {
    fun debug(format: String, vararg args: Any?) = write(Log.DEBUG, format, args)
    fun info(format: String, vararg args: Any?) = write(Log.INFO, format, args)
    fun warn(format: String, vararg args: Any?) = write(Log.WARN, format, args)
    fun error(format: String, vararg args: Any?) = write(Log.ERROR, format, args)

    fun debugArgs(format: String, vararg args: Any?) = write(Log.DEBUG, format, args)
    /**
     * The value-first methods wrap their one value in an array, so it fills the first "{}".
     */
    fun debugArg(value: Any?, format: String) = write(Log.DEBUG, format, arrayOf(value))
    fun debugValue(value: Any?, format: String) = write(Log.DEBUG, format, arrayOf(value))
    fun debugFlags(first: Any?, second: Any?, format: String) = write(Log.DEBUG, format, arrayOf(first, second))

    fun infoArg(value: Any?, format: String) = write(Log.INFO, format, arrayOf(value))
    fun infoWith(value: Any?, format: String) = write(Log.INFO, format, arrayOf(value))
    fun infoPair(first: Any?, second: Any?, format: String) = write(Log.INFO, format, arrayOf(first, second))
    /**
     * For example, (5, 2) logs "Sending 5 events (2 invalid skipped)".
     */
    fun infoCount(valid: Int, invalid: Int) =
        write(Log.INFO, "Sending {} events ({} invalid skipped)", arrayOf(valid, invalid))

    fun warnFormat(format: String, vararg args: Any?) = write(Log.WARN, format, args)
    fun warnArg(value: Any?, format: String) = write(Log.WARN, format, arrayOf(value))
    fun warnValue(value: Any?, format: String) = write(Log.WARN, format, arrayOf(value))
    fun warnWith(value: Any?, format: String) = write(Log.WARN, format, arrayOf(value))
    fun warnText(value: Any?, format: String) = write(Log.WARN, format, arrayOf(value))
    fun warnArgs(first: Any?, second: Any?, format: String) = write(Log.WARN, format, arrayOf(first, second))
    /**
     * The array's first three entries fill the placeholders in order; a fourth entry that is a
     * Throwable adds a stack trace.
     */
    fun warnArgs(args: Array<Any?>) = write(Log.WARN, "Dropping {} oldest events: {} stored, cap {}", args)

    fun logFormatted(format: String, vararg args: Any?) = write(Log.ERROR, format, args)
    fun logError(format: String, vararg args: Any?) = write(Log.ERROR, format, args)
    fun logErrorWithCause(format: String, vararg args: Any?) = write(Log.ERROR, format, args)
    fun logErrorArray(format: String, args: Array<Any?>) = write(Log.ERROR, format, args)
    fun errorFormat(format: String, vararg args: Any?) = write(Log.ERROR, format, args)
    fun errorPair(format: String, vararg args: Any?) = write(Log.ERROR, format, args)
    fun errorArgs(format: String, vararg args: Any?) = write(Log.ERROR, format, args)
    fun errorWithArgs(format: String, vararg args: Any?) = write(Log.ERROR, format, args)
    fun logValue(value: Any?, format: String) = write(Log.ERROR, format, arrayOf(value))
    fun logFormattedArg(value: Any?, format: String) = write(Log.ERROR, format, arrayOf(value))
    fun logOne(value: Any?, format: String) = write(Log.INFO, format, arrayOf(value))
    fun errorValue(value: Any?, format: String) = write(Log.ERROR, format, arrayOf(value))
    fun errorArg(value: Any?, format: String) = write(Log.ERROR, format, arrayOf(value))
    fun errorWith(value: Any?, format: String) = write(Log.ERROR, format, arrayOf(value))

    /**
     * For example, "a {} b {}" with args [1] gives "a 1 b {}": filling stops when the arguments
     * run out, and leftover placeholders stay as literal text.
     */
    private fun write(priority: Int, format: String, args: Array<out Any?>) {
        val text = StringBuilder()
        var used = 0
        var start = 0
        while (true) {
            val at = format.indexOf("{}", start)
            // Stops at whichever runs out first, placeholders or arguments.
            if (at < 0 || used >= args.size) break
            text.append(format, start, at).append(args[used++])
            start = at + 2
        }
        text.append(format, start, format.length)
        // Only the first unused argument is checked. If it is not a Throwable, it and any later
        // arguments are dropped. A Throwable that filled a "{}" is printed by toString, without a
        // stack trace.
        val cause = args.getOrNull(used) as? Throwable
        Log.println(priority, tag, if (cause != null) text.append('\n').append(Log.getStackTraceString(cause)).toString() else text.toString())
    }
}

/** The logger type that most of the tracker's classes hold. */
class Logger2(tag: String) : Logger(tag)

/** Hands out a logger named after a class. */
object LoggerFactory {
    /**
     * JvmStatic lets Java callers call getLogger on the class without going through INSTANCE.
     */
    @JvmStatic
    fun getLogger(type: Class<*>): Logger2 = Logger2(type.simpleName)
}
