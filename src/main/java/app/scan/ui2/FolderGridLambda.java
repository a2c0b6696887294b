/*
 * Replays one ExplorerItemViewsKt.ItemCard call with stored arguments for the Composer passed to
 * invoke. The sixteen stored values go back out in constructor order, followed by the Composer and
 * the two recomputed flag words. invoke changes no field, so every call forwards the same values.
 */
package app.scan.ui2;

import androidx.compose.runtime.Composer;

import app.explorer.ExplorerItemViewsKt;
import com.solvinia.optimizer.data.model.ExplorerItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Restartable wrapper for ExplorerItemViewsKt.ItemCard with gridMode, the item, its selected flag
 * and thirteen action callbacks.
 */
public final class FolderGridLambda implements Function2 {

    public final boolean gridMode;

    public final ExplorerItem item;

    public final boolean selected;

    /**
     * The thirteen actions are all Function0, so only their order tells them apart, and it must
     * follow ItemCard's parameter list.
     */
    public final Function0 firstAction;

    public final Function0 secondAction;

    public final Function0 thirdAction;

    public final Function0 fourthAction;

    public final Function0 fifthAction;

    public final Function0 sixthAction;

    public final Function0 seventhAction;

    public final Function0 eighthAction;

    public final Function0 ninthAction;

    public final Function0 tenthAction;

    public final Function0 eleventhAction;

    public final Function0 twelfthAction;

    public final Function0 thirteenthAction;

    /**
     * First flag word; invoke sets bit 0 and passes the result through updateChangedFlags.
     */
    public final int changed;

    /**
     * Second flag word, used without setting any bit.
     */
    public final int changed1;

    /**
     * Unlike ExplorerGridLambda, gridMode comes first and there is no index, count or extra flag,
     * so the two wrappers' argument lists cannot be mixed.
     */
    public FolderGridLambda(boolean gridMode, ExplorerItem item, boolean selected, Function0 firstAction, Function0 secondAction, Function0 thirdAction, Function0 fourthAction, Function0 fifthAction, Function0 sixthAction, Function0 seventhAction, Function0 eighthAction, Function0 ninthAction, Function0 tenthAction, Function0 eleventhAction, Function0 twelfthAction, Function0 thirteenthAction, int changed, int changed1) {
        this.gridMode = gridMode;
        this.item = item;
        this.selected = selected;
        this.firstAction = firstAction;
        this.secondAction = secondAction;
        this.thirdAction = thirdAction;
        this.fourthAction = fourthAction;
        this.fifthAction = fifthAction;
        this.sixthAction = sixthAction;
        this.seventhAction = seventhAction;
        this.eighthAction = eighthAction;
        this.ninthAction = ninthAction;
        this.tenthAction = tenthAction;
        this.eleventhAction = eleventhAction;
        this.twelfthAction = twelfthAction;
        this.thirteenthAction = thirteenthAction;
        this.changed = changed;
        this.changed1 = changed1;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        ((Integer) p2).intValue();
        // For example, a stored changed of 2 becomes 3 before updateChangedFlags.
        int changedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        int changedFlags1 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed1);
        ExplorerItemViewsKt.ItemCard(this.gridMode, this.item, this.selected, this.firstAction, this.secondAction, this.thirdAction, this.fourthAction, this.fifthAction, this.sixthAction, this.seventhAction, this.eighthAction, this.ninthAction, this.tenthAction, this.eleventhAction, this.twelfthAction, this.thirteenthAction, composer, changedFlags, changedFlags1);
        return Unit.INSTANCE;
    }
}
