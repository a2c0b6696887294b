package app.scan.ui2;

import app.explorer.SearchTextBuilder;
import kotlin.ResultKt;
import app.storage.PhotoSemanticEntry;
import com.solvinia.optimizer.data.model.ScannedFile;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

/**
 * Coroutine body that keeps the files whose search text (the one in overrides for the path when
 * present, otherwise the built one) matches their pathMap entry and the kept list.
 */
public final class ScannedFileFilter extends SuspendLambda implements Function2<Object, Object, Object> {
    public final List files;
    public final Map overrides;
    public final Map pathMap;
    public final ArrayList kept;

    /**
     * @param files scanned files
     * @param overrides path to search text, or null
     * @param pathMap path to entry passed to the matcher
     * @param kept list passed to the matcher
     */
    public ScannedFileFilter(List files, Map overrides, Map pathMap, ArrayList kept, Continuation continuation) {
        super(2, continuation);
        this.files = files;
        this.overrides = overrides;
        this.pathMap = pathMap;
        this.kept = kept;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new ScannedFileFilter(files, overrides, pathMap, kept, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Each run builds a fresh instance through create, which passes along the same list and
        // map references.
        return ((ScannedFileFilter) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        ArrayList matched = new ArrayList();
        Iterator iterator = files.iterator();
        while (iterator.hasNext()) {
            Object next = iterator.next();
            ScannedFile file = (ScannedFile) next;
            String text;
            // A null overrides map, a missing path, or a null value all fall back to the built
            // search text. An empty override string is used as it is.
            if (overrides == null || (text = (String) overrides.get(file.getPath())) == null) {
                text = SearchTextBuilder.INSTANCE.buildFileSearchText(file);
            }
            String path = file.getPath();
            // A path absent from pathMap passes null to the matcher. Input order is kept, and a
            // new list is returned even when nothing matches.
            if (SearchTextBuilder.INSTANCE.passesExclusions(text, (PhotoSemanticEntry) pathMap.get(path), kept)) {
                matched.add(next);
            }
        }
        return matched;
    }
}
