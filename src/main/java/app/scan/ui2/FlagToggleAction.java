package app.scan.ui2;

import androidx.compose.runtime.MutableState;
import app.explorer.ExplorerItemViews;
import app.explorer.FileCardUtils;
import kotlin.Unit;
import kotlin.enums.EnumEntries;
import kotlin.jvm.functions.Function0;

public final class FlagToggleAction implements Function0 {
    public final int kind;
    public final MutableState state;

    public FlagToggleAction(MutableState mutableState, int i) {
        this.kind = i;
        this.state = mutableState;
    }

    /**
     * The value type in state must suit kind: kind 2 a SortOrder, kind 3 a String, kind 5 a
     * non-null Boolean, and kind 8 a nullable value.
     */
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
                m0.F_2 defaults = PhotoGalleryComponents.defaults;
                // With three entries, index 2 moves to (2 + 1) % 3 = 0. A value missing from
                // entries gives indexOf -1, which lands on index 0.
                mutableState.setValue((SortOrder) entries.get((entries.indexOf((SortOrder) mutableState.getValue()) + 1) % entries.size()));
                break;
            }
            case 3: {
                m0.F_2 defaults = PhotoGalleryComponents.defaults;
                mutableState.setValue("");
                break;
            }
            case 4:
                PhotoGalleryComponents.setSelectMode(mutableState, true);
                break;
            case 5: {
                m0.F_2 defaults = PhotoGalleryComponents.defaults;
                // A null value fails on unboxing here.
                mutableState.setValue(!(Boolean) mutableState.getValue());
                break;
            }
            case 6:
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
                ShieldComposablesKt.setChecked(mutableState, true);
                break;
            case 14:
                ShieldComposablesKt.setChecked(mutableState, false);
                break;
            case 15:
                ExplorerItemViews.setSelectedState(mutableState, false);
                break;
            case 16:
                ExplorerItemViews.setSelectedState(mutableState, true);
                break;
            case 17:
                ExplorerItemViews.setDialogVisible(mutableState, true);
                break;
            case 18:
                ExplorerItemViews.setDialogVisible(mutableState, false);
                break;
            case 19:
                FileCardUtils.setCheckedState(mutableState, true);
                break;
            // Kind 20 and any unlisted value, including a negative one, clear the checked state.
            default:
                FileCardUtils.setCheckedState(mutableState, false);
                break;
        }
        return unit;
    }
}
