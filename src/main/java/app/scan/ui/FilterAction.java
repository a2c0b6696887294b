/*
 * Packs one click handler into a Function0 whose mode chooses the work: sending a date filter
 * spec, setting or clearing a set of selected large-file ids, submitting a typed string, or
 * writing text into a state. selectAll is the flag that every mode reads. state and target change
 * type from mode to mode, so each case casts them to what it needs.
 */
package app.scan.ui;

import app.scan.ui2.PhotoGalleryComponents;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.graphics.Brush;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import com.solvinia.optimizer.data.model.DateFilterPreset;
import com.solvinia.optimizer.data.model.DateFilterSpec;
import com.solvinia.optimizer.data.model.ScannedFile;
import com.solvinia.optimizer.data.model.StorageOverview;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

public final class FilterAction implements Function0 {
    public final int mode;
    public final boolean selectAll;
    public final Object state;
    public final Object target;

    /**
     * Builds mode 0 only. Here target is the spec callback and state holds the preset, not a
     * MutableState.
     */
    public FilterAction(Function1 function1, boolean z, DateFilterPreset dateFilterPreset) {
        this.mode = 0;
        this.target = function1;
        this.selectAll = z;
        this.state = dateFilterPreset;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        boolean z = this.selectAll;
        switch (this.mode) {
            case 0:
                Function1 function1 = (Function1) this.target;
                DateFilterPreset dateFilterPreset = (DateFilterPreset) this.state;
                // Examples: with z true and preset X (any value other than ALL), the callback gets
                // a spec for ALL. With z false and preset X, it gets X. With preset ALL, it gets
                // ALL in both cases. The other four spec fields are always null.
                function1.invoke((z && dateFilterPreset != DateFilterPreset.ALL) ? new DateFilterSpec(DateFilterPreset.ALL, null, null, null, null) : new DateFilterSpec(dateFilterPreset, null, null, null, null));
                return unit;
            case 1:
                Set of;
                // If z is true the selection becomes empty. Otherwise it becomes the ids of
                // every large file in the overview.
                if (z) {
                    of = SetsKt.emptySet();
                } else {
                    Iterable largeFiles = ((StorageOverview) this.target).getLargeFiles();
                    // The list starts at the collection's size when that is known, and at 10
                    // otherwise.
                    ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(largeFiles, 10));
                    Iterator it = largeFiles.iterator();
                    while (it.hasNext()) {
                        arrayList.add(((ScannedFile) it.next()).getId());
                    }
                    // toSet drops duplicate ids, so two entries with one id count once.
                    of = CollectionsKt.toSet(arrayList);
                }
                ((MutableState) this.state).setValue(of);
                break;
            case 2:
                // The callback fires only when z is false and the stored text is non-empty.
                // Otherwise nothing changes.
                if (!z && ((String) ((MutableState) this.state).getValue()).length() > 0) {
                    ((Function1) this.target).invoke((String) ((MutableState) this.state).getValue());
                    break;
                }
                break;
            default:
                // Writes an empty string when z is true. Otherwise it writes target, which must be
                // a String in this mode.
                String text = z ? "" : (String) this.target;
                Brush brush = PhotoGalleryComponents.placeholderBrush;
                ((MutableState) this.state).setValue(text);
                break;
        }
        return unit;
    }

    /**
     * Builds modes 1 and up. target must be a StorageOverview for mode 1, a Function1 for mode 2
     * and a String for any higher mode. The state must hold a Set for mode 1 and a String
     * otherwise.
     */
    public FilterAction(boolean z, Object obj, MutableState mutableState, int i) {
        this.mode = i;
        this.selectAll = z;
        this.target = obj;
        this.state = mutableState;
    }
}
