/*
 * Replays ActionButton.iconButton each time Compose invokes it, using a captured ImageVector, a
 * label, a click callback, a long, an int and two booleans. index with its lowest bit set becomes
 * the changed mask, and limit is passed on unchanged as the extra mask; neither reaches the button
 * as a plain argument.
 */
package app.scan.ui;

import androidx.compose.ui.graphics.vector.ImageVector;

import androidx.compose.runtime.Composer;

import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ScanActionLambda implements Function2 {
    public final ImageVector item;
    public final String name;
    public final Function0 action;
    public final long size;
    public final int count;
    public final boolean hidden;
    public final boolean selected;
    public final int index;
    public final int limit;

    public ScanActionLambda(ImageVector item, String name, Function0 action, long size, int count, boolean hidden, boolean selected, int index, int limit) {
        this.item = item;
        this.name = name;
        this.action = action;
        this.size = size;
        this.count = count;
        this.hidden = hidden;
        this.selected = selected;
        this.index = index;
        this.limit = limit;
    }

    @Override
    public final Object invoke(Object composer, Object obj2) {
        Composer composer2 = (Composer)composer;
        ((Integer)obj2).getClass();
        int internalState = RecomposeScopeImplKt.updateChangedFlags(index | 1);
        ImageVector iconSlot = item;
        String label = name;
        boolean isSelected = selected;
        int extraFlags = limit;
        // size and count come before hidden and selected here, in the same order the constructor
        // takes them.
        ActionButton.iconButton(iconSlot, label, action, size, count, hidden, isSelected, composer2, internalState, extraFlags);
        return Unit.INSTANCE;
    }


}
