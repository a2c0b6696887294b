/*
 * Holds the arguments for one of two composable calls and replays that call when invoked with a
 * Composer. Kind 0 draws PdfDialogsKt.FormFieldsDialog from a List and a Function2; kind 1 draws
 * PageLibraryScreensKt.showLabeledButton from an ImageVector and a String. The constructor used
 * fixes kind. The Object fields content and arg hold different types per kind, so invoke must cast
 * them by that same kind.
 */
package app.scan.ui2;

import app.explorer.PageLibraryScreensKt;
import app.explorer.PdfDialogsKt;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class DialogContentLambda implements Function2 {
    /**
     * Either 0 or 1, set only by the constructors; the default branch of invoke handles 1.
     */
    public final int kind;
    public final Object content;
    public final boolean flag;
    public final Object arg;
    public final Function0 onClick;
    /**
     * Bit 1 is ORed in and the result passed through updateChangedFlags, giving the flags argument
     * that each replayed call receives.
     */
    public final int changedBits;

    /**
     * kind 0 stores a List in content and a Function2 in arg. The other constructor stores an
     * androidx.compose.ui.graphics.vector.ImageVector and a String, and invoke casts by kind.
     */
    public DialogContentLambda(List list, boolean z, Function0 clickAction, Function2 function2, int i) {
        this.kind = 0;
        this.content = list;
        this.flag = z;
        this.arg = function2;
        this.onClick = clickAction;
        this.changedBits = i;
    }

    public DialogContentLambda(androidx.compose.ui.graphics.vector.ImageVector icon, String str, boolean z, Function0 clickAction, int i) {
        this.kind = 1;
        this.content = icon;
        this.flag = z;
        this.arg = str;
        this.onClick = clickAction;
        this.changedBits = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                // The second argument is only unboxed; a null or non-Integer value there throws
                // before anything is drawn.
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
                ((Integer) obj2).intValue();
                int updateChangedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1);
                Function0 clickAction = this.onClick;
                PdfDialogsKt.FormFieldsDialog((List) this.content, this.flag, clickAction, (Function2) this.arg, composer, updateChangedFlags);
                return Unit.INSTANCE;
            default:
                androidx.compose.runtime.Composer composer2 = (androidx.compose.runtime.Composer) obj;
                ((Integer) obj2).intValue();
                int updateChangedFlags2 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1);
                Function0 clickAction2 = this.onClick;
                // The argument order differs from kind 0: here the String comes before flag. In
                // both calls onClick follows flag.
                PageLibraryScreensKt.showLabeledButton((androidx.compose.ui.graphics.vector.ImageVector) this.content, (String) this.arg, this.flag, clickAction2, composer2, updateChangedFlags2);
                return Unit.INSTANCE;
        }
    }
}
