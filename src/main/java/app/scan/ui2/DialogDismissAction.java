package app.scan.ui2;

import com.solvinia.optimizer.data.model.PdfEditSession;

import java.util.List;

/**
 * Handles one dismiss step per call. Repeated calls close the open dialog first, then the editor.
 */
public final class DialogDismissAction implements k5.a_2 {
    public final T.X_2 dialogState;
    public final boolean confirm;
    public final PdfEditSession session;
    public final k5.a_2 onCancel;
    public final T.X_2 resultState;

    public DialogDismissAction(T.X_2 dialogState, boolean confirm, PdfEditSession session, k5.a_2 onCancel, T.X_2 resultState) {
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
            PdfEditorPanels.closeOrConfirm(this.confirm, this.session, this.onCancel, this.resultState);
        }
        return V4.n_2.a;
    }
}
