/*
 * Applies one page-editing step, chosen by kind, to three shared states. Kinds 0 to 2 replace the
 * page list with the list returned by rotatePages or movePages for the selected set, then set the
 * dirty state to true. Kind 3 and higher read the same states as other types and pass them to
 * PhotoGalleryComponents.resetFilters.
 */
package app.scan.ui2;

import app.explorer.PageLibraryScreensKt;
import com.solvinia.optimizer.data.model.PdfToolsModelsKt;

import java.util.List;
import java.util.Set;

public final class PageEditAction implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final androidx.compose.runtime.MutableState pagesState;
    public final androidx.compose.runtime.MutableState selectionState;
    public final androidx.compose.runtime.MutableState dirtyState;

    public PageEditAction(androidx.compose.runtime.MutableState pagesState, androidx.compose.runtime.MutableState selectionState, androidx.compose.runtime.MutableState dirtyState, int kind) {
        this.kind = kind;
        this.pagesState = pagesState;
        this.selectionState = selectionState;
        this.dirtyState = dirtyState;
    }

    @Override
    public final Object invoke() {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        androidx.compose.runtime.MutableState dirty = this.dirtyState;
        androidx.compose.runtime.MutableState selection = this.selectionState;
        androidx.compose.runtime.MutableState pages = this.pagesState;
        switch (this.kind) {
            case 0:
                // The new list is written before dirty is set, so if rotatePages throws, neither
                // state changes.
                pages.setValue(PdfToolsModelsKt.rotatePages((List) pages.getValue(), (Set) selection.getValue()));
                dirty.setValue(Boolean.TRUE);
                return unit;
            case 1:
                // Kind 1 passes offset -1 and kind 2 passes +1; both use the same selection set.
                pages.setValue(PdfToolsModelsKt.movePages((List) pages.getValue(), (Set) selection.getValue(), -1));
                dirty.setValue(Boolean.TRUE);
                return unit;
            case 2:
                pages.setValue(PdfToolsModelsKt.movePages((List) pages.getValue(), (Set) selection.getValue(), 1));
                dirty.setValue(Boolean.TRUE);
                return unit;
            case 3:
                // For kind 3, pagesState must hold a non-null Boolean and dirtyState a String or
                // null, because the casts and unboxing here throw otherwise; a false flag with a
                // null string changes nothing.
                if (((Boolean) pages.getValue()).booleanValue()) {
                    PhotoGalleryComponents.resetFilters(pages, selection);
                } else if (((String) dirty.getValue()) != null) {
                    dirty.setValue(null);
                }
                return unit;
            default:
                androidx.compose.ui.graphics.Brush defaults = PhotoGalleryComponents.placeholderBrush;
                // Any kind above 3 clears pagesState first, then passes the other two states to
                // resetFilters.
                pages.setValue(null);
                PhotoGalleryComponents.resetFilters(selection, dirty);
                return unit;
        }
    }
}
