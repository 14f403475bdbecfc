/*
 * Wraps a sink so that an IOException from write, flush or close is caught, recorded in failed and
 * passed to a callback instead of being thrown. The constructor that is used sets kind, and kind
 * decides how onException is cast when it is invoked. After a failure, later writes are skipped
 * rather than forwarded.
 */
package app.io.guard

import app.ui.SwitchLambda
import stream.Buffer
import stream.ForwardingSink
import stream.RealSink
import stream.Source
import java.io.IOException
import kotlin.jvm.internal.Lambda

/** Forwarding sink that reports I/O failures to a callback instead of throwing them. */
class GuardedSink : ForwardingSink {
    val kind: Int
    /**
     * Stays true after the first caught IOException. With kind 0, flush and close are then also
     * ignored, while kind 1 still forwards them.
     */
    var failed = false
    val onException: Lambda<*>

    constructor(delegate: RealSink, onException: (IOException) -> Unit) : super(delegate) {
        kind = 0
        this.onException = onException as Lambda<*>
    }

    constructor(delegate: Source, d: SwitchLambda) : super(delegate) {
        kind = 1
        onException = d
    }

    override fun write(source: Buffer, byteCount: Long) {
        when (kind) {
            0 -> {
                // Skipping byteCount bytes of source keeps the caller's buffer moving as if the
                // write had happened; for example, a 512-byte write is dropped rather than kept.
                if (failed) { source.skip(byteCount); return }
                try { super.write(source, byteCount) }
                catch (e: IOException) { failed = true; (onException as (IOException) -> Unit).invoke(e) }
            }
            1 -> {
                if (failed) { source.skip(byteCount); return }
                try { super.write(source, byteCount) }
                catch (e: IOException) { failed = true; (onException as SwitchLambda).invoke(e) }
            }
        }
    }

    override fun close() {
        when (kind) {
            0 -> {
                if (failed) return
                try { super.close() }
                catch (e: IOException) { failed = true; (onException as (IOException) -> Unit).invoke(e) }
            }
            1 -> {
                try { super.close() }
                catch (e: IOException) { failed = true; (onException as SwitchLambda).invoke(e) }
            }
        }
    }

    override fun flush() {
        when (kind) {
            0 -> {
                if (failed) return
                try { super.flush() }
                catch (e: IOException) { failed = true; (onException as (IOException) -> Unit).invoke(e) }
            }
            1 -> {
                try { super.flush() }
                catch (e: IOException) { failed = true; (onException as SwitchLambda).invoke(e) }
            }
        }
    }
}
