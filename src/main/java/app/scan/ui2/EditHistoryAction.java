/*
 * Runs an undo or a redo on a PDF edit session and then bumps a Compose int state by one, so
 * anything reading that counter sees a change after each step.
 */
package app.scan.ui2;

import com.solvinia.optimizer.data.model.PdfEditSession;

import androidx.compose.runtime.MutableIntState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import java.util.List;

public final class EditHistoryAction implements Function0 {
    /** 0 redoes the last edit, any other value undoes it. */
    public final int mode;
    public final PdfEditSession session;
    /**
     * Its value is only read so that one can be added to it.
     */
    public final MutableIntState counter;

    public EditHistoryAction(PdfEditSession session, MutableIntState counter, int mode) {
        this.mode = mode;
        this.session = session;
        this.counter = counter;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        MutableIntState counter = this.counter;
        PdfEditSession session = this.session;
        switch (this.mode) {
            case 0:
                session.redo();
                List colors = PdfEditorPanels.penColors;
                // The increment happens after the session call whether or not the redo changed
                // anything; for example a counter at 3 becomes 4.
                counter.setIntValue(counter.getIntValue() + 1);
                return unit;
            default:
                // Every nonzero mode lands here, so 1 and -1 both undo.
                session.undo();
                List colors2 = PdfEditorPanels.penColors;
                counter.setIntValue(counter.getIntValue() + 1);
                return unit;
        }
    }
}
