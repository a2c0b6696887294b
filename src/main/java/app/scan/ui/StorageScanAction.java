/*
 * Replays FileScreenKt.SectionCard with a captured modifier, two long values and a three-argument
 * content lambda each time Compose invokes it with a composer and a changed mask.
 */
package app.scan.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.jvm.functions.Function3;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class StorageScanAction implements Function2 {
    public final Modifier modifier;
    public final long start;
    public final long end;
    public final Function3 onClick;
    public final int flags;
    public final int extra;

    /**
     * Fields are filled by position: the first long becomes start, the second becomes end, and the
     * last two ints become flags and extra.
     */
    public StorageScanAction(Modifier action, long action2, long content, Function3 onClick, int text, int value) {
        modifier = action;
        start = action2;
        end = content;
        this.onClick = onClick;
        flags = text;
        extra = value;
    }

    @Override
    public final Object invoke(Object composer, Object obj2) {
        Composer composer2 = (Composer)composer;
        ((Integer)obj2).getClass();
        // Only the stored flags feed the changed mask, with its lowest bit set; the mask passed in
        // is ignored.
        int internalState = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
        Modifier modifier = this.modifier;
        int value = extra;
        FileScreenKt.SectionCard(modifier, start, end, onClick, composer2, internalState, value);
        return Unit.INSTANCE;
    }


}
