/*
 * Top-level numeric helpers that pick the larger or smaller of two values, clamp a value into
 * closed bounds, and build integer progressions, in the manner of the standard library's range
 * functions. The clamping functions throw when their bounds describe an empty range.
 */
@file:JvmName("RangesKt")

package app.explorer

/**
 * On a tie the first argument is returned. If d1 is NaN, d1 < d2 is false and NaN comes back, but
 * a NaN d2 is never chosen.
 */
fun maxDouble(d1: Double, d2: Double): Double {
    return if (d1 < d2) d2 else d1
}

fun maxFloat(f: Float, f2: Float): Float {
    return if (f < f2) f2 else f
}

fun maxLong(l: Long, l2: Long): Long {
    return if (l < l2) l2 else l
}

fun minFloat(f: Float, f2: Float): Float {
    return if (f > f2) f2 else f
}

fun minLong(l: Long, l2: Long): Long {
    return if (l > l2) l2 else l
}

fun coerceInDouble(d: Double, d2: Double, d3: Double): Double {
    // Equal bounds are allowed and yield that bound. For example, coerceInDouble(5.0, 2.0, 2.0)
    // returns 2.0.
    if (d2 > d3) {
        throw IllegalArgumentException("Cannot coerce value to an empty range: maximum $d3 is less than minimum $d2.")
    }
    return if (d < d2) d2 else if (d > d3) d3 else d
}

fun coerceInFloat(f: Float, f2: Float, f3: Float): Float {
    if (f2 > f3) {
        throw IllegalArgumentException("Cannot coerce value to an empty range: maximum $f3 is less than minimum $f2.")
    }
    return if (f < f2) f2 else if (f > f3) f3 else f
}

fun coerceInInt(i: Int, i2: Int, i3: Int): Int {
    if (i2 > i3) {
        throw IllegalArgumentException("Cannot coerce value to an empty range: maximum $i3 is less than minimum $i2.")
    }
    return if (i < i2) i2 else if (i > i3) i3 else i
}

fun coerceInLong(l: Long, l2: Long, l3: Long): Long {
    if (l2 > l3) {
        throw IllegalArgumentException("Cannot coerce value to an empty range: maximum $l3 is less than minimum $l2.")
    }
    return if (l < l2) l2 else if (l > l3) l3 else l
}

/**
 * Comparisons go through the range's own lessThanOrEquals rather than plain operators. For
 * example, 1.5 in 0.0..1.0 gives 1.0, and -1.0 gives 0.0. The result is declared as Comparable<*>
 * but holds a Float.
 */
fun coerceInRange(f: Float, range: ClosedFloatingPointRange<Float>): Comparable<*> {
    if (range.isEmpty()) {
        throw IllegalArgumentException("Cannot coerce value to an empty range: $range.")
    }
    return if (range.lessThanOrEquals(f, range.start) && !range.lessThanOrEquals(range.start, f)) {
        range.start
    } else if (range.lessThanOrEquals(range.endInclusive, f) && !range.lessThanOrEquals(f, range.endInclusive)) {
        range.endInclusive
    } else {
        f
    }
}

fun reversed(intRange: IntRange): IntProgression {
    // Swaps the ends and negates the step, so 1..5 becomes 5, 4, 3, 2, 1.
    return IntProgression.fromClosedRange(intRange.last, intRange.first, -intRange.step)
}

fun step(intRange: IntRange, i: Int): IntProgression {
    val i2 = intRange.step
    if (i <= 0) {
        throw IllegalArgumentException("Step must be positive, was: ${i}.")
    }
    // The new step replaces the range's own step, and the sign follows the old step. For example,
    // step(1..10, 3) gives 1, 4, 7, 10.
    return if (i2 <= 0) {
        IntProgression.fromClosedRange(intRange.first, intRange.last, -i)
    } else {
        IntProgression.fromClosedRange(intRange.first, intRange.last, i)
    }
}

fun until(i: Int, i2: Int): IntRange {
    // The upper end is excluded, so until(3, 6) gives 3..5. When i2 is Int.MIN_VALUE, i2 - 1 would
    // overflow, so the empty range is returned.
    return if (i2 <= Int.MIN_VALUE) IntRange.EMPTY else IntRange(i, i2 - 1)
}
