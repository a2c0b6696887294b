package app.scan.ui2;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.snapshots.SnapshotStateList;

import app.explorer.PageLibraryScreensKt;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Suspension state for addDocument. Its fields keep that function's locals between
 * suspensions.
 */
public final class LoadFilesContinuation extends ContinuationImpl {
    public Object result;
    public int resultFlags;
    public MutableState files;
    public MutableState source;
    public MutableState query;
    public MutableState state;
    public SnapshotStateList loaded;
    public SnapshotStateList pending;
    public String path;

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit marks a resumption, so addDocument continues from its saved
        // state in this object rather than from the null arguments.
        this.resultFlags |= Integer.MIN_VALUE;
        return PageLibraryScreensKt.addDocument(null, null, null, null, null, null, null, this);
    }

    public LoadFilesContinuation(Continuation continuation) {
        super(continuation);
    }
}
