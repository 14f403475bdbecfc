package app.dispatch2

import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.lesson.SketchLessonFragment

/** The lesson's finish dialog's primary action: kind 1 opens the take-photo controls. */
class LessonLazyInitializer(val fragment: SketchLessonFragment, val kind: Int) : Function0<Any?> {
    override fun invoke(): Any? {
        fragment.setTakePhotoMode(true)
        return Unit
    }
}
