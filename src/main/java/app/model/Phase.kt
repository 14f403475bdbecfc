/*
 * Holds an optional name and a mode. fail always throws, passing the name, and toString quotes the
 * name only in mode 2.
 */
package app.model

class Phase : TouchListener {
    
    /**
     * With the default mode 1, toString falls back to the inherited form.
     */
    constructor() {
        mode = 1
    }
    
    var name: String? = null
    val mode: Int
    
    constructor(identifier: String?, mode: Int) {
        this.mode = mode
        when (mode) {
            2 -> this.name = identifier
            else -> {
                this.name = identifier
            }
        }
    }
    
    override fun fail(): Any? {
        throw com.google.gson.o_2(this.name)
    }
    
    override fun toString(): String {
        return when (mode) {
            2 -> "Phase('${this.name}')"
            else -> {
                super.toString()
            }
        }
    }
}
