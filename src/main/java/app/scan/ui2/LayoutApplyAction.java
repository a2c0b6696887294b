/*
 * Holds every argument of a ShieldComposablesKt.showFileItem call and, when invoked with a Compose
 * Composer and an Integer, calls showFileItem again with them. Two flag words travel alongside:
 * startFlags gets its lowest bit set, and both pass through updateChangedFlags before the call.
 */
package app.scan.ui2;

import app.storage.PdfEntry;

public final class LayoutApplyAction
implements kotlin.jvm.functions.Function2 {
    public final PdfEntry config;
    public final int width;
    public final int height;
    public final boolean enabled;
    public final int gap;
    public final kotlin.jvm.functions.Function0 onFirst;
    public final kotlin.jvm.functions.Function0 onSecond;
    public final kotlin.jvm.functions.Function0 onThird;
    public final kotlin.jvm.functions.Function0 onFourth;
    public final kotlin.jvm.functions.Function0 onFifth;
    public final kotlin.jvm.functions.Function0 onSixth;
    public final kotlin.jvm.functions.Function0 onSeventh;
    public final int startFlags;
    public final int endFlags;

    @Override
    public final Object invoke(Object object, Object object2) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer)object;
        ((Integer)object2).intValue();
        // Only startFlags gets | 1 and endFlags goes in as stored, so startFlags 4 and endFlags 4
        // reach updateChangedFlags as 5 and 4.
        int n9 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.startFlags | 1);
        int n10 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.endFlags);
        ShieldComposablesKt.showFileItem(this.config, this.width, this.height, this.enabled, this.gap, this.onFirst, this.onSecond, this.onThird, this.onFourth, this.onFifth, this.onSixth, this.onSeventh, composer, n9, n10);
        return kotlin.Unit.INSTANCE;
    }

    /**
     * Parameters come in the order showFileItem takes them: the PdfEntry, two ints, a boolean, an
     * int and seven Function0 callbacks, then the two flag ints. invoke passes all but the flag
     * ints unchanged.
     */
    public LayoutApplyAction(PdfEntry pdfEntry, int n9, int n10, boolean bl, int n11, kotlin.jvm.functions.Function0 clickAction, kotlin.jvm.functions.Function0 clickAction2, kotlin.jvm.functions.Function0 clickAction3, kotlin.jvm.functions.Function0 clickAction4, kotlin.jvm.functions.Function0 clickAction5, kotlin.jvm.functions.Function0 clickAction6, kotlin.jvm.functions.Function0 clickAction7, int n12, int n13) {
        this.config = pdfEntry;
        this.width = n9;
        this.height = n10;
        this.enabled = bl;
        this.gap = n11;
        this.onFirst = clickAction;
        this.onSecond = clickAction2;
        this.onThird = clickAction3;
        this.onFourth = clickAction4;
        this.onFifth = clickAction5;
        this.onSixth = clickAction6;
        this.onSeventh = clickAction7;
        this.startFlags = n12;
        this.endFlags = n13;
    }
}
