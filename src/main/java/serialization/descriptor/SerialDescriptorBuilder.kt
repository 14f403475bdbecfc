/*
 * Collects the data for each element of a serial descriptor in parallel lists, where index i of
 * every list describes the same element, and rejects duplicate names.
 */
package serialization.descriptor

import kotlinx.serialization.descriptors.SerialDescriptor

class SerialDescriptorBuilder(@JvmField val serialName: String) {
	@JvmField var annotations: List<Annotation> = emptyList()
	@JvmField val elementNames: ArrayList<String> = ArrayList()
	/**
	 * Mirrors elementNames for duplicate detection, so every name added to the lists must also be
	 * added here.
	 */
	@JvmField val elementNameSet: HashSet<String> = HashSet()
	@JvmField val elementDescriptors: ArrayList<SerialDescriptor> = ArrayList()
	@JvmField val elementAnnotations: ArrayList<List<Annotation>> = ArrayList()
	@JvmField val elementOptionality: ArrayList<Boolean> = ArrayList()

	companion object {
		// Adds a required element without annotations; names must be unique.
		@JvmStatic
		fun addElement(builder: SerialDescriptorBuilder, elementName: String, descriptor: SerialDescriptor) {
			val annotations: List<Annotation> = emptyList()
			val isOptional = false

			// The duplicate check runs before any list changes, so a rejected name leaves all the
			// lists the same length.
			if (!builder.elementNameSet.add(elementName)) {
				throw IllegalArgumentException("Element with name '$elementName' is already registered in ${builder.serialName}")
			}

			builder.elementNames.add(elementName)
			builder.elementDescriptors.add(descriptor)
			builder.elementAnnotations.add(annotations)
			// All four lists grow in the same call, which keeps index i aligned across them.
			builder.elementOptionality.add(isOptional)
		}
	}
}
