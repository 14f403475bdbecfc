/*
 * Collects static one-line helpers for arithmetic, string building, map filling, spans, regex
 * parsing and view inflation. Each method works only on its arguments and shares no state. Several
 * append to a builder the caller passes in and return its whole text, so earlier contents stay in
 * the result.
 */
package ui.text

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.style.UnderlineSpan
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import java.util.Collections
import java.util.regex.Matcher

import kotlin.jvm.internal.Intrinsics

/**
 * Small shared helpers for building strings, filling maps and inflating views.
 */
abstract class TextViewUtils {
    companion object {
        @JvmStatic
        fun subtractScaledSum(first: Int, second: Int, factor: Int, total: Int): Int {
            return total - (first + second) * factor
        }

        @JvmStatic
        fun anchorTypeName(type: Int): String {
            // Maps codes 1 to 9 to anchor names; any other code throws NullPointerException rather
            // than returning a default.
            return when (type) {
                1 -> "NONE"
                2 -> "LEFT"
                3 -> "TOP"
                4 -> "RIGHT"
                5 -> "BOTTOM"
                6 -> "BASELINE"
                7 -> "CENTER"
                8 -> "CENTER_X"
                9 -> "CENTER_Y"
                else -> throw NullPointerException()
            }
        }

        @JvmStatic
        fun isFourOrFive(value: Int): Boolean {
            // Codes 1 to 3 give false and 4 or 5 give true; anything else throws
            // NullPointerException.
            return when (value) {
                1, 2, 3 -> false
                4, 5 -> true
                else -> throw NullPointerException()
            }
        }

        @JvmStatic
        fun shiftScale(value: Float, origin: Float, scale: Float, offset: Float): Float {
            return (value - origin) * scale + offset
        }

        @JvmStatic
        fun multiplyAdd(value: Int, factor: Int, first: Int, second: Int): Int {
            return value * factor + first + second
        }

        @JvmStatic
        fun hashTimes(list: ArrayList<*>, offset: Int, factor: Int): Int {
            return (list.hashCode() + offset) * factor
        }

        @JvmStatic
        fun parseGroup(matcher: Matcher, group: Int, radix: Int): Int {
            val text = matcher.group(group)!!
            return Integer.parseInt(text, radix)
        }

        @JvmStatic
        fun inflate(parent: ViewGroup?, name: String?, layoutId: Int, root: ViewGroup?, attachToRoot: Boolean): View {
            // Throws when parent is null, reporting name as the parameter name, before the context
            // is read.
            Intrinsics.checkNotNullParameter(parent, name)
            return LayoutInflater.from(parent!!.context).inflate(layoutId, root, attachToRoot)
        }

        @JvmStatic
        fun nextCastException(iterator: Iterator<*>): ClassCastException {
            iterator.next()!!
            return ClassCastException()
        }

        @JvmStatic
        fun intPrefix(value: Int, suffix: String?): String {
            return value.toString() + suffix
        }

        @JvmStatic
        fun appendAndBuild(value: Int, text: String?, builder: StringBuilder): String {
            builder.append(text)
            builder.append(value)
            return builder.toString()
        }

        @JvmStatic
        fun appendLong(value: Long, prefix: String): String {
            return StringBuilder(prefix).append(value).toString()
        }

        @JvmStatic
        fun concat(first: String, second: String?, third: String?): String {
            return StringBuilder(first).append(second).append(third).toString()
        }

        @JvmStatic
        fun appendLabeledInts(builder: StringBuilder, first: Int, firstLabel: String?, second: Int, secondLabel: String?): String {
            builder.append(firstLabel)
            builder.append(first)
            builder.append(secondLabel)
            builder.append(second)
            return builder.toString()
        }

        @JvmStatic
        fun appendLongAndChar(builder: StringBuilder, value: Long, suffix: Char): String {
            builder.append(value)
            builder.append(suffix)
            return builder.toString()
        }

        @JvmStatic
        fun builderOf(first: String?, second: String?): StringBuilder {
            return StringBuilder().append(first).append(second)
        }

        @JvmStatic
        fun unmodifiableCopy(map: HashMap<*, *>): Map<Any?, Any?> {
            return Collections.unmodifiableMap(HashMap<Any?, Any?>(map))
        }

        @JvmStatic
        fun putRgb(red: Int, green: Int, blue: Int, map: HashMap<Any?, Any?>, key: String?) {
            map[key] = Color.rgb(red, green, blue)
        }

        @JvmStatic
        fun putTwoInts(firstValue: Int, map: HashMap<Any?, Any?>, firstKey: String?, secondValue: Int, secondKey: String?) {
            map[firstKey] = firstValue
            map[secondKey] = secondValue
        }

        @JvmStatic
        fun underline(builder: SpannableStringBuilder, start: Int, end: Int, flags: Int) {
            builder.setSpan(UnderlineSpan(), start, end, flags)
        }

        @JvmStatic
        fun addPair(first: String?, second: String?, list: ArrayList<Any?>) {
            list.add(Pair(first, second))
        }

        @JvmStatic
        fun appendThree(builder: StringBuilder, first: String?, second: String?, third: String?) {
            builder.append(first)
            builder.append(second)
            builder.append(third)
        }

        @JvmStatic
        fun putBoxedAndInt(map: HashMap<Any?, Any?>, firstKey: String?, firstValue: Int?, secondValue: Int, secondKey: String?) {
            map[firstKey] = firstValue
            map[secondKey] = secondValue
        }
    }
}
