/*
 * Lists the paths of scanned files that sit under an original folder whose trash copy is still a
 * directory. It keeps the trash entries whose trash path is a directory and turns each one's
 * original path into a prefix ending in "/". It then walks every scanned file in the current UI
 * state overview and keeps those whose path starts with any prefix. The result keeps the order of
 * the overview's file list.
 */
package app.storage2;

import kotlin.text.StringsKt;
import kotlin.collections.CollectionsKt;
import com.solvinia.optimizer.data.model.ScannedFile;
import com.solvinia.optimizer.data.model.TrashEntry;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class FindTrashFoldersTask extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super List<? extends String>>, Object> {
    public final List $trashEntries;
    public final StorageViewModel this$0;

    public FindTrashFoldersTask(StorageViewModel storageViewModel, Continuation continuation, List list) {
        super(2, continuation);
        this.$trashEntries = list;
        this.this$0 = storageViewModel;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object obj, Continuation<?> continuation) {
        List list = this.$trashEntries;
        return new FindTrashFoldersTask(this.this$0, continuation, list);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super List<? extends String>> continuation) {
        return ((FindTrashFoldersTask) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        Iterable iterable = this.$trashEntries;
        ArrayList arrayList = new ArrayList();
        for (Object obj2 : iterable) {
            // A trash path that is missing, or that is a plain file, drops its entry.
            if (new File(((TrashEntry) obj2).getTrashPath()).isDirectory()) {
                arrayList.add(obj2);
            }
        }
        Iterable<TrashEntry> iterable2 = arrayList;
        ArrayList arrayList2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable2, 10));
        Iterator<TrashEntry> it = iterable2.iterator();
        while (it.hasNext()) {
            // The trailing "/" ties the match to whole folders. Original path /a/Docs gives the
            // prefix /a/Docs/, which matches /a/Docs/x.pdf but not /a/Docs2/x.pdf.
            arrayList2.add(((TrashEntry) it.next()).getOriginalPath() + "/");
        }
        // The file list is read from uiState when the task runs, not when it was built.
        Iterable allScannedFiles = this.this$0.uiState.getValue().getOverview().getAllScannedFiles();
        ArrayList arrayList3 = new ArrayList();
        Iterator it2 = allScannedFiles.iterator();
        while (it2.hasNext()) {
            ScannedFile scannedFile = (ScannedFile) it2.next();
            // With no prefixes no file can match, so every file is skipped and the result is an
            // empty list.
            if (arrayList2.isEmpty()) {
                continue;
            }
            Iterator it3 = arrayList2.iterator();
            while (true) {
                if (!it3.hasNext()) {
                    break;
                }
                // The match is case-sensitive. The break after the first hit adds each file at
                // most once, even when prefixes overlap, such as /a/ and /a/b/.
                if (StringsKt.startsWith(scannedFile.getPath(), (String) it3.next(), false)) {
                    arrayList3.add(scannedFile);
                    break;
                }
            }
        }
        Iterable<ScannedFile> iterable4 = arrayList3;
        ArrayList arrayList4 = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable4, 10));
        for (ScannedFile scannedFile2 : iterable4) {
            arrayList4.add(scannedFile2.getPath());
        }
        return arrayList4;
    }
}
