/*
 * Plain holder for a script resource's framework, URI and browser-optional flag.
 */
package app.ads6

data class JavaScriptResource(
    val apiFramework: String?,
    val uri: String?,
    val browserOptional: Boolean?
) {
    /**
     * Prints browserOptional before uri, which is not constructor order.
     */
    override fun toString(): String =
        "JavaScriptResource(apiFramework=$apiFramework, browserOptional=$browserOptional, uri=$uri)"
}
