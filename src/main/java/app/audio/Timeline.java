package app.audio;

/**
 * Source of [Pair] ranges queried by position.
 */
public interface Timeline {

    /**
     * Total duration of the timeline.
     */
    long duration();

    /**
     * Readiness flag reported by the implementation.
     */
    boolean isReady();

    /**
     * Returns the pair of points for [position].
     *
     * @param position position on the timeline.
     * @return `[start, end]` pair for the requested position.
     */
    Pair rangeAt(long position);
}
