package app.scan.ui2;

import com.solvinia.optimizer.data.model.PdfEditSession;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Callback that forwards its captured arguments to
 * {@link PdfEditorPanels#closeOrConfirm}.
 */
public final class PdfEditSessionAction implements Function0 {

    public final int mode;
    public final boolean hasUnsavedChanges;
    public final PdfEditSession session;
    public final Function0 onConfirm;
    public final MutableState state;

    /**
     * The mode is stored but does not change the outcome: every mode forwards the same four
     * captured values to closeOrConfirm.
     */
    public PdfEditSessionAction(final boolean hasUnsavedChanges, final PdfEditSession session, final Function0 onConfirm, final MutableState state, final int mode) {
        this.mode = mode;
        this.hasUnsavedChanges = hasUnsavedChanges;
        this.session = session;
        this.onConfirm = onConfirm;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        final Unit defaultValue = Unit.INSTANCE;
        switch (this.mode) {
            case 0:
                PdfEditorPanels.closeOrConfirm(this.hasUnsavedChanges, this.session, this.onConfirm, this.state);
                return defaultValue;
            default:
                PdfEditorPanels.closeOrConfirm(this.hasUnsavedChanges, this.session, this.onConfirm, this.state);
                return defaultValue;
        }
    }
}
