/*
 * Captures the seven arguments of one PdfDialogsKt.ConfirmActionDialog call so the call can be
 * replayed through invoke with a Composer supplied by the Compose runtime.
 */
package app.scan.ui2;

import app.explorer.PdfDialogsKt;

/**
 * Composable content lambda that shows PdfDialogsKt.ConfirmActionDialog with the stored arguments.
 */
public final class FileOpenDialog implements kotlin.jvm.functions.Function2 {

    public final String primary;
    public final String secondary;
    public final boolean enabled;
    public final kotlin.jvm.functions.Function0 onConfirm;
    public final kotlin.jvm.functions.Function1 onResult;
    /**
     * Used as the changed-flags value of the replayed call, not as a request identifier by this
     * class.
     */
    public final int requestCode;
    /**
     * Passed as the last argument of ConfirmActionDialog, after composer and flags.
     */
    public final int mode;

    public FileOpenDialog(String primary, String secondary, boolean enabled, kotlin.jvm.functions.Function0 onConfirm, kotlin.jvm.functions.Function1 onResult, int requestCode, int mode) {
        this.primary = primary;
        this.secondary = secondary;
        this.enabled = enabled;
        this.onConfirm = onConfirm;
        this.onResult = onResult;
        this.requestCode = requestCode;
        this.mode = mode;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerArg;
        // Bit 0 is forced on before updateChangedFlags, e.g. requestCode 6 becomes 7. changedArg
        // is never read, so the flags depend only on the stored value.
        int flags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.requestCode | 1);
        PdfDialogsKt.ConfirmActionDialog(this.primary, this.secondary, this.enabled, this.onConfirm, this.onResult, composer, flags, this.mode);
        return kotlin.Unit.INSTANCE;
    }
}
