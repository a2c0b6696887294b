/*
 * No-argument action that passes a snapshot flag, a draft map, a close callback and a saving state
 * to PdfDialogsKt.closeOrWarnUnsaved, then returns Unit.
 */
package app.scan.ui2;

import androidx.compose.runtime.MutableState;
import app.explorer.PdfDialogsKt;
import java.util.LinkedHashMap;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class StateUpdateAction implements Function0 {
    public final int mode;
    public final LinkedHashMap draft;
    public final Function0 onClose;
    public final MutableState savingState;
    public final boolean snapshot;

    /**
     * The map is stored by reference, so changes made to it after construction are what
     * closeOrWarnUnsaved receives.
     */
    public StateUpdateAction(boolean z, LinkedHashMap linkedHashMap, Function0 clickAction, MutableState mutableState, int i) {
        this.mode = i;
        this.savingState = mutableState;
        this.draft = linkedHashMap;
        this.snapshot = z;
        this.onClose = clickAction;
    }

    @Override
    public final Object invoke() {
        // All three branches make the same call, so mode does not change the result.
        switch (this.mode) {
            case 0:
                PdfDialogsKt.closeOrWarnUnsaved(this.snapshot, this.draft, this.onClose, this.savingState);
                return Unit.INSTANCE;
            case 1:
                PdfDialogsKt.closeOrWarnUnsaved(this.snapshot, this.draft, this.onClose, this.savingState);
                return Unit.INSTANCE;
            default:
                PdfDialogsKt.closeOrWarnUnsaved(this.snapshot, this.draft, this.onClose, this.savingState);
                return Unit.INSTANCE;
        }
    }
}
