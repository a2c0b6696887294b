/*
 * Page-editing handler with three kinds over one set of page states. Kinds 0 and 1 clear all four
 * states through ExplorerScreenKt.clearSelections. Any other kind removes the selected pages with
 * PdfToolsModelsKt.removePages and either stores the new list or reports an error.
 */
package app.scan.ui2;

import app.explorer.ExplorerScreenKt;
import app.explorer.PageLibraryScreensKt;

import com.solvinia.optimizer.data.model.PageRef;
import com.solvinia.optimizer.data.model.PdfToolsModelsKt;

import java.util.List;
import java.util.Set;
import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.collections.SetsKt;

public final class PageRemovalAction implements Function0 {
    public final int kind;
    public final MutableState pages;
    public final MutableState selected;
    public final MutableState errorMessage;
    /**
     * Raised to true after a successful removal.
     */
    public final MutableState busy;

    public PageRemovalAction(MutableState pages, MutableState selected, MutableState errorMessage, MutableState busy, int kind) {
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
                ExplorerScreenKt.clearSelections(this.pages, this.selected, this.errorMessage, this.busy);
                return Unit.INSTANCE;
            case 1:
                ExplorerScreenKt.clearSelections(this.pages, this.selected, this.errorMessage, this.busy);
                return Unit.INSTANCE;
            default:
                // pages must hold a List and selected a Set, or these casts fail.
                List<PageRef> removeSelectedPages = PdfToolsModelsKt.removePages((List)this.pages.getValue(), (Set)this.selected.getValue());
                // A null result means the removal would leave no pages.
                if (removeSelectedPages == null) {
                    // On failure pages, selection and busy keep their values, so the user can
                    // change the selection and try again.
                    this.errorMessage.setValue("Debe quedar al menos una página.");
                } else {
                    // On success the new list replaces the old one, the selection becomes
                    // an empty set, busy is raised and any earlier error is cleared.
                    this.pages.setValue(removeSelectedPages);
                    this.selected.setValue(SetsKt.emptySet());
                    // Set only after the new list and empty selection are in place.
                    this.busy.setValue(Boolean.TRUE);
                    this.errorMessage.setValue(null);
                }
                return Unit.INSTANCE;
        }
    }
}
