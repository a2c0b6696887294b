/*
 * Immutable holder pairing a t5.l_2 value with a VideoTranscodePlan; both fields are final and set
 * once in the constructor.
 */
package app.storage;

public final class ContextOutcome {
    public final t5.l_2 context;
    public final VideoTranscodePlan outcome;

    public ContextOutcome(t5.l_2 context, VideoTranscodePlan outcome) {
        this.context = context;
        this.outcome = outcome;
    }
}
