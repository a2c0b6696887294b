/*
 * A no-argument callback whose four untyped slots are cast differently for each variant. Variant 0
 * handles a tap on a ScannedFile: in selection mode it toggles the file's id in a selected set,
 * otherwise it stores the id in a third state. Variant 1 stores a PhotoAlbumBucket's folder path
 * and resets filters. Any other variant passes a PdfEntry to one of two callbacks, depending on
 * whether a list is empty.
 */
package app.scan.ui2;

import app.storage.PdfEntry;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.graphics.Brush;
import kotlin.Unit;
import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import com.solvinia.optimizer.data.model.ScannedFile;

import java.util.List;
import java.util.Set;

public final class SelectFileAction implements Function0 {
    public final int variant;
    /**
     * Typed as Object because each variant expects different types in these slots. Passing the
     * wrong ones fails with a ClassCastException when the callback is invoked, not at
     * construction.
     */
    public final Object subject;
    public final Object first;
    public final Object second;
    public final Object third;

    public SelectFileAction(Object subject, Object first, Object second, Object third, int variant) {
        this.variant = variant;
        this.subject = subject;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        Object third = this.third;
        Object first = this.first;
        Object second = this.second;
        Object subject = this.subject;
        switch (variant) {
            case 0:
                {
                    MutableState selectionMode = (MutableState) first;
                    Brush defaults = PhotoGalleryComponents.defaults;
                    boolean booleanValue = (Boolean) selectionMode.getValue();
                    ScannedFile file = (ScannedFile) subject;
                    if (booleanValue) {
                        // Toggle the file in the current selection
                        String id = file.getId();
                        MutableState selected = (MutableState) second;
                        Set set;
                        // Example: with selected {a, b}, tapping b gives {a}, and tapping b again
                        // gives {a, b}. Removing the last id also turns selection mode off.
                        if (((Set) selected.getValue()).contains(id)) {
                            set = SetsKt.minus((Set) selected.getValue(), id);
                        } else {
                            set = SetsKt.plus((Set) selected.getValue(), id);
                        }
                        selected.setValue(set);
                        if (set.isEmpty()) {
                            selectionMode.setValue(Boolean.FALSE);
                        }
                    } else {
                        String id = file.getId();
                        ((MutableState) third).setValue(id);
                    }
                    return unit;
                }
            case 1:
                {
                    String folderPath = ((PhotoAlbumBucket) subject).getFolderPath();
                    Brush defaults = PhotoGalleryComponents.defaults;
                    ((MutableState) first).setValue(folderPath);
                    // Runs after the folder path is stored and receives the second and third
                    // states.
                    PhotoGalleryComponents.resetFilters((MutableState) second, (MutableState) third);
                    return unit;
                }
            default:
                {
                    boolean empty = ((List) subject).isEmpty();
                    PdfEntry entry = (PdfEntry) second;
                    // A non-empty list sends the entry to first and an empty one sends it to
                    // third. Both receive the same PdfEntry taken from second.
                    if (!empty) {
                        ((Function1) first).invoke(entry);
                    } else {
                        ((Function1) third).invoke(entry);
                    }
                    return unit;
                }
        }
    }
}
