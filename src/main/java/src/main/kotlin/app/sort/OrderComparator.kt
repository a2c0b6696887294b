/*
 * Compares values by their own compareTo: order 0 gives natural order, and any other value
 * reverses it.
 */
package app.sort

import java.util.Comparator

class OrderComparator(val order: Int) : Comparator<Any> {
    override fun compare(o1: Any, o2: Any): Int {
        return when (order) {
            0 -> (o1 as Comparable<Any>).compareTo(o2)
            else -> (o2 as Comparable<Any>).compareTo(o1)
        }
    }

    /**
     * Returns the shared instance for the opposite direction, so any nonzero order maps to
     * ASCENDING.
     */
    override fun reversed(): Comparator<Any> {
        return when (order) {
            0 -> DESCENDING
            else -> ASCENDING
        }
    }

    companion object {
        val ASCENDING = OrderComparator(0)
        val DESCENDING = OrderComparator(1)
    }
}
