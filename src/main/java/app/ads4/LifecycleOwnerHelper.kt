package app.ads4

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * What the threaded stack blur of [BlurTransformation] runs on: one worker per processor, and per
 * radius the multiplier and shift that divide a window sum by (radius + 1)².
 */
object LifecycleOwnerHelper {
    @JvmField
    val threadCount: Int = Runtime.getRuntime().availableProcessors()

    @JvmField
    val executor: ExecutorService = Executors.newFixedThreadPool(threadCount)

    @JvmField
    val mulTable = ShortArray(256)

    @JvmField
    val shrTable = ByteArray(256)

    init {
        for (radius in 0 until 256) {
            val divisor = (radius + 1L) * (radius + 1L)
            var shift = 0
            while ((1L shl (shift + 1)) / divisor <= Short.MAX_VALUE) shift++
            mulTable[radius] = ((1L shl shift) / divisor).toShort()
            shrTable[radius] = shift.toByte()
        }
    }
}
