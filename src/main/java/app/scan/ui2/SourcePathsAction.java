/*
 * Handler that either clears four explorer states or publishes the set of paths of the given
 * sources, depending on isBatch. Kind 0 reads ScannedFile paths into pathsState, and any other
 * kind reads ExplorerItem paths into outputState. In batch mode both kinds clear the same four
 * states instead.
 */
package app.scan.ui2;

import app.explorer.ExplorerScreenKt;

import com.solvinia.optimizer.data.model.ExplorerItem;
import com.solvinia.optimizer.data.model.ScannedFile;

import java.util.ArrayList;
import java.util.List;

public final class SourcePathsAction implements kotlin.jvm.functions.Function0 {
    public final int kind;
    /**
     * When true, sources is ignored.
     */
    public final boolean isBatch;
    public final List sources;
    public final androidx.compose.runtime.MutableState stateA;
    public final androidx.compose.runtime.MutableState pathsState;
    public final androidx.compose.runtime.MutableState stateB;
    public final androidx.compose.runtime.MutableState outputState;

    public SourcePathsAction(boolean isBatch, List sources, androidx.compose.runtime.MutableState stateA, androidx.compose.runtime.MutableState pathsState, androidx.compose.runtime.MutableState stateB, androidx.compose.runtime.MutableState outputState, int kind) {
        this.kind = kind;
        this.isBatch = isBatch;
        this.sources = sources;
        this.stateA = stateA;
        this.pathsState = pathsState;
        this.stateB = stateB;
        this.outputState = outputState;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                if (this.isBatch) {
                    ExplorerScreenKt.clearSelections(this.stateA, this.pathsState, this.stateB, this.outputState);
                    return kotlin.Unit.INSTANCE;
                }
                ArrayList list = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(this.sources, 10));
                for (ScannedFile path : (Iterable<ScannedFile>) this.sources) {
                    list.add(path.getPath());
                }
                // toSet drops duplicate paths, keeps first-seen order, and replaces the earlier
                // value instead of merging with it.
                this.pathsState.setValue(kotlin.collections.CollectionsKt.toSet(list));
                return kotlin.Unit.INSTANCE;
            default:
                if (this.isBatch) {
                    ExplorerScreenKt.clearSelections(this.stateA, this.pathsState, this.stateB, this.outputState);
                } else {
                    ArrayList list2 = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(this.sources, 10));
                    for (ExplorerItem path1 : (Iterable<ExplorerItem>) this.sources) {
                        list2.add(path1.getPath());
                    }
                    // Same as kind 0, but the set goes to outputState, and pathsState is left
                    // alone.
                    this.outputState.setValue(kotlin.collections.CollectionsKt.toSet(list2));
                }
                return kotlin.Unit.INSTANCE;
        }
    }
}
