/*
 * Holds the arguments of one PdfDialogsKt.DialogFrame call and, when invoked with a Compose
 * Composer and an Integer, calls DialogFrame again with those same values and that composer.
 */
package app.scan.ui2;

import app.explorer.PdfDialogsKt;

public final class ApplyRuleAction
implements kotlin.jvm.functions.Function2 {
    public final boolean firstFlag;
    public final kotlin.jvm.functions.Function0 onSuccess;
    public final kotlin.jvm.functions.Function0 onFailure;
    public final kotlin.jvm.functions.Function2 options;
    public final boolean secondFlag;
    public final int mode;
    public final String text;
    public final String content;

    @Override
    public final Object invoke(Object object, Object object2) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer)object;
        ((Integer)object2).getClass();
        // The flags come from the stored mode, not from the Integer argument, which is only cast:
        // the lowest bit is set with | 1 and the result goes through updateChangedFlags, so a mode
        // of 6 becomes 7 before that call.
        int n9 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.mode | 1);
        PdfDialogsKt.DialogFrame(this.text, this.firstFlag, this.content, this.secondFlag, this.onSuccess, this.onFailure, this.options, composer, n9);
        return kotlin.Unit.INSTANCE;
    }

    /**
     * Each argument is stored unchanged, and invoke passes them to DialogFrame in this same order,
     * with mode kept back as the flags source.
     */
    public ApplyRuleAction(String string, boolean bl, String string2, boolean bl2, kotlin.jvm.functions.Function0 clickAction, kotlin.jvm.functions.Function0 clickAction2, kotlin.jvm.functions.Function2 composableLambda, int n9) {
        this.text = string;
        this.firstFlag = bl;
        this.content = string2;
        this.secondFlag = bl2;
        this.onSuccess = clickAction;
        this.onFailure = clickAction2;
        this.options = composableLambda;
        this.mode = n9;
    }
}
