/*
 * Pairs two float sizes with an optional value and resolves them into a C_2, mapping the value
 * through the tagged holder's payload; equality and hashing cover all three fields.
 */
package sizing

import com.moloco.sdk.internal.publisher.C_2
import hashing.BooleanHashUtils
import kotlin.jvm.functions.Function1
import media.TaggedHolder

class SizedValue(
    val horizontal: Float,
    val vertical: Float,
    val value: Any?
) : SizeResolver {
    /**
     * A null value skips the payload and passes null. Otherwise the payload must be a Function1
     * whose result is a SizeProvider or null, or the casts throw.
     */
    override fun resolve(tagged: TaggedHolder): SizeResult =
        C_2(
            horizontal,
            vertical,
            value?.let { value ->
                @Suppress("UNCHECKED_CAST")
                (tagged.payload as Function1<Any?, Any?>).invoke(value) as SizeProvider?
            }
        )

    override fun equals(other: Any?): Boolean {
        return other is SizedValue && other.horizontal == horizontal &&
            other.vertical == vertical && other.value == value
    }

    override fun hashCode(): Int =
        vertical.hashCode() + BooleanHashUtils.mixFloat(horizontal, (value?.hashCode() ?: 0) * 31, 31)
}
