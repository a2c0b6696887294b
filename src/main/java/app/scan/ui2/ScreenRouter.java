/*
 * Replays one PdfDialogsKt composable with the stored flag, payload and callback when given a
 * Composer. A kind of 0 shows PasswordProtectDialog, 1 shows LabeledCheckboxRow, and any other
 * value shows PageNumberingDialog. The casts in invoke assume the payload and callback types match
 * the kind, so the constructor used and the kind must agree.
 */
package app.scan.ui2;

import app.explorer.PdfDialogsKt;

/* Composable content lambda; kind selects which dialog of PdfDialogsKt it shows. */
public final class ScreenRouter implements kotlin.jvm.functions.Function2 {

    /**
     * First argument of PasswordProtectDialog and PageNumberingDialog, and second argument of
     * LabeledCheckboxRow.
     */
    public final boolean flag;
    /**
     * A Function0 for kinds 0 and 2, and a String for kind 1; invoke casts it to match.
     */
    public final Object payload;
    /**
     * Holds the changed flags of the original call; bit 0 is forced on in invoke.
     */
    public final int code;

    /**
     * callback is cast when invoked: to kotlin.jvm.functions.Function1 for kinds 0 and 1, and to kotlin.jvm.functions.Function3 for any other
     * kind. It must match the kind given.
     */
    public final kotlin.Function callback;
    /**
     * Read only in invoke to pick the branch.
     */
    public final int kind;

    /**
     * Use this constructor with kind 0 or 2. Kind 1 needs a String payload, which only the
     * four-argument constructor takes.
     */
    public ScreenRouter(boolean flag, kotlin.jvm.functions.Function0 payload, kotlin.Function callback, int code, int kind) {
        this.kind = kind;
        this.flag = flag;
        this.payload = payload;
        this.callback = callback;
        this.code = code;
    }

    /**
     * Fixes kind 1, so invoke shows LabeledCheckboxRow with this String.
     */
    public ScreenRouter(String payload, boolean flag, kotlin.jvm.functions.Function1 callback, int code) {
        this.kind = 1;
        this.payload = payload;
        this.flag = flag;
        this.callback = callback;
        this.code = code;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int kind = this.kind;
        // The Composer cast is shared by all branches, and changedArg is not read.
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerArg;
        switch (kind) {
            case 0: {
                int flags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.code | 1);
                PdfDialogsKt.PasswordProtectDialog(this.flag, (kotlin.jvm.functions.Function0) this.payload, (kotlin.jvm.functions.Function1) this.callback, composer, flags);
                return kotlin.Unit.INSTANCE;
            }
            case 1: {
                // Example: a code of 2 reaches updateChangedFlags as 3.
                int flags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.code | 1);
                PdfDialogsKt.LabeledCheckboxRow((String) this.payload, this.flag, (kotlin.jvm.functions.Function1) this.callback, composer, flags);
                return kotlin.Unit.INSTANCE;
            }
            default: {
                int flags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.code | 1);
                PdfDialogsKt.PageNumberingDialog(this.flag, (kotlin.jvm.functions.Function0) this.payload, (kotlin.jvm.functions.Function3) this.callback, composer, flags);
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
