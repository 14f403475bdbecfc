/*
 * Holds a serial descriptor built from a SerialDescriptorBuilder, copying its parallel element
 * lists into arrays and a name-to-index map. The element accessors index these arrays directly, so
 * an index past the end throws. Equality compares the serial name, type parameters, count and each
 * element's name and kind. hashCode reads a lazily computed value built from this object.
 */
package wg

import Gf.m
import Gf.w_2

import serialization.descriptor.SerialDescriptorBuilder

import app.dispatch4.D_2

import yg.Z_2
import yg.k_2

import kotlinx.serialization.descriptors.SerialDescriptor

class g_2(
	@JvmField val serialName: String,
	@JvmField val kind: com.facebook.applinks.b_2,
	@JvmField val elementsCount: Int,
	typeParameters: List<SerialDescriptor>,
	builder: SerialDescriptorBuilder
) : SerialDescriptor, k_2 {

	@JvmField val annotations: List<Annotation> = builder.annotations

	/**
	 * toHashSet and toTypedArray copy the data, so later additions to the builder do not change
	 * this descriptor.
	 */
	@JvmField val elementNameSet: HashSet<String> = builder.elementNames.toHashSet()

	@JvmField val elementNames: Array<String> = builder.elementNames.toTypedArray()
	@JvmField val elementDescriptors: Array<SerialDescriptor> = Z_2.c(builder.elementDescriptors)
	@JvmField val elementAnnotations: Array<List<Annotation>> = builder.elementAnnotations.toTypedArray()
	@JvmField val elementOptionality: BooleanArray = builder.elementOptionality.toBooleanArray()
	/**
	 * With duplicate names, associate keeps the last index, but addElement already rejects
	 * duplicates.
	 */
	@JvmField val elementIndices: Map<String, Int> = builder.elementNames.withIndex().associate { it.value to it.index }

	@JvmField val typeParameterDescriptors: Array<SerialDescriptor> = Z_2.c(typeParameters)

	// The hash code is computed once, on first use.
	@JvmField val hashCodeLazy: w_2 = m.b(D_2(this, 6))

	override fun a(): Set<String> = elementNameSet
	override fun getAnnotations(): List<Annotation> = annotations

	override fun f(index: Int): List<Annotation> = elementAnnotations[index]
	override fun g(index: Int): SerialDescriptor = elementDescriptors[index]
	override fun i(index: Int): Boolean = elementOptionality[index]
	override fun e(index: Int): String = elementNames[index]

	/**
	 * Returns the constructor's elementsCount, not the builder's list size; equals loops over this
	 * count.
	 */
	override fun d(): Int = elementsCount
	// -3 is returned for an unknown name.
	override fun c(name: String): Int = elementIndices[name] ?: -3

	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		// Only another g_2 can be equal, even when a different SerialDescriptor has the same
		// content.
		if (other !is g_2) return false
		val descriptor = other as SerialDescriptor

		if (serialName != descriptor.h()) return false
		if (!typeParameterDescriptors.contentEquals(other.typeParameterDescriptors)) return false
		if (elementsCount != descriptor.d()) return false
		// Elements are compared only by h() and getKind(), so descriptors that differ only in
		// annotations or optionality still compare equal.
		for (index in 0 until elementsCount) {
			if (elementDescriptors[index].h() != descriptor.g(index).h() ||
				elementDescriptors[index].getKind() != descriptor.g(index).getKind()) return false
		}
		return true
	}

	override fun h(): String = serialName
	override fun getKind(): com.facebook.applinks.b_2 = kind
	override fun hashCode(): Int = hashCodeLazy.getValue() as Int

	override fun toString(): String =
		Z_2.m(this)
}
