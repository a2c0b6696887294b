/*
 * Handles select-all toggles for gallery files and trash entries, with the mode choosing the case.
 * allSelected says whether everything is already selected. If it is, the selection is cleared; if
 * not, it becomes the set of ids of every item. Modes 0 and 2 write the full id set to resultState
 * and clear through a reset helper. Modes 1 and 3 write to selectedIds and also set resultState to
 * false once the stored set is empty.
 */
package app.scan.ui2;

import com.solvinia.optimizer.data.model.ScannedFile;
import com.solvinia.optimizer.data.model.TrashEntry;

import androidx.compose.runtime.MutableState;
import app.explorer.TrashScreenKt2;
import kotlin.collections.CollectionsKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptySet;
import kotlin.jvm.functions.Function0;
import androidx.compose.ui.graphics.Brush;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class SelectionUpdateTask implements Function0 {
    /** 0 and 1 work on scanned files, 2 and 3 on trash entries. */
    public final int mode;
    public final boolean allSelected;
    /**
     * Must hold ScannedFile values in modes 0 and 1 and TrashEntry values in modes 2 and 3;
     * otherwise the loops throw ClassCastException.
     */
    public final List items;
    public final MutableState selectedIds;
    public final MutableState resultState;

    public SelectionUpdateTask(boolean allSelected, List items, MutableState selectedIds, MutableState resultState, int mode) {
        this.mode = mode;
        this.allSelected = allSelected;
        this.items = items;
        this.selectedIds = selectedIds;
        this.resultState = resultState;
    }

    @Override
    public final Object invoke() {
        // Because this starts as the empty set, modes 1 and 3 store an empty selection when
        // allSelected is true.
        Set selection = EmptySet.INSTANCE;
        Unit unit = Unit.INSTANCE;
        MutableState resultState = this.resultState;
        MutableState selectedIds = this.selectedIds;
        Iterable items = this.items;
        boolean allSelected = this.allSelected;
        switch (this.mode) {
            case 0:
                if (allSelected) {
                    PhotoGalleryComponents.resetFilters(selectedIds, resultState);
                } else {
                    // Ids go into a list first and then become a set, so duplicates collapse; for
                    // example ids a, b, a give {a, b}.
                    ArrayList ids = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(items, 10));
                    for (ScannedFile file : (Iterable<ScannedFile>) items) {
                        ids.add(file.getId());
                    }
                    // In mode 0 the full id set goes to resultState, not to selectedIds.
                    resultState.setValue(CollectionsKt.toSet(ids));
                }
                return unit;
            case 1: {
                if (!allSelected) {
                    ArrayList ids = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(items, 10));
                    for (ScannedFile file : (Iterable<ScannedFile>) items) {
                        ids.add(file.getId());
                    }
                    selection = CollectionsKt.toSet(ids);
                }
                Brush scrollDefaults = PhotoGalleryComponents.placeholderBrush;
                selectedIds.setValue(selection);
                // The stored value is read back here; an empty set, whether from the toggle or
                // from an empty item list, switches resultState to false.
                if (((Set) selectedIds.getValue()).isEmpty()) {
                    resultState.setValue(Boolean.FALSE);
                }
                return unit;
            }
            case 2:
                // This mirrors mode 0 for trash entries, clearing through the trash screen helper.
                if (allSelected) {
                    TrashScreenKt2.resetSelection(selectedIds, resultState);
                } else {
                    ArrayList ids = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(items, 10));
                    for (TrashEntry entry : (Iterable<TrashEntry>) items) {
                        ids.add(entry.getId());
                    }
                    resultState.setValue(CollectionsKt.toSet(ids));
                }
                return unit;
            default:
                // This mirrors mode 1 for trash entries.
                if (!allSelected) {
                    ArrayList ids = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(items, 10));
                    for (TrashEntry entry : (Iterable<TrashEntry>) items) {
                        ids.add(entry.getId());
                    }
                    selection = CollectionsKt.toSet(ids);
                }
                selectedIds.setValue(selection);
                if (((Set) selectedIds.getValue()).isEmpty()) {
                    resultState.setValue(Boolean.FALSE);
                }
                return unit;
        }
    }
}
