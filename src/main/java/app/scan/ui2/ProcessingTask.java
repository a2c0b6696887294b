/*
 * Re-renders a storage category row with two ints, an icon, a color, three strings and a click
 * action captured at construction, acting as a function of a Composer and a boxed int.
 */
package app.scan.ui2;

import app.explorer.StorageComposables;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import icons.IconSlot;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ProcessingTask implements Function2 {
    /**
     * These two values are passed through unchanged as the row's first two arguments; nothing here
     * checks their range.
     */
    public final int firstValue;
    public final int secondValue;
    public final IconSlot icon;
    public final long color;
    public final String title;
    public final String subtitle;
    public final String detail;
    public final Function0 onClick;
    public final int changed;
    /**
     * This second flag word is passed on as is, without updateChangedFlags, unlike changed.
     */
    public final int changed1;

    public ProcessingTask(int firstValue, int secondValue, IconSlot icon, long color, String title, String subtitle, String detail, Function0 onClick, int changed, int changed1) {
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.icon = icon;
        this.color = color;
        this.title = title;
        this.subtitle = subtitle;
        this.detail = detail;
        this.onClick = onClick;
        this.changed = changed;
        this.changed1 = changed1;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        ((Integer) changedArg).getClass();
        // Only changed gets 1 ORed in before updateChangedFlags, so 2 becomes 3; changedArg is
        // only null-checked by the getClass call above.
        StorageComposables.renderCategoryRow(this.firstValue, this.secondValue, this.icon, this.color, this.title, this.subtitle, this.detail, this.onClick, (Composer) composerArg, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.changed1);
        return Unit.INSTANCE;
    }
}
