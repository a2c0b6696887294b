/*
 * Re-renders one of two storage composables from captured arguments: mode 0 draws a section
 * container and mode 1 an action row. Each constructor fixes the mode, and the two take their
 * arguments in different orders. The field extra therefore holds a String in mode 0 and a Modifier
 * in mode 1, and invoke casts it to match.
 */
package app.scan.ui2;

import app.explorer.StorageComposables;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import icons.IconSlot;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ImageProcessTask implements Function2 {
    /** 0 renders a section container, 1 an action row. */
    public final int mode;
    public final String title;
    public final String subtitle;
    public final IconSlot icon;
    public final long color;
    /**
     * Holds a Modifier in mode 1 and a String in mode 0; a mismatch makes the cast in invoke
     * throw.
     */
    public final Object extra;
    public final Function0 onClick;
    /**
     * In both modes invoke ORs in 1 and passes the result through updateChangedFlags; for example
     * 4 becomes 5.
     */
    public final int changed;

    public ImageProcessTask(String title, String subtitle, IconSlot icon, long color, Modifier modifier, Function0 onClick, int changed) {
        this.mode = 1;
        this.title = title;
        this.subtitle = subtitle;
        this.icon = icon;
        this.color = color;
        this.extra = modifier;
        this.onClick = onClick;
        this.changed = changed;
    }

    /**
     * This constructor takes the icon and color first, unlike the action-row constructor.
     */
    public ImageProcessTask(IconSlot icon, long color, String title, String subtitle, String extra, Function0 onClick, int changed) {
        this.mode = 0;
        this.icon = icon;
        this.color = color;
        this.title = title;
        this.subtitle = subtitle;
        this.extra = extra;
        this.onClick = onClick;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        Integer num = (Integer) changedArg;
        switch (this.mode) {
            case 0:
                num.intValue();
                StorageComposables.renderSectionContainer(this.icon, this.color, this.title, this.subtitle, (String) this.extra, this.onClick, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            default:
                // getClass serves only to throw on a null changedArg, just as intValue does in
                // mode 0.
                num.getClass();
                StorageComposables.renderActionRow(this.title, this.subtitle, this.icon, this.color, (Modifier) this.extra, this.onClick, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
        }
    }
}
