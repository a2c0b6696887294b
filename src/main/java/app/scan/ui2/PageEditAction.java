package app.scan.ui2;

import app.explorer.PageLibraryScreens;
import com.solvinia.optimizer.data.model.PdfToolsModelsKt;

import java.util.List;
import java.util.Set;

/**
 * The three states change meaning by kind. For kinds 0 to 2 they hold the page list, the selection
 * set and a dirty flag. Kind 3 reads pagesState as a Boolean and dirtyState as a String.
 */
public final class PageEditAction implements k5.a_2 {
    public final int kind;
    public final T.X_2 pagesState;
    public final T.X_2 selectionState;
    public final T.X_2 dirtyState;

    public PageEditAction(T.X_2 pagesState, T.X_2 selectionState, T.X_2 dirtyState, int kind) {
        this.kind = kind;
        this.pagesState = pagesState;
        this.selectionState = selectionState;
        this.dirtyState = dirtyState;
    }

    @Override
    public final Object invoke() {
        V4.n_2 unit = V4.n_2.a;
        T.X_2 dirty = this.dirtyState;
        T.X_2 selection = this.selectionState;
        T.X_2 pages = this.pagesState;
        switch (this.kind) {
            case 0:
                // Each edit replaces the whole list, then marks the dirty state. Kinds 1 and 2
                // differ only in the offset, -1 or 1, passed to movePages.
                pages.setValue(PdfToolsModelsKt.rotatePages((List) pages.getValue(), (Set) selection.getValue()));
                PageLibraryScreens.setFlagTrue(dirty);
                return unit;
            case 1:
                pages.setValue(PdfToolsModelsKt.movePages((List) pages.getValue(), (Set) selection.getValue(), -1));
                PageLibraryScreens.setFlagTrue(dirty);
                return unit;
            case 2:
                pages.setValue(PdfToolsModelsKt.movePages((List) pages.getValue(), (Set) selection.getValue(), 1));
                PageLibraryScreens.setFlagTrue(dirty);
                return unit;
            case 3:
                if (((Boolean) pages.getValue()).booleanValue()) {
                    CoroutineUtils.resetFilters(pages, selection);
                } else if (((String) dirty.getValue()) != null) {
                    dirty.setValue(null);
                }
                return unit;
            default:
                m0.F_2 defaults = CoroutineUtils.defaults;
                // pagesState is cleared before the other two are reset.
                pages.setValue(null);
                CoroutineUtils.resetFilters(selection, dirty);
                return unit;
        }
    }
}
