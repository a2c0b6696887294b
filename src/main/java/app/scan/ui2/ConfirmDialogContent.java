/*
 * Renders one of two dialogs from the same stored title, enabled flag, confirm callback and
 * dismiss callback. Code 0 shows CompressDialog; any other code shows ExportPagesDialog. Both read
 * the flags captured at construction, not the changed value passed in at call time.
 */
package app.scan.ui2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.explorer.CompressDialogKt;
import app.explorer.PdfDialogsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ConfirmDialogContent implements Function2 {
    public final String title;
    public final boolean enabled;
    public final Function0 onConfirm;
    public final Function1 onDismiss;
    public final int flags;
    public final int action;

    public ConfirmDialogContent(String title, boolean enabled, Function0 onConfirm, Function1 onDismiss, int flags, int action) {
        this.action = action;
        this.title = title;
        this.enabled = enabled;
        this.onConfirm = onConfirm;
        this.onDismiss = onDismiss;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.action) {
            case 0:
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                // The captured flags get their lowest bit set and pass through updateChangedFlags,
                // so both dialogs receive an adjusted copy rather than the raw field.
                int changed = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                CompressDialogKt.CompressDialog(this.title, this.enabled, this.onConfirm, this.onDismiss, composer, changed);
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                int changed2 = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                // ExportPagesDialog gets two extra null arguments plus a trailing int after the
                // changed flags, which CompressDialog's call does not have.
                PdfDialogsKt.ExportPagesDialog(this.title, this.enabled, this.onConfirm, this.onDismiss, null, null, composer2, changed2, 48);
                return Unit.INSTANCE;
        }
    }

}
