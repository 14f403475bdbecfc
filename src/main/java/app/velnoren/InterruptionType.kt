/*
 * Named interruption kinds; as a data class, equality goes by name, so InterruptionType("AUDIO")
 * equals audio.
 */
package app.velnoren

data class InterruptionType(val name: String) {

    companion object {

        val appLifecycle = InterruptionType("APP_LIFECYCLE")
        val audio = InterruptionType("AUDIO")
        val custom = InterruptionType("CUSTOM")
    }
}
