/*
 * Repeats one of two composable calls when invoked with a p_2 and an Integer: kind 0 calls
 * FileScreenKt.FileBrowserContent and kind 1 calls StorageComposables.renderOverviewPanel. Both
 * constructors fill the same fields but put different things in them. So invoke reads each field
 * with the cast that matches the constructor that set kind, and it sets bit 0 of changedMask
 * before d_2.updateChangedFlags.
 */
package app.scan.ui;

import app.explorer.StorageComposables;
import app.storage2.AppUiState;

import java.util.List;
import java.util.Map;
import java.util.Set;

import k5.Function0;
import k5.Function1;
import k5.Function2;

import T.d_2;
import T.p_2;

import V4.Function;
import V4.Unit;

public final class PanelLambda implements Function2 {
    public final Object primary;
    public final Function1 onChange;
    public final Function1 onSelect;
    public final Function0 onClick;
    public final Object secondary;
    public final Object tertiary;
    public final Object quaternary;
    public final Function1 onToggle;
    public final Function1 onDismiss;
    /**
     * Holds a Function0 in kind 1 and a Function2 in kind 0, hence the base Function type and the
     * cast in each branch.
     */
    public final Function content;
    public final int changedMask;
    public final int kind;

    /**
     * Despite their names, secondary, tertiary, quaternary and content all hold Function0 click
     * actions in this kind.
     */
    public PanelLambda(AppUiState appUiState, Function0 clickAction, Function0 clickAction2, Function0 clickAction3, Function1 function1, Function1 function12, Function1 function13, Function0 clickAction4, Function1 function14, Function0 clickAction5, int i) {
        this.kind = 1;
        this.primary = appUiState;
        this.onClick = clickAction;
        this.secondary = clickAction2;
        this.tertiary = clickAction3;
        this.onChange = function1;
        this.onSelect = function12;
        this.onToggle = function13;
        this.quaternary = clickAction4;
        this.onDismiss = function14;
        this.content = clickAction5;
        this.changedMask = i;
    }

    /**
     * The Function2 parameter comes seventh but is stored in content. invoke passes it between
     * onChange and onSelect, which matches this parameter order.
     */
    public PanelLambda(List list, List list2, Set set, Map map, Function0 clickAction, Function1 function1, Function2 function2, Function1 function12, Function1 function13, Function1 function14, int i) {
        this.kind = 0;
        this.primary = list;
        this.secondary = list2;
        this.tertiary = set;
        this.quaternary = map;
        this.onClick = clickAction;
        this.onChange = function1;
        this.onSelect = function12;
        this.onToggle = function13;
        this.onDismiss = function14;
        this.content = function2;
        this.changedMask = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                p_2 composer = (p_2) obj;
                ((Integer) obj2).getClass();
                FileScreenKt.FileBrowserContent((List) this.primary, (List) this.secondary, (Set) this.tertiary, (Map) this.quaternary, this.onClick, this.onChange, (Function2) this.content, this.onSelect, this.onToggle, this.onDismiss, composer, d_2.updateChangedFlags(this.changedMask | 1));
                return Unit.INSTANCE;
            default:
                p_2 composer2 = (p_2) obj;
                ((Integer) obj2).intValue();
                StorageComposables.renderOverviewPanel((AppUiState) this.primary, this.onClick, (Function0) this.secondary, (Function0) this.tertiary, this.onChange, this.onSelect, this.onToggle, (Function0) this.quaternary, this.onDismiss, (Function0) this.content, composer2, d_2.updateChangedFlags(this.changedMask | 1));
                return Unit.INSTANCE;
        }
    }
}
