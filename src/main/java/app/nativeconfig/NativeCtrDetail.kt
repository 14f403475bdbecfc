/*
 * Holds four optional integer lists: two config lists and two distance lists.
 */
package app.nativeconfig

data class NativeCtrDetail(
    val configAdmob: List<Int>?,
    val configMeta: List<Int>?,
    val admobDistance: List<Int>?,
    val metaDistance: List<Int>?
)
