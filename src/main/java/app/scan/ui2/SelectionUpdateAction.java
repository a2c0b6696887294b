/*
 * Updates one selection held in a MutableState when invoked, with mode choosing how item is read.
 * Modes 0 and 1 store a single key or clear it, and any other mode adds or removes a page id in a
 * Set.
 */
package app.scan.ui2;

import com.solvinia.optimizer.data.model.FolderSummary;
import com.solvinia.optimizer.data.model.MessagingBucket;
import com.solvinia.optimizer.data.model.PageRef;

import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import androidx.compose.runtime.MutableState;
import kotlin.collections.SetsKt;

public final class SelectionUpdateAction implements Function0 {

    /**
     * Mode 0 reads item as a MessagingBucket and mode 1 as a FolderSummary; any other mode reads
     * it as a PageRef, and a mismatch throws ClassCastException.
     */
    public final int mode;

    public final boolean selected;

    public final Object item;

    public final MutableState state;

    public SelectionUpdateAction(boolean selected, Object item, MutableState state, int mode) {
        this.mode = mode;
        this.selected = selected;
        this.item = item;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                boolean selectedBucket = this.selected;
                Object bucket = this.item;
                // A selected item clears the state to null and an unselected one stores its key,
                // so invoking again with the flipped flag undoes the change.
                this.state.setValue(selectedBucket ? null : ((MessagingBucket) bucket).getKey());
                break;
            case 1:
                boolean selectedFolder = this.selected;
                Object folder = this.item;
                this.state.setValue(selectedFolder ? null : ((FolderSummary) folder).getFolderPath());
                break;
            default:
                Object page = this.item;
                boolean selectedPage = this.selected;
                MutableState pageState = this.state;
                // plus and minus build a new Set rather than editing the old one. With {3, 5} and
                // id 5, selected gives {3}; unselected with id 7 gives {3, 5, 7}.
                pageState.setValue(selectedPage ? SetsKt.minus((Set) pageState.getValue(), Integer.valueOf(((PageRef) page).getId())) : SetsKt.plus((Set) pageState.getValue(), Integer.valueOf(((PageRef) page).getId())));
                break;
        }
        return Unit.INSTANCE;
    }
}
