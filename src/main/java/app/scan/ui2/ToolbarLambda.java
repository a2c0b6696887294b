/*
 * Replays PdfEditorPanels.colorSwatch for the Composer given to invoke, using a stored int color,
 * selected flag and click action. Bit 0 of the flag word is set before the call.
 */
package app.scan.ui2;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ToolbarLambda implements Function2 {

    public final int color;

    public final boolean selected;

    public final Function0 onClick;

    public final int changed;

    /**
     * Constructor order is color, changed, onClick, selected, which differs from the field and
     * colorSwatch order; both int parameters come first, so swapping them still compiles.
     */
    public ToolbarLambda(int color, int changed, Function0 onClick, boolean selected) {
        this.color = color;
        this.selected = selected;
        this.onClick = onClick;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        ((Integer) p2).intValue();
        int changedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        PdfEditorPanels.colorSwatch(this.color, this.selected, this.onClick, composer, changedFlags);
        return Unit.INSTANCE;
    }
}
