package app.audio;

import androidx.media3.extractor.SeekPoint;

/**
 * Ordered `(start, end)` pair, returned by [Timeline.rangeAt]; [toString] renders
 * `"[s, e]"` or `"[s]"` when both points are equal.
 */
public final class Pair {

    /** First point of the interval. */
    public final SeekPoint start;

    /** Last point of the interval. */
    public final SeekPoint end;

    /**
     * Creates a new interval.
     *
     * @param start first point.
     * @param end last point.
     */
    public Pair(SeekPoint start, SeekPoint end) {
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
        return builder.append(start.equals(end) ? "" : ", " + end).append("]").toString();
    }
}
