/*
 * Replays one ExplorerItemViewsKt.ItemContent call with stored arguments whenever invoke is called
 * with a Composer. The constructor copies twenty values and two flag words into final fields.
 * invoke passes the twenty values back in the same order, adds the Composer, and supplies two flag
 * words recomputed from changed and changed1. No field is mutated, so repeated invokes forward
 * identical values.
 */
package app.scan.ui2;

import androidx.compose.runtime.Composer;

import app.explorer.ExplorerItemViewsKt;
import com.solvinia.optimizer.data.model.ExplorerItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Restartable wrapper for ExplorerItemViewsKt.ItemContent. It holds the item, its index and count,
 * three flags and fourteen actions, and forwards all of them unchanged each time it is invoked.
 */
public final class ExplorerGridLambda implements Function2 {

    public final ExplorerItem item;

    public final int index;

    public final int count;

    public final boolean selected;

    public final boolean selectionMode;

    public final boolean highlighted;

    /**
     * The fourteen actions share the type Function0, so their position is the only thing tying
     * each one to its parameter in ItemContent.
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

    public final Function0 fourteenthAction;

    /**
     * First flag word; bit 0 is set on each invoke before updateChangedFlags.
     */
    public final int changed;

    /**
     * Second flag word, given to updateChangedFlags as stored.
     */
    public final int changed1;

    /**
     * Parameters come in the same order as the fields and as ItemContent's arguments; a swapped
     * pair of actions compiles silently and binds the wrong callback.
     */
    public ExplorerGridLambda(ExplorerItem item, int index, int count, boolean selected, boolean selectionMode, boolean highlighted, Function0 firstAction, Function0 secondAction, Function0 thirdAction, Function0 fourthAction, Function0 fifthAction, Function0 sixthAction, Function0 seventhAction, Function0 eighthAction, Function0 ninthAction, Function0 tenthAction, Function0 eleventhAction, Function0 twelfthAction, Function0 thirteenthAction, Function0 fourteenthAction, int changed, int changed1) {
        this.item = item;
        this.index = index;
        this.count = count;
        this.selected = selected;
        this.selectionMode = selectionMode;
        this.highlighted = highlighted;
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
        this.fourteenthAction = fourteenthAction;
        this.changed = changed;
        this.changed1 = changed1;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        ((Integer) p2).intValue();
        // OR-ing with 1 sets bit 0 whatever the stored value is: 0 becomes 1 and 5 stays 5.
        int changedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        int changedFlags1 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed1);
        // The Composer goes after the twenty stored values and before both flag words, matching
        // ItemContent's parameter list.
        ExplorerItemViewsKt.ItemContent(this.item, this.index, this.count, this.selected, this.selectionMode, this.highlighted, this.firstAction, this.secondAction, this.thirdAction, this.fourthAction, this.fifthAction, this.sixthAction, this.seventhAction, this.eighthAction, this.ninthAction, this.tenthAction, this.eleventhAction, this.twelfthAction, this.thirteenthAction, this.fourteenthAction, composer, changedFlags, changedFlags1);
        return Unit.INSTANCE;
    }
}
