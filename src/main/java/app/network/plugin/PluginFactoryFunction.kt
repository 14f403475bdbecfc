/*
 * Supplies a new ValidatorConfig on each call through one shared function object, whose INSTANCE
 * passes arity 0 and the no-argument constructor signature to o_2.
 */
package app.network.plugin

import kotlin.jvm.internal.o_2

/**
 * Constructor reference that creates a new [ValidatorConfig].
 */
class PluginFactoryFunction(arity: Int, owner: Class<*>, name: String, signature: String, flags: Int) :
    o_2(arity, owner, name, signature, flags), () -> Any {

    override fun invoke(): Any {
        return ValidatorConfig()
    }

    companion object {
        @JvmField
        val INSTANCE = PluginFactoryFunction(0, ValidatorConfig::class.java, "<init>", "<init>()V", 0)
    }
}
