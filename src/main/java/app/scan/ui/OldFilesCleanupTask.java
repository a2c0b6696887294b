/*
 * Runs as a suspend lambda over a CoroutineScope. invoke builds a fresh copy through create and
 * runs invokeSuspend with Unit. The body wraps the list in a sequence and feeds it to a ListFlow
 * whose collector is a PdfSource built from the excluded paths, cutoff, recent list, both maps and
 * the state. That flow is mapped through a StateReset bound to the same state, debounced and
 * collected.
 */
package app.scan.ui;

import app.flow.FlowUtils;
import app.flow.ListFlow;
import app.flow.MappedFlow;
import app.util.CollectionUtils;
import app.util.ItemSequence;
import app.util.StateReset;

import androidx.compose.runtime.MutableState;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/* Coroutine body that passes the file list through a filter built with a cutoff of one week before now. */
public final class OldFilesCleanupTask extends SuspendLambda implements Function2 {
    
    public final MutableState state;
    public final List files;
    public final Set excludedPaths;
    public final ArrayList recentFiles;
    public final Map cacheMap;
    public final Map typeCounts;

    public OldFilesCleanupTask(List files, Set excludedPaths, ArrayList recentFiles, Map cacheMap, Map typeCounts, MutableState state, Continuation continuation) {
        super(2, continuation);
        this.files = files;
        this.excludedPaths = excludedPaths;
        this.recentFiles = recentFiles;
        this.cacheMap = cacheMap;
        this.typeCounts = typeCounts;
        this.state = state;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        MutableState state = this.state;
        ArrayList arrayList = this.recentFiles;
        Map map = this.cacheMap;
        return new OldFilesCleanupTask(files, this.excludedPaths, arrayList, map, this.typeCounts, state, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        OldFilesCleanupTask oldFilesCleanupTask = (OldFilesCleanupTask) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        return oldFilesCleanupTask.invokeSuspend(unit);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the resumed result is a failure, before any work starts.
        ResultKt.throwOnFailure(obj);
        // 7 days × 86,400,000 ms per day = 604,800,000 ms, so the cutoff is one week before the
        // current wall-clock time.
        long cutoffMillis = System.currentTimeMillis() - 604800000L;
        List files = this.files;
        ItemSequence sequence = CollectionUtils.toSequence(files);
        ArrayList recentFiles = this.recentFiles;
        MutableState state = this.state;
        Set set = this.excludedPaths;
        Map map = this.cacheMap;
        Map map2 = this.typeCounts;
        // The PdfSource receives the same set, list, maps and state objects this task holds, not
        // copies of them.
        PdfSource flowCollector = new PdfSource(set, cutoffMillis, recentFiles, map, map2, state);
        ListFlow flow = new ListFlow(sequence, true, flowCollector);
        StateReset stateReset = new StateReset(state, 10);
        MappedFlow mappedFlow = new MappedFlow(flow, stateReset, 1);
        // Debouncing is applied after the StateReset mapping, and whatever collectAll returns is
        // the result of invokeSuspend.
        return FlowUtils.collectAll(FlowUtils.debounce(mappedFlow, 120));
    }


}
