package app.scan.ui;

import app.scan.ui2.PhotoGalleryComponents;

import com.solvinia.optimizer.data.model.DateFilterPreset;
import com.solvinia.optimizer.data.model.DateFilterSpec;
import com.solvinia.optimizer.data.model.ScannedFile;
import com.solvinia.optimizer.data.model.StorageOverview;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

/**
 * Small click actions chosen by mode. What target and state hold depends on the mode.
 */
public final class FilterAction implements k5.a_2 {
    public final int mode;
    public final boolean selectAll;
    public final Object state;
    public final Object target;

    /**
     * Always mode 0, with target as the callback and state as the preset.
     */
    public FilterAction(k5.c_2 function1, boolean z, DateFilterPreset dateFilterPreset) {
        this.mode = 0;
        this.target = function1;
        this.selectAll = z;
        this.state = dateFilterPreset;
    }

    @Override
    public final Object invoke() {
        V4.n_2 unit = V4.n_2.a;
        boolean z = this.selectAll;
        switch (this.mode) {
            case 0:
                k5.c_2 function1 = (k5.c_2) this.target;
                DateFilterPreset dateFilterPreset = (DateFilterPreset) this.state;
                // If z is true and the preset is not ALL, the callback gets a spec with no preset.
                // Otherwise it gets a spec holding just the preset.
                function1.invoke((z && dateFilterPreset != DateFilterPreset.ALL) ? new DateFilterSpec(null, null, null, null, null, 31, null) : new DateFilterSpec(dateFilterPreset, null, null, null, null, 30, null));
                return unit;
            case 1:
                Set of;
                // If z is true the selection becomes W4.y_2.i. Otherwise it becomes the ids of
                // every large file in the overview.
                if (z) {
                    of = W4.y_2.i;
                } else {
                    Iterable largeFiles = ((StorageOverview) this.target).getLargeFiles();
                    ArrayList arrayList = new ArrayList(W4.p_2.n(largeFiles));
                    Iterator it = largeFiles.iterator();
                    while (it.hasNext()) {
                        arrayList.add(((ScannedFile) it.next()).getId());
                    }
                    of = W4.n_2.W(arrayList);
                }
                ((T.X_2) this.state).setValue(of);
                break;
            case 2:
                // The callback fires only when z is false and the stored text is non-empty.
                if (!z && ((String) ((T.X_2) this.state).getValue()).length() > 0) {
                    ((k5.c_2) this.target).invoke((String) ((T.X_2) this.state).getValue());
                    break;
                }
                break;
            default:
                // If z is true the stored text is cleared to "". Otherwise it is replaced with
                // target.
                String text = z ? "" : (String) this.target;
                m0.F_2 brush = PhotoGalleryComponents.placeholderBrush;
                ((T.X_2) this.state).setValue(text);
                break;
        }
        return unit;
    }

    public FilterAction(boolean z, Object obj, T.X_2 mutableState, int i) {
        this.mode = i;
        this.selectAll = z;
        this.target = obj;
        this.state = mutableState;
    }
}
