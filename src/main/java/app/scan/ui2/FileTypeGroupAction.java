/*
 * Runs as a click callback. It snapshots the file list, resets four selection-related states
 * through ExplorerScreenKt.clearSelections, then reports the snapshot together with a label taken
 * from the group held in groupState. The order is fixed: copy, clear, read the group, call
 * onComplete.
 */
package app.scan.ui2;

import com.solvinia.optimizer.data.model.FileTypeGroup;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.MutableState;

public final class FileTypeGroupAction implements Function0 {
    public final List files;
    public final Function2 onComplete;
    public final MutableState categoryState;
    public final MutableState sizeState;
    public final MutableState selectionState;
    public final MutableState sortState;
    public final MutableState groupState;

    public FileTypeGroupAction(List list, Function2 function2, MutableState mutableState, MutableState mutableState2, MutableState mutableState3, MutableState mutableState4, MutableState mutableState5) {
        this.files = list;
        this.onComplete = function2;
        this.categoryState = mutableState;
        this.sizeState = mutableState2;
        this.selectionState = mutableState3;
        this.sortState = mutableState4;
        this.groupState = mutableState5;
    }

    @Override
    public final Object invoke() {
        // The list handed to onComplete comes from kotlin.collections.CollectionsKt.toList(files), not from files itself.
        List list = kotlin.collections.CollectionsKt.toList(this.files);
        // groupState is not passed to clearSelections, and it is read only after the clearing.
        app.explorer.ExplorerScreenKt.clearSelections(this.categoryState, this.sizeState, this.selectionState, this.sortState);
        FileTypeGroup value = (FileTypeGroup) this.groupState.getValue();
        String label;
        // Falls back to a generic label when no group is selected
        if (value == null || (label = value.getLabel()) == null) {
            // Also reached when a group is selected but its getLabel() returns null.
            label = "Archivos";
        }
        // onComplete receives the list first and the label second.
        this.onComplete.invoke(list, label);
        return Unit.INSTANCE;
    }
}
