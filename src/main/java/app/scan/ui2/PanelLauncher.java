/*
 * Replays one of three button composables with the stored label, icon, modifier and action when
 * the Compose runtime supplies a Composer. kind selects the button. The six-argument constructor
 * takes kind explicitly, while the five-argument one fixes it to 2. Before any call, the stored
 * code is given bit 0 and passed through updateChangedFlags.
 */
package app.scan.ui2;

import app.explorer.ScanScreenKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Composable content lambda; kind selects which button composable it shows with the stored
 * label, icon, modifier and action.
 */
public final class PanelLauncher implements Function2 {

    public final String label;
    public final ImageVector source;
    public final Modifier options;
    public final Function0 action;
    /**
     * A value of 0 selects ScanTextButton and 1 selects ScanPrimaryButton; any other value selects
     * PhotoGalleryComponents.IconLabelButton.
     */
    public final int kind;
    /**
     * Holds the changed flags of the original call and is reused on every invoke.
     */
    public final int code;

    public PanelLauncher(String label, ImageVector source, Modifier options, Function0 action, int code, int kind) {
        this.kind = kind;
        this.label = label;
        this.source = source;
        this.options = options;
        this.action = action;
        this.code = code;
    }

    /**
     * Fixes kind 2, so invoke uses IconLabelButton. The icon comes first in this parameter list,
     * unlike the other constructor.
     */
    public PanelLauncher(ImageVector source, String label, Function0 action, Modifier options, int code) {
        this.kind = 2;
        this.source = source;
        this.label = label;
        this.action = action;
        this.options = options;
        this.code = code;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // All three branches pass the same four values in the same order and differ only in the
        // composable they call.
        switch (this.kind) {
            case 0: {
                Composer composer = (Composer) composerArg;
                int flags = RecomposeScopeImplKt.updateChangedFlags(this.code | 1);
                // Bit 0 of code is always set, and changedArg is never read.
                ScanScreenKt.ScanTextButton(this.label, this.source, this.options, this.action, composer, flags);
                return Unit.INSTANCE;
            }
            case 1: {
                Composer composer = (Composer) composerArg;
                int flags = RecomposeScopeImplKt.updateChangedFlags(this.code | 1);
                ScanScreenKt.ScanPrimaryButton(this.label, this.source, this.options, this.action, composer, flags);
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) composerArg;
                // Example: a code of 8 reaches updateChangedFlags as 9.
                int flags = RecomposeScopeImplKt.updateChangedFlags(this.code | 1);
                PhotoGalleryComponents.IconLabelButton(this.label, this.source, this.options, this.action, composer, flags);
                return Unit.INSTANCE;
            }
        }
    }
}
