/*
 * Supplies the UI state's compression progress as a boxed float fraction each time it is called,
 * for callers that take a no-argument function.
 */
package app.scan.ui2;

import kotlin.ranges.RangesKt;

import app.storage2.SolviNiaUiState;

import kotlin.jvm.functions.Function0;

public final class ClampedZoomGetter implements Function0 {
    public final SolviNiaUiState state;

    public ClampedZoomGetter(SolviNiaUiState state) {
        this.state = state;
    }

    /** Compression progress as a fraction, kept between 0.02 and 1. */
    @Override
    public final Object invoke() {
        // The value is read fresh on every call; for example 45 percent yields 0.45, 0 yields 0.02
        // and 150 yields 1.0.
        return Float.valueOf(RangesKt.coerceIn(this.state.getCompressionProgressPercent() / 100.0f, 0.02f, 1.0f));
    }
}
