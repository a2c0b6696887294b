/*
 * Re-renders one of four icon-and-label button composables with a captured label, icon and click
 * action. Mode 0 draws a page action button, mode 1 a secondary action button, mode 2 an icon
 * title row, and any other value an app bar action.
 */
package app.scan.ui2;

import app.explorer.EditorScreensKt;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import icons.IconSlot;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ProcessStepTask implements Function2 {
    /** Selects which button composable is rendered. */
    public final int mode;
    public final String label;
    public final IconSlot icon;
    public final Function0 onClick;
    public final int changed;

    /**
     * Fixes mode 3, which falls to the default branch and draws the app bar action.
     */
    public ProcessStepTask(String label, IconSlot icon, Function0 onClick, int changed) {
        this.mode = 3;
        this.label = label;
        this.icon = icon;
        this.onClick = onClick;
        this.changed = changed;
    }

    /**
     * The mode is taken as given; any value outside 0 to 2 behaves like 3.
     */
    public ProcessStepTask(IconSlot icon, String label, Function0 onClick, int changed, int mode) {
        this.mode = mode;
        this.icon = icon;
        this.label = label;
        this.onClick = onClick;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int mode = this.mode;
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // Each branch passes the flags first and the Composer second, followed by label, click
        // action and icon; for example a changed of 2 becomes 3 before updateChangedFlags.
        switch (mode) {
            case 0:
                PageComposables.PageActionButton(RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), composer, this.label, this.onClick, this.icon);
                return Unit.INSTANCE;
            case 1:
                PageComposables.SecondaryActionButton(RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), composer, this.label, this.onClick, this.icon);
                return Unit.INSTANCE;
            case 2:
                EditorScreensKt.showIconTitleRow(RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), composer, this.label, this.onClick, this.icon);
                return Unit.INSTANCE;
            default:
                PhotoGalleryComponents.AppBarAction(RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), composer, this.label, this.onClick, this.icon);
                return Unit.INSTANCE;
        }
    }
}
