/*
 * Orders comparables by their natural ascending order; reversing it gives the descending e_2
 * singleton.
 */
package If

object d_2 : Comparator<Comparable<Any?>> {
    override fun compare(a: Comparable<Any?>, b: Comparable<Any?>): Int {
        return a.compareTo(b)
    }

    override fun reversed(): Comparator<Comparable<Any?>> {
        return e_2
    }

}
