package app.scan.ui2;

import app.explorer.ExplorerScreenKt;

import com.solvinia.optimizer.data.model.ExplorerItem;
import com.solvinia.optimizer.data.model.ScannedFile;

import java.util.ArrayList;
import java.util.List;

/**
 * Kind 0 reads ScannedFile sources and writes their paths to pathsState. Any other kind reads
 * ExplorerItem sources and writes to outputState. In batch mode both kinds only reset the explorer
 * state and ignore sources.
 */
public final class SourcePathsAction implements k5.a_2 {
    public final int kind;
    public final boolean isBatch;
    public final List sources;
    public final T.X_2 stateA;
    public final T.X_2 pathsState;
    public final T.X_2 stateB;
    public final T.X_2 outputState;

    public SourcePathsAction(boolean isBatch, List sources, T.X_2 stateA, T.X_2 pathsState, T.X_2 stateB, T.X_2 outputState, int kind) {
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
                    ExplorerScreenKt.resetExplorerState(this.stateA, this.pathsState, this.stateB, this.outputState);
                    return V4.n_2.a;
                }
                ArrayList list = new ArrayList<>(W4.p_2.n(this.sources));
                for (ScannedFile path : (Iterable<ScannedFile>) this.sources) {
                    list.add(path.getPath());
                }
                // The paths go through W4.n_2.W and land in pathsState, not in outputState as in
                // the other kind.
                this.pathsState.setValue(W4.n_2.W(list));
                return V4.n_2.a;
            default:
                if (this.isBatch) {
                    ExplorerScreenKt.resetExplorerState(this.stateA, this.pathsState, this.stateB, this.outputState);
                } else {
                    ArrayList list2 = new ArrayList<>(W4.p_2.n(this.sources));
                    for (ExplorerItem path1 : (Iterable<ExplorerItem>) this.sources) {
                        list2.add(path1.getPath());
                    }
                    this.outputState.setValue(W4.n_2.W(list2));
                }
                return V4.n_2.a;
        }
    }
}
