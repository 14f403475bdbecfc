/*
 * Creates view models by asking a Scope for kClass with the optional qualifier, passing on the
 * provider together with the creation extras.
 */
package viewmodel

import androidx.lifecycle.p0_2
import androidx.lifecycle.s0_2
import extras.ModelExtras
import app.keys2.ValueKey
import lambdas.IndexedLambda
import params.ExtrasParameters
import scopes.Scope
import kotlin.reflect.KClass

class ViewModelFactory(val kClass: KClass<*>, val scope: Scope, val qualifier: ValueKey?, val provider: (() -> Any)?) : s0_2 {

    /**
     * The result comes from kClass rather than modelClass and is cast to T unchecked.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : p0_2> a(modelClass: Class<T>, extras: ModelExtras): T = scope.get(IndexedLambda(ExtrasParameters(provider, extras), 10), kClass, qualifier) as T

}
