package app.scan.ui2;

import app.explorer.ExplorerScreenKt;
import app.explorer.TrashScreenKt2;
import app.storage2.StorageUiState;

import java.util.List;

/**
 * Click callback whose kind is fixed by the constructor used: 0 file list, 1 explorer reset, 2
 * four-field submit, 3 list hand-off. Fields are shared across kinds with different types, so the
 * casts in invoke() must match the constructor.
 */
public final class DeferredAction implements k5.a_2 {
    public final int kind;
    public final Object source;
    public final Object sink;
    public final Object onDone;
    public final T.X_2 first;
    public final T.X_2 second;

    public DeferredAction(FileListState source, StorageUiState sink, k5.a_2 onDone, T.X_2 first, T.X_2 second) {
        this.kind = 0;
        this.source = source;
        this.sink = sink;
        this.onDone = onDone;
        this.first = first;
        this.second = second;
    }

    public DeferredAction(List source, k5.c_2 sink, T.X_2 first, T.X_2 second, T.X_2 onDone) {
        this.kind = 3;
        this.source = source;
        this.sink = sink;
        this.first = first;
        this.second = second;
        this.onDone = onDone;
    }

    public DeferredAction(k5.a_2 onDone, T.X_2 first, T.X_2 second, T.X_2 source, T.X_2 sink) {
        this.kind = 1;
        this.onDone = onDone;
        this.first = first;
        this.second = second;
        this.source = source;
        this.sink = sink;
    }

    public DeferredAction(k5.g_2 source, T.X_2 first, T.X_2 second, T.X_2 sink, T.X_2 onDone) {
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
                // The new list state is stored and the second state is replaced with W4.y_2.i
                // before deciding on the follow-up.
                this.first.setValue((FileListState)this.source);
                this.second.setValue(W4.y_2.i);
                // An empty list that was never scanned triggers the follow-up action.
                if (this.source == FileListState.EMPTY && ((StorageUiState)this.sink).emptyCleanupReport.getScannedAtMs() == 0L) {
                    ((k5.a_2)this.onDone).invoke();
                }
                return V4.n_2.a;
            case 1:
                ExplorerScreenKt.resetExplorerState(this.first, this.second, (T.X_2)this.source, (T.X_2)this.sink);
                ((k5.a_2)this.onDone).invoke();
                return V4.n_2.a;
            case 2:
                // All four values are read before the callback runs and before any field is reset,
                // so the callback sees the entered text.
                String s1 = (String)this.first.getValue();
                String s3 = (String)this.second.getValue();
                String s5 = (String)((T.X_2)this.sink).getValue();
                ((k5.g_2)this.source).b(s1, s3, s5, (String)((T.X_2)this.onDone).getValue());
                // Three fields are reset to empty text after submitting, while second keeps its
                // value.
                this.first.setValue("");
                ((T.X_2)this.sink).setValue("");
                ((T.X_2)this.onDone).setValue("");
                return V4.n_2.a;
            default:
                // The list is taken through W4.n_2.S, the flag is cleared and the selection is
                // reset before the list is handed to sink last.
                List list = W4.n_2.S((List)this.source);
                this.first.setValue(Boolean.FALSE);
                TrashScreenKt2.resetSelection(this.second, (T.X_2)this.onDone);
                ((k5.c_2)this.sink).invoke(list);
                return V4.n_2.a;
        }
    }
}
