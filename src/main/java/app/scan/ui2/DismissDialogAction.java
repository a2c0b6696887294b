/*
 * A no-argument callback that updates one piece of state and then runs an action, with the branch
 * picked by variant. For variants 0 to 2, 4 to 8, 10 to 28 and any other value, it sets the state
 * to false before invoking the action, so the action already sees the cleared state. Variant 3
 * instead stores fresh crop bounds before the action. Variant 9 writes nothing and runs the action
 * only while the state reads false.
 */
package app.scan.ui2;

import com.solvinia.optimizer.data.model.CropBounds;

import java.util.List;
import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DismissDialogAction implements Function0 {
    /**
     * Fixed at construction, it decides which value is written. The state's value type must match
     * the branch: variant 3 writes a CropBounds, variant 9 reads a Boolean, and the rest write
     * Boolean.FALSE.
     */
    public final int variant;
    public final Function0 action;
    /**
     * Owned by the caller. This class writes to it, and reads it only for variant 9, so other
     * observers of the state see each change before or instead of the action.
     */
    public final MutableState state;

    public DismissDialogAction(Function0 action, MutableState state, int variant) {
        this.variant = variant;
        this.action = action;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        // Every branch returns Unit, the value a Kotlin function with nothing to return yields.
        Unit unit = Unit.INSTANCE;
        Function0 action = this.action;
        MutableState state = this.state;
        switch (variant) {
            // The state is written before the action is invoked, so the action and anything it
            // triggers already see false. Swapping the two calls would let the action run while
            // the state still reads true.
            case 0:
                {
                    state.setValue(Boolean.FALSE);
                    action.invoke();
                    return unit;
                }
            case 1:
                {
                    state.setValue(Boolean.FALSE);
                    action.invoke();
                    return unit;
                }
            case 2:
                {
                    state.setValue(Boolean.FALSE);
                    action.invoke();
                    return unit;
                }
            case 3:
                {
                    // The four arguments are two 0.05 values followed by two 0.95 values, so the
                    // bounds are inset by 0.05 and span 0.9. The action runs only after the new
                    // bounds are stored, so it can read them.
                    state.setValue(new CropBounds(0.05F, 0.05F, 0.95F, 0.95F));
                    action.invoke();
                    return unit;
                }
            case 4:
                {
                    state.setValue(Boolean.FALSE);
                    action.invoke();
                    return unit;
                }
            case 5:
                {
                    state.setValue(Boolean.FALSE);
                    action.invoke();
                    return unit;
                }
            case 6:
                {
                    state.setValue(Boolean.FALSE);
                    action.invoke();
                    return unit;
                }
            case 7:
                {
                    state.setValue(Boolean.FALSE);
                    action.invoke();
                    return unit;
                }
            case 8:
                {
                    state.setValue(Boolean.FALSE);
                    action.invoke();
                    return unit;
                }
            case 9:
                // Only reads the state: with false the action runs, with true the call does
                // nothing, and the state is left as it was either way. The cast unboxes, so the
                // state must hold a non-null Boolean here.
                if (!(Boolean) state.getValue()) {
                    action.invoke();
                }
                return unit;
            case 10:
                {
                    state.setValue(Boolean.FALSE);
                    action.invoke();
                    return unit;
                }
            case 11:
                {
                    state.setValue(Boolean.FALSE);
                    action.invoke();
                    return unit;
                }
            case 12:
                {
                    state.setValue(Boolean.FALSE);
                    action.invoke();
                    return unit;
                }
            case 13:
                {
                    state.setValue(Boolean.FALSE);
                    action.invoke();
                    return unit;
                }
            case 14:
                {
                    state.setValue(Boolean.FALSE);
                    action.invoke();
                    return unit;
                }
            case 15:
                {
                    state.setValue(Boolean.FALSE);
                    action.invoke();
                    return unit;
                }
            case 16:
                {
                    state.setValue(Boolean.FALSE);
                    action.invoke();
                    return unit;
                }
            case 17:
                {
                    state.setValue(Boolean.FALSE);
                    action.invoke();
                    return unit;
                }
            case 18:
                {
                    state.setValue(Boolean.FALSE);
                    action.invoke();
                    return unit;
                }
            case 19:
                {
                    state.setValue(Boolean.FALSE);
                    action.invoke();
                    return unit;
                }
            case 20:
                {
                    state.setValue(Boolean.FALSE);
                    action.invoke();
                    return unit;
                }
            case 21:
                {
                    state.setValue(Boolean.FALSE);
                    action.invoke();
                    return unit;
                }
            case 22:
                {
                    state.setValue(Boolean.FALSE);
                    action.invoke();
                    return unit;
                }
            case 23:
                {
                    state.setValue(Boolean.FALSE);
                    action.invoke();
                    return unit;
                }
            case 24:
                {
                    state.setValue(Boolean.FALSE);
                    action.invoke();
                    return unit;
                }
            case 25:
                {
                    state.setValue(Boolean.FALSE);
                    action.invoke();
                    return unit;
                }
            case 26:
                {
                    state.setValue(Boolean.FALSE);
                    action.invoke();
                    return unit;
                }
            case 27:
                {
                    state.setValue(Boolean.FALSE);
                    action.invoke();
                    return unit;
                }
            case 28:
                {
                    state.setValue(Boolean.FALSE);
                    action.invoke();
                    return unit;
                }
            // Values outside 0 to 28 also take the clear-then-invoke path. A new variant number
            // therefore behaves like the common case unless it gets its own branch.
            default:
                {
                    state.setValue(Boolean.FALSE);
                    action.invoke();
                    return unit;
                }
        }
    }
}
