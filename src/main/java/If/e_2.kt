/*
 * Orders comparables in descending natural order by swapping the operands; reversing it gives back
 * the ascending d_2 singleton.
 */
package If

object e_2 : Comparator<Comparable<Any?>> {
    override fun compare(a: Comparable<Any?>, b: Comparable<Any?>): Int {
        return b.compareTo(a)
    }

    override fun reversed(): Comparator<Comparable<Any?>> {
        return d_2
    }

}
