/*
 * Click callback with two kinds. Kind 0 stores index into a MutableIntState and then clears a
 * MutableState to null. Kind 1 calls a stored two-argument function with a filter mode and the
 * next index.
 */
package app.scan.ui;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;

import com.solvinia.optimizer.data.model.ScanFilterMode;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;


import kotlin.Unit;

public final class ScanFilterAction implements Function0 {
    public final Object target;
    public final int index;
    public final Object state;
    public final int kind;

    public ScanFilterAction(int i, MutableIntState stepCounter, MutableState mutableState) {
        this.kind = 0;
        this.index = i;
        // target holds a MutableIntState in kind 0 and a Function2 in kind 1; state likewise holds
        // a MutableState or a ScanFilterMode.
        this.target = stepCounter;
        this.state = mutableState;
    }

    public ScanFilterAction(Function2 function2, ScanFilterMode scanFilterMode, int i) {
        this.kind = 1;
        this.target = function2;
        this.state = scanFilterMode;
        this.index = i;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                ((MutableIntState) this.target).setIntValue(this.index);
                ((MutableState) this.state).setValue(null);
                return Unit.INSTANCE;
            default:
                Function2 function2 = (Function2) this.target;
                ScanFilterMode scanFilterMode = (ScanFilterMode) this.state;
                // Cycles through the four filter steps
                Integer num = (this.index + 1) % 4;
                // Index 3 gives (3 + 1) % 4 = 0 and index 1 gives 2. Java's % keeps the sign, so
                // an index of -2 gives -1.
                function2.invoke(scanFilterMode, num);
                return Unit.INSTANCE;
        }
    }
}
