/*
 * Back or dismiss handler for the PDF editor. When a dialog marker is stored in dialogState it
 * only clears it. Otherwise it defers to PdfEditorPanels.closeOrConfirm with the captured confirm
 * flag, session, cancel callback and result state, so one dismissal closes at most one layer.
 */
package app.scan.ui2;

import com.solvinia.optimizer.data.model.PdfEditSession;

import java.util.List;
import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DialogDismissAction implements Function0 {
    public final MutableState dialogState;
    public final boolean confirm;
    public final PdfEditSession session;
    public final Function0 onCancel;
    public final MutableState resultState;

    public DialogDismissAction(MutableState dialogState, boolean confirm, PdfEditSession session, Function0 onCancel, MutableState resultState) {
        this.dialogState = dialogState;
        this.confirm = confirm;
        this.session = session;
        this.onCancel = onCancel;
        this.resultState = resultState;
    }

    @Override
    public final Object invoke() {
        List colors = PdfEditorPanels.penColors;
        // An open dialog is closed first; otherwise the editor itself is closed.
        if (((UiMarker)this.dialogState.getValue()) != null) {
            this.dialogState.setValue(null);
        } else {
            // Reached only when no dialog is open; the confirm decision is left to
            // PdfEditorPanels.
            PdfEditorPanels.closeOrConfirm(this.confirm, this.session, this.onCancel, this.resultState);
        }
        return Unit.INSTANCE;
    }
}
