package app.audio;

/**
 * Ordered `(start, end)` pair, returned by [Timeline.rangeAt]; [toString] renders
 * `"[s, e]"` or `"[s]"` when both points are equal.
 */
public final class Pair {

    /** First point of the interval. */
    public final TimePoint start;

    /** Last point of the interval. */
    public final TimePoint end;

    /**
     * Creates a new interval.
     *
     * @param start first point.
     * @param end last point.
     */
    public Pair(TimePoint start, TimePoint end) {
        this.start = start;
        this.end = end;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null) return false;
        // Requires the exact class, so instances of any other class never compare equal.
        if (Pair.class != obj.getClass()) return false;

        Pair other = (Pair)obj;

        // `start` and `end` must be non-null; otherwise `equals` and `hashCode` throw.
        return  start.equals(other.start) &&
                end.equals(other.end);
    }

    @Override
    public final int hashCode() {
        int result = start.hashCode();
        return 31 * result + end.hashCode();
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder().append("[");
        builder.append(start);
        // The suffix is empty when both points are equal, giving "[s]"; otherwise it is ", "
        // followed by `end`.
        return Q.t0_2.r(builder, start.equals(end) ? "" : ", " + end, "]");
    }
}
