package ui.text

// Helpers moved unchanged out of TextViewUtils; this file stays out of the build. They are
// library internals that nothing in the app calls (checked item and lazy lookups, a binding map,
// argument checks, a value log).

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.style.UnderlineSpan
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import delegates.LazyFactory
import delegates.LazyValue2
import model.Item
import provider.ItemProvider
import registry.Binding
import util.IntChecks
import util.Logger

import java.util.Collections
import java.util.regex.Matcher

import kotlin.jvm.internal.Intrinsics

/**
 * Small shared helpers for building strings, filling maps and inflating views.
 */
abstract class TextViewUtilsLeftOut {
    companion object {
        @JvmStatic
        fun provideChecked(provider: ItemProvider?, value: String?, name: String?): Item {
            // A null provider fails before value is checked.
            val checkedProvider = provider!!
            // This throws with name as the parameter name if value is null.
            Intrinsics.checkNotNullParameter(value, name)
            return checkedProvider.provide()
        }
        @JvmStatic
        fun lazyValueChecked(value: String?, name: String?): Any? {
            // The lazy value is created before the null check, but read only after it passes.
            val lazyValue: LazyValue2 =
                LazyFactory.create(com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.a_2(27))
            Intrinsics.checkNotNullParameter(value, name)
            return lazyValue.getValue()
        }
        @JvmStatic
        fun singleBindingMap(type: Class<*>?, binding: Binding?): HashMap<Any?, Any?> {
            val map = HashMap<Any?, Any?>()
            map[type] = binding
            return map
        }
        @JvmStatic
        fun verifyAll(first: Int, second: Int, third: Int, fourth: Int, fifth: Int) {
            IntChecks.verify(first)
            IntChecks.verify(second)
            IntChecks.verify(third)
            IntChecks.verify(fourth)
            IntChecks.verify(fifth)
        }
        @JvmStatic
        fun logWithValue(value: Int, prefix: String, tag: String?) {
            Logger.log(tag, StringBuilder(prefix).append(value).toString())
        }
}
}
