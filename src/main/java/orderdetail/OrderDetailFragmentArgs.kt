/*
 * Builds the order-detail screen's only argument, a required order id, from a navigation bundle.
 */
package orderdetail

import android.os.Bundle
import androidx.navigation.NavArgs

data class OrderDetailFragmentArgs(
    val orderId: String,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(
            bundle: Bundle
        ): OrderDetailFragmentArgs {
            bundle.setClassLoader(OrderDetailFragmentArgs::class.java.classLoader)
            // A missing key and a key mapped to null both throw IllegalArgumentException; the
            // order id has no default.
            if (bundle.containsKey("orderId")) {
                val orderId = bundle.getString("orderId") ?:
                    throw IllegalArgumentException("Argument \"orderId\" is marked as non-null but was passed a null value.")
                return OrderDetailFragmentArgs(orderId)
            } else {
                throw IllegalArgumentException("Required argument \"orderId\" is missing and does not have an android:defaultValue")
            }
        }
    }
}
