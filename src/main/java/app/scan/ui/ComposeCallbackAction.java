/*
 * Holds the arguments of one of two composable calls and replays that call when invoked with a
 * composer. The first constructor sets kind 0 and replays ActionButton.stepButton with a Modifier
 * and a b0.b_2 value. The second sets kind 1 and replays PdfDialogsKt.CreatePdfDialog with an int,
 * a no-argument callback and a one-argument callback. The owner and target fields hold different
 * types for each kind, so each branch casts them back to what its constructor stored.
 */
package app.scan.ui;

import app.compose.ComposeUpdater;
import app.explorer.PdfDialogsKt;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ComposeCallbackAction implements Function2 {
    public final int kind;
    public final int pageSize;
    public final int flags;
    public final Object owner;
    public final Function target;

    /**
     * For kind 0, pageSize holds the changed mask and flags holds the extra mask. The kind 1
     * constructor reverses this: pageSize is the dialog's int argument and flags is the mask.
     */
    public ComposeCallbackAction(Modifier icon, b0.b_2 item, int value, int index) {
        kind = 0;
        owner = icon;
        target = item;
        pageSize = value;
        flags = index;
    }

    public ComposeCallbackAction(int pageSize, Function0 callback, Function1 flags, int content) {
        kind = 1;
        this.pageSize = pageSize;
        owner = callback;
        target = flags;
        this.flags = content;
    }

    @Override
    public final Object invoke(Object composer, Object obj2) {
        switch (kind) {
            case 0: {
                Composer composer2 = (Composer)composer;
                ((Integer)obj2).getClass();
                int internalState = ComposeUpdater.updateChangedFlags(pageSize | 1);
                b0.b_2 content = (b0.b_2) target;
                int extraFlags = flags;
                ActionButton.stepButton((Modifier)owner, content, composer2, internalState, extraFlags);
                return Unit.INSTANCE;
            }

            default: {
                Composer composer2 = (Composer)composer;
                ((Integer)obj2).intValue();
                // The changed mask is taken from flags with its lowest bit set; a mismatched owner
                // or target type fails here with ClassCastException.
                int internalState = ComposeUpdater.updateChangedFlags(flags | 1);
                PdfDialogsKt.CreatePdfDialog(pageSize, (Function0)owner, (Function1)target, composer2, internalState);
                return Unit.INSTANCE;
            }
        }
    }


}
