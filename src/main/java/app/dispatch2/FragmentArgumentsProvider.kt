package app.dispatch2

import androidx.fragment.app.Fragment
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.lesson.SketchLessonFragment

/**
 * Variant 0 yields the fragment's arguments, failing when they are absent;
 * any other variant yields the fragment itself.
 */
public class FragmentArgumentsProvider(
    public val fragment: SketchLessonFragment,
    public val variant: Int,
) : Function0<Any> {
    override public fun invoke(): Any {
        when (variant) {
            0 -> {
                val f: Fragment = fragment
                val result = f.getArguments()
                // Absent arguments throw IllegalStateException naming the fragment instead of
                // returning null.
                return result ?: throw IllegalStateException("Fragment $f has null arguments")
            }
            else -> return fragment
        }
    }
}
