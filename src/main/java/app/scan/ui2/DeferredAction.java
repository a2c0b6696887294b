/*
 * Deferred click handler whose four constructors each fix a kind and store their arguments in the
 * shared source, sink, onDone, first and second slots, which invoke casts back per kind. Kind 0
 * switches the shown file category and may start a follow-up. Kind 1 clears four explorer states
 * and then runs onDone. Kind 2 submits four text fields to a Function4 and blanks three of them.
 * Kind 3 hands a copy of a list to a callback after resetting its selection states.
 */
package app.scan.ui2;

import app.explorer.ExplorerScreenKt;
import app.explorer.TrashScreenKt2;
import app.storage2.SolviNiaUiState;

import java.util.List;

public final class DeferredAction implements kotlin.jvm.functions.Function0 {
    public final int kind;
    /**
     * Generic slots whose real type depends on kind, so a change to a constructor's argument order
     * must be matched by the casts in invoke.
     */
    public final Object source;
    public final Object sink;
    public final Object onDone;
    public final androidx.compose.runtime.MutableState first;
    public final androidx.compose.runtime.MutableState second;

    /**
     * Kind 0: source is the category to show and sink is the UI state read for the empty-folder
     * report.
     */
    public DeferredAction(FileCategory source, SolviNiaUiState sink, kotlin.jvm.functions.Function0 onDone, androidx.compose.runtime.MutableState first, androidx.compose.runtime.MutableState second) {
        this.kind = 0;
        this.source = source;
        this.sink = sink;
        this.onDone = onDone;
        this.first = first;
        this.second = second;
    }

    /**
     * Kind 3: the third MutableState is stored in onDone, which invoke uses as a state, not as a
     * Function0.
     */
    public DeferredAction(List source, kotlin.jvm.functions.Function1 sink, androidx.compose.runtime.MutableState first, androidx.compose.runtime.MutableState second, androidx.compose.runtime.MutableState onDone) {
        this.kind = 3;
        this.source = source;
        this.sink = sink;
        this.first = first;
        this.second = second;
        this.onDone = onDone;
    }

    /**
     * Kind 1: the third and fourth states go into source and sink, and onDone is the callback run
     * after clearing.
     */
    public DeferredAction(kotlin.jvm.functions.Function0 onDone, androidx.compose.runtime.MutableState first, androidx.compose.runtime.MutableState second, androidx.compose.runtime.MutableState source, androidx.compose.runtime.MutableState sink) {
        this.kind = 1;
        this.onDone = onDone;
        this.first = first;
        this.second = second;
        this.source = source;
        this.sink = sink;
    }

    /**
     * Kind 2: source is the submit function, and sink and onDone hold the third and fourth text
     * states.
     */
    public DeferredAction(kotlin.jvm.functions.Function4 source, androidx.compose.runtime.MutableState first, androidx.compose.runtime.MutableState second, androidx.compose.runtime.MutableState sink, androidx.compose.runtime.MutableState onDone) {
        this.kind = 2;
        this.source = source;
        this.first = first;
        this.second = second;
        this.sink = sink;
        this.onDone = onDone;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // The new list state is stored and the second state is replaced with an empty set
                // before deciding on the follow-up.
                this.first.setValue((FileCategory)this.source);
                this.second.setValue(kotlin.collections.SetsKt.emptySet());
                // An empty list that was never scanned triggers the follow-up action.
                if (this.source == FileCategory.EMPTY_FOLDERS && ((SolviNiaUiState)this.sink).getEmptyCleanupReport().getScannedAtMs() == 0L) {
                    ((kotlin.jvm.functions.Function0)this.onDone).invoke();
                }
                return kotlin.Unit.INSTANCE;
            case 1:
                // Clearing comes before onDone, so the callback sees the states already reset.
                ExplorerScreenKt.clearSelections(this.first, this.second, (androidx.compose.runtime.MutableState)this.source, (androidx.compose.runtime.MutableState)this.sink);
                ((kotlin.jvm.functions.Function0)this.onDone).invoke();
                return kotlin.Unit.INSTANCE;
            case 2:
                // All four values are read before any state is reset, so the function receives the
                // text as entered.
                String s1 = (String)this.first.getValue();
                String s3 = (String)this.second.getValue();
                String s5 = (String)((androidx.compose.runtime.MutableState)this.sink).getValue();
                ((kotlin.jvm.functions.Function4)this.source).invoke(s1, s3, s5, (String)((androidx.compose.runtime.MutableState)this.onDone).getValue());
                // first, sink and onDone are set to empty strings, while second keeps its value.
                this.first.setValue("");
                ((androidx.compose.runtime.MutableState)this.sink).setValue("");
                ((androidx.compose.runtime.MutableState)this.onDone).setValue("");
                return kotlin.Unit.INSTANCE;
            default:
                // The list is copied with toList, the flag is cleared and the selection is
                // reset before the list is handed to sink last.
                List list = kotlin.collections.CollectionsKt.toList((List)this.source);
                this.first.setValue(Boolean.FALSE);
                // second and the state stored in onDone are the two selection states being reset.
                TrashScreenKt2.resetSelection(this.second, (androidx.compose.runtime.MutableState)this.onDone);
                ((kotlin.jvm.functions.Function1)this.sink).invoke(list);
                return kotlin.Unit.INSTANCE;
        }
    }
}
