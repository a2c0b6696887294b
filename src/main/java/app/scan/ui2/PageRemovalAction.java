package app.scan.ui2;

import app.explorer.ExplorerScreenKt;
import app.explorer.PageLibraryScreens;

import com.solvinia.optimizer.data.model.PageRef;
import com.solvinia.optimizer.data.model.PdfToolsModelsKt;

import java.util.List;
import java.util.Set;

/**
 * Kinds 0 and 1 only reset the explorer state. Any other kind removes the selected pages.
 */
public final class PageRemovalAction implements k5.a_2 {
    public final int kind;
    public final T.X_2 pages;
    public final T.X_2 selected;
    public final T.X_2 errorMessage;
    public final T.X_2 busy;

    public PageRemovalAction(T.X_2 pages, T.X_2 selected, T.X_2 errorMessage, T.X_2 busy, int kind) {
        this.kind = kind;
        this.pages = pages;
        this.selected = selected;
        this.errorMessage = errorMessage;
        this.busy = busy;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                ExplorerScreenKt.resetExplorerState(this.pages, this.selected, this.errorMessage, this.busy);
                return V4.n_2.a;
            case 1:
                ExplorerScreenKt.resetExplorerState(this.pages, this.selected, this.errorMessage, this.busy);
                return V4.n_2.a;
            default:
                // pages must hold a List and selected a Set, otherwise the cast fails.
                List<PageRef> removeSelectedPages = PdfToolsModelsKt.removePages((List)this.pages.getValue(), (Set)this.selected.getValue());
                // A null result means the removal would leave no pages.
                if (removeSelectedPages == null) {
                    // On failure the page list, selection and busy flag stay unchanged, and only
                    // the message is set.
                    this.errorMessage.setValue("Debe quedar al menos una página.");
                } else {
                    // On success the new list replaces the old one, the selection becomes
                    // W4.y_2.i, busy is raised and any earlier error is cleared.
                    this.pages.setValue(removeSelectedPages);
                    this.selected.setValue(W4.y_2.i);
                    PageLibraryScreens.setFlagTrue(this.busy);
                    this.errorMessage.setValue(null);
                }
                return V4.n_2.a;
        }
    }
}
