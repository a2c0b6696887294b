/*
 * Function0 objects that, when run, pass one constant chosen by kind to a stored Function1 and
 * return Unit. kind and callback are fixed at construction, so an instance sends the same value on
 * every call. Any kind outside 0 to 24 falls to the default branch.
 */
package app.scan.ui;

import app.storage2.ActiveTool;
import app.storage2.ScanProgress;

import com.solvinia.optimizer.data.model.DateFilterSpec;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlin.Unit;

/**
 * One Function0 class serves many fixed-argument callbacks. Kind picks the argument, so the
 * callback must accept that kind's type (spec, ScanProgress, ActiveTool, Integer, Boolean or
 * String).
 */
public final class PresetSelectActions implements Function0 {
    /**
     * Called once per invoke with the kind's value; its return value is discarded and Unit is
     * returned instead.
     */
    public final Function1 callback;
    public final int kind;

    public PresetSelectActions(int i, Function1 function1) {
        // Not range-checked: negative values and values of 25 or more reach the default branch
        // instead of failing.
        this.kind = i;
        this.callback = function1;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // Kinds 0 and 1 are identical. Each call builds a new default DateFilterSpec, so
                // the callback never receives the same instance twice.
                DateFilterSpec dateFilterSpec = new DateFilterSpec();
                this.callback.invoke(dateFilterSpec);
                return Unit.INSTANCE;
            case 1:
                DateFilterSpec dateFilterSpec2 = new DateFilterSpec();
                this.callback.invoke(dateFilterSpec2);
                return Unit.INSTANCE;
            case 2:
                // Kinds 2, 3, 8 and 22 send ScanProgress values. Kinds 8 and 22 both send CONNECT,
                // so the same pairing holds as for the paired ActiveTool kinds.
                ScanProgress scanProgress = ScanProgress.FOLDERS;
                this.callback.invoke(scanProgress);
                return Unit.INSTANCE;
            case 3:
                ScanProgress scanProgress2 = ScanProgress.SCANNER;
                this.callback.invoke(scanProgress2);
                return Unit.INSTANCE;
            case 4:
                // Several ActiveTool values are sent by two kinds: 4/20, 5/21, 6/23, 7/24, 9/19,
                // and 10 with the default. Editing one kind of a pair leaves the other unchanged.
                ActiveTool actionMode = ActiveTool.PHOTO_AI;
                this.callback.invoke(actionMode);
                return Unit.INSTANCE;
            case 5:
                ActiveTool actionMode2 = ActiveTool.COMPRESSOR;
                this.callback.invoke(actionMode2);
                return Unit.INSTANCE;
            case 6:
                ActiveTool actionMode3 = ActiveTool.DIAGNOSTICS;
                this.callback.invoke(actionMode3);
                return Unit.INSTANCE;
            case 7:
                ActiveTool actionMode4 = ActiveTool.VAULT_RULES;
                this.callback.invoke(actionMode4);
                return Unit.INSTANCE;
            case 8:
                ScanProgress scanProgress3 = ScanProgress.CONNECT;
                this.callback.invoke(scanProgress3);
                return Unit.INSTANCE;
            case 9:
                ActiveTool actionMode5 = ActiveTool.SWIPE_CLEANER;
                this.callback.invoke(actionMode5);
                return Unit.INSTANCE;
            case 10:
                ActiveTool actionMode6 = ActiveTool.SECURITY_SHIELD;
                this.callback.invoke(actionMode6);
                return Unit.INSTANCE;
            case 11:
                // Kind 11 is the only kind that sends SAFE_TRASH.
                ActiveTool actionMode7 = ActiveTool.SAFE_TRASH;
                this.callback.invoke(actionMode7);
                return Unit.INSTANCE;
            case 12:
                // Kinds 12 and 13 are the only ones that send an Integer, -1 and 1 respectively,
                // boxed before the call.
                Integer num = -1;
                this.callback.invoke(num);
                return Unit.INSTANCE;
            case 13:
                Integer num2 = 1;
                this.callback.invoke(num2);
                return Unit.INSTANCE;
            case 14:
                // Kinds 14 and 17 both send false, and kinds 16 and 18 both send true, so a
                // Boolean callback can be driven by either kind of each pair.
                Boolean bool = false;
                this.callback.invoke(bool);
                return Unit.INSTANCE;
            case 15:
                // Kind 15 is the only kind that sends a String.
                this.callback.invoke("");
                return Unit.INSTANCE;
            case 16:
                Boolean bool2 = true;
                this.callback.invoke(bool2);
                return Unit.INSTANCE;
            case 17:
                Boolean bool3 = false;
                this.callback.invoke(bool3);
                return Unit.INSTANCE;
            case 18:
                Boolean bool4 = true;
                this.callback.invoke(bool4);
                return Unit.INSTANCE;
            case 19:
                ActiveTool actionMode8 = ActiveTool.SWIPE_CLEANER;
                this.callback.invoke(actionMode8);
                return Unit.INSTANCE;
            case 20:
                ActiveTool actionMode9 = ActiveTool.PHOTO_AI;
                this.callback.invoke(actionMode9);
                return Unit.INSTANCE;
            case 21:
                ActiveTool actionMode10 = ActiveTool.COMPRESSOR;
                this.callback.invoke(actionMode10);
                return Unit.INSTANCE;
            case 22:
                ScanProgress scanProgress4 = ScanProgress.CONNECT;
                this.callback.invoke(scanProgress4);
                return Unit.INSTANCE;
            case 23:
                ActiveTool actionMode11 = ActiveTool.DIAGNOSTICS;
                this.callback.invoke(actionMode11);
                return Unit.INSTANCE;
            case 24:
                ActiveTool actionMode12 = ActiveTool.VAULT_RULES;
                this.callback.invoke(actionMode12);
                return Unit.INSTANCE;
            default:
                ActiveTool actionMode13 = ActiveTool.SECURITY_SHIELD;
                this.callback.invoke(actionMode13);
                return Unit.INSTANCE;
        }
    }
}
