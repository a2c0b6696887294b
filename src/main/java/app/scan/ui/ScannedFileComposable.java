/*
 * Composes ExplorerDialogsKt.FileActionSheet again for one scanned file with six captured actions,
 * using the Compose runtime Composer directly. The changed mask is taken from the captured value
 * with bit 0 set and run through RecomposeScopeImplKt.updateChangedFlags.
 */
package app.scan.ui;

import com.solvinia.optimizer.data.model.ScannedFile;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ScannedFileComposable implements Function2 {

    public final ScannedFile file;

    public final Function0 firstAction;

    public final Function0 secondAction;

    public final Function0 thirdAction;

    public final Function0 fourthAction;

    public final Function0 fifthAction;

    public final Function0 sixthAction;

    public final int changed;

    public final int defaults;

    /**
     * The six actions keep their positional order, and FileActionSheet receives them first through
     * sixth exactly as given.
     */
    public ScannedFileComposable(ScannedFile file, Function0 firstAction, Function0 secondAction, Function0 thirdAction, Function0 fourthAction, Function0 fifthAction, Function0 sixthAction, int changed, int defaults) {
        this.file = file;
        this.firstAction = firstAction;
        this.secondAction = secondAction;
        this.thirdAction = thirdAction;
        this.fourthAction = fourthAction;
        this.fifthAction = fifthAction;
        this.sixthAction = sixthAction;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        // Defaults is forwarded as captured and is untouched by the flag update applied to
        // changed.
        ExplorerDialogsKt.FileActionSheet(this.file, this.firstAction, this.secondAction, this.thirdAction, this.fourthAction, this.fifthAction, this.sixthAction, composer, changedFlags, this.defaults);
        return Unit.INSTANCE;
    }
}
