/*
 * Declares per-element write methods for kotlinx.serialization types. Each one takes a descriptor
 * and an element index, plus a typed value, a serializer, or both. Some take d0_2 instead of
 * SerialDescriptor. One method, m, returns an Encoder for the given index.
 */
package xg

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Encoder
import yg.d0_2

interface b_2 {

    /**
     * By default this returns true for every descriptor, unless an implementation overrides it.
     */
    fun p(descriptor: SerialDescriptor): Boolean = true

    fun A(descriptor: SerialDescriptor, index: Int, value: String)
    fun B(descriptor: d0_2, index: Int, value: Byte)
    fun F(descriptor: d0_2, index: Int, value: Char)
    fun G(descriptor: SerialDescriptor, index: Int, value: Long)
    fun c(descriptor: SerialDescriptor)
    fun <T> f(
        descriptor: SerialDescriptor,
        index: Int,
        serializer: KSerializer<T>,
        value: T,
    )
    fun <T> h(
        descriptor: SerialDescriptor,
        index: Int,
        serializer: KSerializer<T>,
        value: T,
    )
    fun m(descriptor: d0_2, index: Int): Encoder
    fun o(descriptor: d0_2, index: Int, value: Short)
    fun t(descriptor: d0_2, index: Int, value: Double)
    fun u(descriptor: SerialDescriptor, index: Int, value: Float)
    /**
     * Unlike the other methods, v takes the descriptor last, after the index and the value.
     */
    fun v(index: Int, value: Int, descriptor: SerialDescriptor)
    fun y(descriptor: SerialDescriptor, index: Int, value: Boolean)
}
