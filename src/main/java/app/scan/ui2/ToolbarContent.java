/*
 * Composes a toolbar button through Q.m2_2.i, using the captured content action and the inverse of
 * the enabled field. The action code picks only the lambda passed as the tenth argument:
 * SecureFileScreenLambdas1.cancelButton for code 0, StringComposables1.appsSecondary otherwise.
 */
package app.scan.ui2;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ToolbarContent implements Function2 {
    public final Function0 content;
    public final boolean enabled;
    public final int action;

    public ToolbarContent(int action, Function0 content, boolean enabled) {
        this.action = action;
        this.content = content;
        this.enabled = enabled;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.action) {
            case 0:
                Composer composer = (Composer) composerArg;
                // The low two bits of changed equal to 2 while the composer is skipping mean the
                // group is skipped; any other combination composes the button.
                if ((((Number) changedArg).intValue() & 3) != 2 || !composer.getSkipping()) {
                    // The flag passed on is the negation, so enabled true yields false and enabled
                    // false yields true.
                    boolean clickable = !this.enabled;
                    Function0 onClick = this.content;
                    Q.m2_2.i(onClick, null, clickable, null, null, null, null, null, null, SecureFileScreenLambdas1.cancelButton, composer, 805306368, 506);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) composerArg;
                if ((((Number) changedArg).intValue() & 3) != 2 || !composer2.getSkipping()) {
                    boolean clickable2 = !this.enabled;
                    Function0 onClick2 = this.content;
                    Q.m2_2.i(onClick2, null, clickable2, null, null, null, null, null, null, StringComposables1.appsSecondary, composer2, 805306368, 506);
                } else {
                    composer2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }

}
