/*
 * Applies one fixed update to a single MutableState, picked by the kind given at construction. An
 * update sets true, false or null, or flips a Boolean. It can also advance a FontKind or
 * ExplorerSortMode to its next entry, or select ExplorerTab.EXPLORER.
 */
package app.scan.ui2;

import com.solvinia.optimizer.data.model.ExplorerSortMode;
import com.solvinia.optimizer.data.model.FontKind;

import java.util.List;
import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.enums.EnumEntries;

public final class ToggleStateAction
implements Function0 {
    /**
     * The value type depends on kind: Boolean for most, FontKind for 23, ExplorerSortMode for 8,
     * ExplorerTab for 9. A mismatched type makes the casts in invoke throw ClassCastException.
     */
    public final MutableState state;
    /**
     * Values 0 to 28 have their own cases; any other value reaches the default, which sets false.
     */
    public final int kind;

    @Override
    public final Object invoke() {
        switch (this.kind) {
            default: {
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            }
            case 28: {
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            }
            case 27: {
                // True is set by kinds 0, 11, 19 and 27; false by 1, 4, 17, 20, 22, 25, 28 and the
                // default.
                this.state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            }
            case 26: {
                // Kinds 2, 3, 5, 6, 7, 10, 12, 15, 16, 18, 21 and 26 clear the state to null.
                this.state.setValue(null);
                return Unit.INSTANCE;
            }
            case 25: {
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            }
            case 24: {
                MutableState mutableState = this.state;
                // Kinds 13, 14 and 24 flip the Boolean, 24 by negation and 13 and 14 by XOR with
                // true, which gives the same result; a null value throws NullPointerException when
                // unboxed.
                boolean bl = !((Boolean)mutableState.getValue()).booleanValue();
                mutableState.setValue((Object)bl);
                return Unit.INSTANCE;
            }
            case 23: {
                EnumEntries enumEntries = FontKind.getEntries();
                // Cycles by ordinal: with four FontKind entries and the current one at ordinal 3,
                // (3+1)%4 = 0 picks the first.
                int n9 = (((FontKind)this.state.getValue()).ordinal() + 1) % FontKind.getEntries().size();
                this.state.setValue((FontKind)enumEntries.get(n9));
                return Unit.INSTANCE;
            }
            case 22: {
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            }
            case 21: {
                this.state.setValue(null);
                return Unit.INSTANCE;
            }
            case 20: {
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            }
            case 19: {
                this.state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            }
            case 18: {
                this.state.setValue(null);
                return Unit.INSTANCE;
            }
            case 17: {
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            }
            case 16: {
                this.state.setValue(null);
                return Unit.INSTANCE;
            }
            case 15: {
                this.state.setValue(null);
                return Unit.INSTANCE;
            }
            case 14: {
                MutableState mutableState = this.state;
                boolean bl = (Boolean)mutableState.getValue();
                mutableState.setValue(bl ^ true);
                return Unit.INSTANCE;
            }
            case 13: {
                MutableState mutableState = this.state;
                boolean bl = (Boolean)mutableState.getValue();
                mutableState.setValue(bl ^ true);
                return Unit.INSTANCE;
            }
            case 12: {
                this.state.setValue(null);
                return Unit.INSTANCE;
            }
            case 11: {
                this.state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            }
            case 10: {
                this.state.setValue(null);
                return Unit.INSTANCE;
            }
            case 9: {
                // Sets a fixed tab rather than a flag, so this kind needs a state holding
                // ExplorerTab.
                this.state.setValue(ExplorerTab.EXPLORER);
                return Unit.INSTANCE;
            }
            case 8: {
                EnumEntries enumEntries = ExplorerSortMode.getEntries();
                ExplorerSortMode explorerSortMode = (ExplorerSortMode)((Object)this.state.getValue());
                EnumEntries entryList = enumEntries;
                // Cycles by position in the entry list: with three entries and the current mode at
                // index 2, (2+1)%3 = 0 wraps to the first.
                this.state.setValue((ExplorerSortMode)entryList.get((entryList.indexOf(explorerSortMode) + 1) % entryList.size()));
                return Unit.INSTANCE;
            }
            case 7: {
                this.state.setValue(null);
                return Unit.INSTANCE;
            }
            case 6: {
                this.state.setValue(null);
                return Unit.INSTANCE;
            }
            case 5: {
                this.state.setValue(null);
                return Unit.INSTANCE;
            }
            case 4: {
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            }
            case 3: {
                this.state.setValue(null);
                return Unit.INSTANCE;
            }
            case 2: {
                this.state.setValue(null);
                return Unit.INSTANCE;
            }
            case 1: {
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            }
            // Kind 0 falls out of the switch and sets true, unlike the default, which sets false.
            case 0: 
        }
        this.state.setValue(Boolean.TRUE);
        return Unit.INSTANCE;
    }

    public ToggleStateAction(MutableState mutableState, int n9) {
        this.kind = n9;
        this.state = mutableState;
    }
}
