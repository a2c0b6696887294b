/*
 * Passes a value from AppUiState to a one-argument callback. Kind 0 sends currentText. Kind 1
 * sends the ExplorerSortMode after the current one, wrapping to the first.
 */
package app.scan.ui2;

import app.storage2.AppUiState;
import com.solvinia.optimizer.data.model.ExplorerSortMode;

public final class SortModeCycleAction
implements k5.Function0 {
    public final int kind;
    public final AppUiState settings;
    public final k5.Function1 callback;

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                String string = this.settings.currentText;
                this.callback.invoke(string);
                return V4.Unit.INSTANCE;
            }
        }
        d5.a_2 enumEntries = ExplorerSortMode.getEntries();
        ExplorerSortMode explorerSortMode = this.settings.explorerSortMode;
        d5.b_2 entryList = (d5.b_2)enumEntries;
        // The next mode is at index (current + 1) % size: with three entries and the current one
        // at index 2, (2+1)%3 = 0 picks the first.
        ExplorerSortMode nextMode = (ExplorerSortMode)entryList.get((entryList.indexOf(explorerSortMode) + 1) % entryList.size());
        this.callback.invoke(nextMode);
        return V4.Unit.INSTANCE;
    }

    /**
     * The two constructors differ only in argument order, which sets kind: callback first gives
     * kind 0, settings first gives kind 1.
     */
    public SortModeCycleAction(k5.Function1 function1, AppUiState appUiState) {
        this.kind = 0;
        this.callback = function1;
        this.settings = appUiState;
    }

    public SortModeCycleAction(AppUiState appUiState, k5.Function1 function1) {
        this.kind = 1;
        this.settings = appUiState;
        this.callback = function1;
    }
}
