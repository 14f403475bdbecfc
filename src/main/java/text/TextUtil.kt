package text

/** Text checks that take null: null, empty and whitespace-only text are all blank. */
object TextUtil {
    @JvmStatic
    fun isBlank(text: CharSequence?): Boolean = text.isNullOrBlank()
}
