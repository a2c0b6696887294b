/*
 * Builds a map from each scanned file's path to the search text that SearchTextBuilder.INSTANCE
 * returns for it, run as a coroutine body over the list captured at construction. create makes a
 * fresh instance holding the same list for a new continuation. invoke calls create and then
 * immediately calls invokeSuspend with Unit. invokeSuspend finishes in a single step with no
 * suspension point and returns the LinkedHashMap in list order.
 */
package app.scan.ui;

import app.explorer.SearchTextBuilder;
import app.storage.TagCatalog;

import com.solvinia.optimizer.data.model.ScannedFile;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ScannedFilesMapCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final List files;

    public ScannedFilesMapCoroutine(List list, Continuation continuation) {
        super(2, continuation);
        this.files = list;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object obj, Continuation continuation) {
        return new ScannedFilesMapCoroutine(this.files, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        ScannedFilesMapCoroutine scannedFilesMapCoroutine = (ScannedFilesMapCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        return scannedFilesMapCoroutine.invokeSuspend(unit);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // throwOnFailure rethrows an exception carried by the resume result, so a failed resume
        // builds no map.
        ResultKt.throwOnFailure(obj);
        List list = this.files;
        // mapCapacity sizes the map for the list, and then a floor of 16 applies, so an empty list
        // still gets capacity 16.
        int iCapacity = MapsKt.mapCapacity(list.size());
        if (iCapacity < 16) {
            iCapacity = 16;
        }
        // Map each file path to the file's search text
        LinkedHashMap linkedHashMap = new LinkedHashMap(iCapacity);
        Iterator it = list.iterator();
        while (it.hasNext()) {
            ScannedFile scannedFile = (ScannedFile) it.next();
            // A repeated path overwrites the earlier value, so the last file with that path wins,
            // while the key keeps its first insertion position.
            String path = scannedFile.getPath();
            linkedHashMap.put(path, SearchTextBuilder.INSTANCE.buildFileSearchText(scannedFile));
        }
        return linkedHashMap;
    }
}
