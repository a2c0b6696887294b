/*
 * Applies one state change to two captured T.X_2 holders, chosen by kind, and returns V4.n_2.a.
 * The kinds cover moving up a directory, boolean toggles that clear a companion value, page
 * select-all, crop reset, rotation in either direction and mode enter or exit through ModeStateKt.
 * First and second are typed only as T.X_2, so each kind relies on them holding the value types it
 * casts to, such as String, Boolean, Set or List.
 */
package app.scan.ui;

import app.explorer.ImageRotationKt;
import app.explorer.ModeStateKt;

import app.scan.ui2.CropRatio;
import app.scan.ui2.PageListDefaults;
import app.scan.ui2.PhotoGalleryComponents;
import app.scan.ui2.ToggleFieldKt;

import app.storage.CropRect;

import com.solvinia.optimizer.data.model.PageRef;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class StateUpdateAction implements k5.a_2 {

    public final int kind;

    public final T.X_2 first;

    public final T.X_2 second;

    /**
     * Kind comes last. Values 0 to 13 have their own branches, and anything else falls to the mode
     * toggle.
     */
    public StateUpdateAction(T.X_2 first, T.X_2 second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        V4.n_2 unit = V4.n_2.a;
        T.X_2 second = this.second;
        T.X_2 first = this.first;
        switch (this.kind) {
            case 0:
                // Go up one directory, but fall back to the root held in the second state.
                String parent = new File((String) first.getValue()).getParent();
                // File.getParent returns null for a root or a bare name such as "/" or "docs", and
                // the second value then stands in.
                if (parent == null) {
                    parent = (String) second.getValue();
                }
                // A non-null parent is also replaced by the second value when s5.p_2.h returns
                // false for the parent and that value.
                if (!s5.p_2.h(parent, (String) second.getValue())) {
                    parent = (String) second.getValue();
                }
                first.setValue(parent);
                return unit;
            case 1:
                // Flips the Boolean in first and sets second to null, so both change in one call.
                first.setValue(!((Boolean) first.getValue()).booleanValue());
                second.setValue(null);
                return unit;
            case 2:
                List items = PageListDefaults.items;
                // Clears both holders to null.
                first.setValue(null);
                second.setValue(null);
                return unit;
            case 3:
                // Toggles between selecting every page and selecting none.
                Set selected;
                // Equal sizes count as everything selected. For example, 5 selected of 5 pages
                // takes W4.y_2.i, while 3 of 5 rebuilds the set from every page.
                if (((Set) first.getValue()).size() == ((List) second.getValue()).size()) {
                    selected = W4.y_2.i;
                } else {
                    Iterable pages = (List) second.getValue();
                    ArrayList ids = new ArrayList(W4.p_2.n(pages));
                    // Each PageRef adds its id boxed as an Integer, and W4.n_2.W then builds the
                    // set stored in first.
                    for (PageRef ref : (Iterable<PageRef>) pages) {
                        ids.add(Integer.valueOf(ref.getId()));
                    }
                    selected = W4.n_2.W(ids);
                }
                first.setValue(selected);
                return unit;
            case 4:
                m0.v_2 style = ToggleFieldKt.style;
                // Resets the flag to false and the text to an empty string.
                first.setValue(Boolean.FALSE);
                second.setValue("");
                return unit;
            case 5:
                // The toggle is re-read after the flip, so second is cleared only when it has just
                // turned off. The same pattern repeats in kind 11.
                first.setValue(!ToggleFieldKt.isActive(first));
                if (!ToggleFieldKt.isActive(first)) {
                    second.setValue("");
                }
                return unit;
            case 6:
                // Resets the crop to a new CropRect from its no-argument constructor and the ratio
                // to CropRatio.FREE.
                first.setValue(new CropRect());
                second.setValue(CropRatio.FREE);
                return unit;
            case 7:
                // Kinds 7 and 8 differ only in the sign of the step passed to
                // ImageRotationKt.rotate, -90 against 90.
                ImageRotationKt.rotate(first, second, -90);
                return unit;
            case 8:
                ImageRotationKt.rotate(first, second, 90);
                return unit;
            case 9:
                // Kinds 9 and 10 are identical, and so are kinds 12 and 13.
                PhotoGalleryComponents.resetStates(first, second);
                return unit;
            case 10:
                PhotoGalleryComponents.resetStates(first, second);
                return unit;
            case 11:
                first.setValue(!PhotoGalleryComponents.isToggled(first));
                if (!PhotoGalleryComponents.isToggled(first)) {
                    second.setValue("");
                }
                return unit;
            case 12:
                ModeStateKt.exit(first, second);
                return unit;
            case 13:
                ModeStateKt.exit(first, second);
                return unit;
            default:
                // When the mode is active it exits through ModeStateKt.exit, which is given both
                // holders. Otherwise only first is marked active and second is left untouched.
                if (ModeStateKt.isActive(first)) {
                    ModeStateKt.exit(first, second);
                } else {
                    ModeStateKt.setActive(first, true);
                }
                return unit;
        }
    }
}
