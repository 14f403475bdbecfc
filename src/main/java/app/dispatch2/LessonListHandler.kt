/*
 * Sorts an incoming list with a LessonComparator chosen by the objects mode and submits the result
 * to the fragment's adapter.
 */
package app.dispatch2

import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.lesson.LessonLevel2Fragment

import listutil.ListSubmitter

class LessonListHandler(val t: LessonLevel2Fragment, val objects: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        val list = p1 as List<Any?>?
        when (objects) {
            0 -> {
                // sortedWith builds a new list, so the caller's list is left unchanged. A null
                // list throws at the non-null assertion.
                ListSubmitter.submit(t.getAdapter(), list!!.sortedWith(LessonComparator(0)))
                return Unit
            }
            1 -> {
                ListSubmitter.submit(t.getAdapter(), list!!.sortedWith(LessonComparator(2)))
                return Unit
            }
            else -> {
                // Any mode other than 0 or 1 uses comparator 1.
                ListSubmitter.submit(t.getAdapter(), list!!.sortedWith(LessonComparator(1)))
                return Unit
            }
        }
    }
}
