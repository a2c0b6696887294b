/*
 * Turns one MutableState and a fixed kind into a no-argument action that writes a value into that
 * state and returns Unit. Kinds 0, 1 and 4 go through PhotoGalleryComponents helpers. Kind 19 and
 * any other unlisted kind go through FileCardUtilsKt.setCheckedState. Kind 2 steps the state
 * through the SortOrder entries, and the remaining kinds write a constant directly. The state's
 * value type must match the kind: kind 2 expects a SortOrder and kind 5 a non-null Boolean.
 */
package app.scan.ui2;

import androidx.compose.runtime.MutableState;
import app.explorer.ExplorerItemViewsKt;
import app.explorer.FileCardUtilsKt;
import kotlin.Unit;
import kotlin.enums.EnumEntries;
import kotlin.jvm.functions.Function0;

public final class FlagToggleAction implements Function0 {
    /**
     * Fixed at construction. Values above 19 and negative values all take the default branch.
     */
    public final int kind;
    public final MutableState state;

    public FlagToggleAction(MutableState mutableState, int i) {
        this.kind = i;
        this.state = mutableState;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        MutableState mutableState = this.state;
        switch (this.kind) {
            case 0:
                PhotoGalleryComponents.setChecked(mutableState, true);
                break;
            case 1:
                PhotoGalleryComponents.setChecked(mutableState, false);
                break;
            case 2: {
                // advance to the next sort order, wrapping around
                EnumEntries entries = SortOrder.getEntries();
                androidx.compose.ui.graphics.Brush defaults = PhotoGalleryComponents.placeholderBrush;
                // The next index is (current + 1) modulo the entry count, so the last entry wraps
                // to the first: with three entries, index 2 gives 3 % 3 = 0. A value not found
                // among the entries gives indexOf -1, and -1 + 1 = 0 also selects the first entry.
                mutableState.setValue((SortOrder) entries.get((entries.indexOf((SortOrder) mutableState.getValue()) + 1) % entries.size()));
                break;
            }
            case 3: {
                androidx.compose.ui.graphics.Brush defaults = PhotoGalleryComponents.placeholderBrush;
                mutableState.setValue("");
                break;
            }
            case 4:
                PhotoGalleryComponents.setSelectMode(mutableState, true);
                break;
            case 5: {
                androidx.compose.ui.graphics.Brush defaults = PhotoGalleryComponents.placeholderBrush;
                // Unboxes the current value and stores its negation; a null value throws here.
                mutableState.setValue(!(Boolean) mutableState.getValue());
                break;
            }
            case 6:
                // Kinds 6 to 18 write a fixed value without reading the current one. Calling one
                // of them again leaves the state as the first call set it.
                mutableState.setValue(Boolean.FALSE);
                break;
            case 7:
                mutableState.setValue(Boolean.FALSE);
                break;
            case 8:
                mutableState.setValue(null);
                break;
            case 9:
                mutableState.setValue(Boolean.TRUE);
                break;
            case 10:
                mutableState.setValue(Boolean.TRUE);
                break;
            case 11:
                mutableState.setValue(Boolean.FALSE);
                break;
            case 12:
                mutableState.setValue(Boolean.FALSE);
                break;
            case 13:
                mutableState.setValue(Boolean.TRUE);
                break;
            case 14:
                mutableState.setValue(Boolean.FALSE);
                break;
            case 15:
                mutableState.setValue(Boolean.FALSE);
                break;
            case 16:
                mutableState.setValue(Boolean.TRUE);
                break;
            case 17:
                mutableState.setValue(Boolean.TRUE);
                break;
            case 18:
                mutableState.setValue(Boolean.FALSE);
                break;
            case 19:
                FileCardUtilsKt.setCheckedState(mutableState, true);
                break;
            default:
                FileCardUtilsKt.setCheckedState(mutableState, false);
                break;
        }
        return unit;
    }
}
