/*
 * Stores every argument of one PdfEditorPanels.toolOptions call so the same call can be made again
 * with whatever Composer invoke receives. invoke rebuilds both flag words from the stored ones,
 * forwards the other twelve values unchanged and returns Unit.
 */
package app.scan.ui2;

import androidx.compose.runtime.Composer;

import com.solvinia.optimizer.data.model.EnhanceEdit;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class EnhanceDialogLambda implements Function2 {

    public final EditorPanelState panelState;

    public final int index;

    public final int count;

    public final float amount;

    public final boolean enabled;

    public final boolean loading;

    public final EnhanceEdit edit;

    public final Function1 onCancel;

    public final Function1 onConfirm;

    public final Function1 onValueChange;

    public final Function1 onEditChange;

    public final Function2 extraContent;

    /**
     * First flag word for toolOptions; invoke sets its bit 0 before passing it through
     * updateChangedFlags.
     */
    public final int changed;

    /**
     * Second flag word, passed through updateChangedFlags with no bit set, because toolOptions
     * takes its flags as two ints.
     */
    public final int changed1;

    public EnhanceDialogLambda(EditorPanelState panelState, int index, int count, float amount, boolean enabled, boolean loading, EnhanceEdit edit, Function1 onCancel, Function1 onConfirm, Function1 onValueChange, Function1 onEditChange, Function2 extraContent, int changed, int changed1) {
        this.panelState = panelState;
        this.index = index;
        this.count = count;
        this.amount = amount;
        this.enabled = enabled;
        this.loading = loading;
        this.edit = edit;
        this.onCancel = onCancel;
        this.onConfirm = onConfirm;
        this.onValueChange = onValueChange;
        this.onEditChange = onEditChange;
        this.extraContent = extraContent;
        this.changed = changed;
        this.changed1 = changed1;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        ((Integer) p2).intValue();
        // For example, a stored changed of 6 becomes 7 here before updateChangedFlags rewrites it.
        int changedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        int changedFlags1 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed1);
        // Argument order must match toolOptions exactly; the four Function1 callbacks share a
        // type, so swapping two of them would still compile.
        PdfEditorPanels.toolOptions(this.panelState, this.index, this.count, this.amount, this.enabled, this.loading, this.edit, this.onCancel, this.onConfirm, this.onValueChange, this.onEditChange, this.extraContent, composer, changedFlags, changedFlags1);
        return Unit.INSTANCE;
    }
}
