/*
 * Replays SwipeReviewKt.StatusLabel with a stored label, long color and Modifier for whichever
 * Composer invoke receives, and returns Unit.
 */
package app.scan.ui2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import app.explorer.SwipeReviewKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class PageExportLambda implements Function2 {

    public final String label;

    public final long color;

    public final Modifier modifier;

    public final int changed;

    public PageExportLambda(String label, long color, Modifier modifier, int changed) {
        this.label = label;
        this.color = color;
        this.modifier = modifier;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        ((Integer) p2).getClass();
        // There is only one flag word here; bit 0 is set before updateChangedFlags, so for example
        // 4 becomes 5.
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        SwipeReviewKt.StatusLabel(this.label, this.color, this.modifier, composer, changedFlags);
        return Unit.INSTANCE;
    }
}
