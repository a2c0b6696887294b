package app.scan.ui;

import com.solvinia.optimizer.data.model.ScannedFile;

/**
 * Holds every argument of one FileActionsSheet call, so the call can be made again with whichever
 * composer is passed in.
 */
public final class ScannedFileComposable implements k5.e_2 {

    public final ScannedFile file;

    public final k5.a_2 firstAction;

    public final k5.a_2 secondAction;

    public final k5.a_2 thirdAction;

    public final k5.a_2 fourthAction;

    public final k5.a_2 fifthAction;

    public final k5.a_2 sixthAction;

    public final int changed;

    public final int defaults;

    public ScannedFileComposable(ScannedFile file, k5.a_2 firstAction, k5.a_2 secondAction, k5.a_2 thirdAction, k5.a_2 fourthAction, k5.a_2 fifthAction, k5.a_2 sixthAction, int changed, int defaults) {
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
        // A null or non-Integer second argument throws. Its value is otherwise unused.
        T.p_2 composer = (T.p_2) obj;
        ((Integer) obj2).getClass();
        // Only changed gets its low bit set. defaults is passed through unchanged.
        int changedFlags = T.d_2.e0(this.changed | 1);
        FileScreenKt.FileActionsSheet(this.file, this.firstAction, this.secondAction, this.thirdAction, this.fourthAction, this.fifthAction, this.sixthAction, composer, changedFlags, this.defaults);
        return V4.n_2.a;
    }
}
