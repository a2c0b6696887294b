/*
 * Replays one of two composable calls. Kind 0 passes a String and a long to
 * FileScreenKt.CaptionedSpinner. Any other kind passes an Integer and the same long to
 * SecurityScreens.ScoreGauge. value is stored as Object, so its runtime type must match the kind
 * or the cast throws.
 */
package app.scan.ui;

import androidx.compose.runtime.Composer;

import app.compose.ComposeUpdater;
import app.explorer.SecurityScreens;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ParamAction implements Function2 {
    public final int kind;
    public final Object value;
    public final long timeout;
    public final int flags;

    /**
     * The arguments arrive as value, long, changed mask and kind, with kind last.
     */
    public ParamAction(Object gradingBasis, long gradingResults, int updateFlags, int it) {
        kind = it;
        value = gradingBasis;
        timeout = gradingResults;
        flags = updateFlags;
    }

    @Override
    public final Object invoke(Object composer, Object obj2) {
        switch (kind) {
            case 0: {
                Composer composer2 = (Composer)composer;
                ((Integer)obj2).getClass();
                int internalState = ComposeUpdater.updateChangedFlags(flags | 1);
                String text = (String)value;
                long l = timeout;
                FileScreenKt.CaptionedSpinner(text, l, composer2, internalState);
                break;

            } default: {
                Composer composer2 = (Composer)composer;
                ((Integer)obj2).intValue();
                // A null second argument throws NullPointerException on unboxing, and a
                // non-Integer throws on the cast; the number itself is unused.
                int internalState = ComposeUpdater.updateChangedFlags(flags | 1);
                SecurityScreens.ScoreGauge((Integer)value, timeout, composer2, internalState);
                return Unit.INSTANCE;
            }
        }

        return Unit.INSTANCE;
    }


}
