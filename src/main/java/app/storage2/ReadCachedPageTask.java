/*
 * Suggests a target folder for a scanned document at the given path. It loads the saved
 * scan-folder profiles from preferences on each run. It passes them, with the folder proposed by
 * the OCR insight, to FolderSuggester.suggestFolder and returns that string as it is.
 */
package app.storage2;

import app.storage.FolderSuggester;
import app.storage.OcrDocumentInsight;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import java.util.List;

public final class ReadCachedPageTask extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super String>, Object> {
    public final StorageViewModel this$0;
    public final String $path;
    public final OcrDocumentInsight $insight;

    public ReadCachedPageTask(StorageViewModel storageViewModel, String str, OcrDocumentInsight ocrDocumentInsight, Continuation continuation) {
        super(2, continuation);
        this.this$0 = storageViewModel;
        this.$path = str;
        this.$insight = ocrDocumentInsight;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object obj, Continuation<?> continuation) {
        String str = this.$path;
        OcrDocumentInsight ocrDocumentInsight = this.$insight;
        return new ReadCachedPageTask(this.this$0, str, ocrDocumentInsight, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super String> continuation) {
        return ((ReadCachedPageTask) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        List folderList = FolderSuggester.INSTANCE.getFolderNames();
        // Profiles are read fresh on every run, so a profile saved after the task was built still
        // counts.
        List pageCacheRefLoadScanFolderProfiles = this.this$0.preferences.loadScanFolderProfiles();
        OcrDocumentInsight ocrDocumentInsight = this.$insight;
        // The insight's own suggestion is only one of three inputs. The final choice is made
        // inside suggestFolder, so the result can differ from getSuggestedFolder.
        return FolderSuggester.INSTANCE.suggestFolder(this.$path, ocrDocumentInsight.getSuggestedFolder(), pageCacheRefLoadScanFolderProfiles);
    }
}
