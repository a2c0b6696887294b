/*
 * Adapts a (rule id, Boolean) callback into a one-argument Boolean handler bound to one rule. Mode
 * 0 reads the id from a CustomFolderRule; any other mode reads it from an AutoCleanRule.
 */
package app.scan.ui2;

import com.solvinia.optimizer.data.model.AutoCleanRule;
import com.solvinia.optimizer.data.model.CustomFolderRule;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class RuleToggleHandler implements Function1 {
    /**
     * Must agree with the type of rule, or the cast in invoke throws ClassCastException.
     */
    public final int mode;
    public final Function2 onChange;
    public final Object rule;

    public RuleToggleHandler(Function2 function2, Object obj, int i) {
        this.mode = i;
        this.onChange = function2;
        this.rule = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        // In both branches the argument is unboxed before the callback, so a null Boolean throws
        // and onChange is not called.
        switch (this.mode) {
            case 0:
                ((Boolean) obj).booleanValue();
                this.onChange.invoke(((CustomFolderRule) this.rule).getId(), (Boolean) obj);
                return Unit.INSTANCE;
            default:
                ((Boolean) obj).booleanValue();
                this.onChange.invoke(((AutoCleanRule) this.rule).getId(), (Boolean) obj);
                return Unit.INSTANCE;
        }
    }
}
