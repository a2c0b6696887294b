/*
 * Adds one offload record to the stored history and returns the updated list. invokeSuspend puts
 * the new record in front of the records loaded from preferences. It writes the whole list back as
 * one JSON array string under "offload_records" and hands back that same list. Any failure,
 * including a checked JSONException, leaves through sneakyThrow with its type unchanged.
 */
package app.storage2;

import app.explorer.FileGroups;
import kotlin.collections.CollectionsKt;
import com.solvinia.optimizer.data.model.OffloadRecord;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import optimizer.storage.OptimizerPrefsStore;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class OffloadRecordExporter extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super List<? extends OffloadRecord>>, Object> {
    public final OffloadRecord $record;
    public final StorageViewModel this$0;

    public OffloadRecordExporter(OffloadRecord offloadRecord, StorageViewModel storageViewModel, Continuation continuation) {
        super(2, continuation);
        this.$record = offloadRecord;
        this.this$0 = storageViewModel;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object obj, Continuation<?> continuation) {
        return new OffloadRecordExporter(this.$record, this.this$0, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super List<? extends OffloadRecord>> continuation) {
        return ((OffloadRecordExporter) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        try {
            ResultKt.throwOnFailure(obj);
            List<OffloadRecord> recordList = FileGroups.singletonList(this.$record);
            StorageViewModel storageViewModel = this.this$0;
            // The new record comes first, then the older ones in their stored order. No id check
            // is made, so a record whose id is already stored appears twice.
            List<OffloadRecord> records = CollectionsKt.plus(recordList, storageViewModel.preferences.loadOffloadRecords());
            OptimizerPrefsStore optimizerPrefsStore = storageViewModel.preferences;
            optimizerPrefsStore.getClass();
            // The array is rebuilt from the full list on each call, so the stored string always
            // matches the returned list.
            JSONArray jSONArray = new JSONArray();
            for (OffloadRecord offloadRecord : records) {
                // Each record becomes an object with these ten keys, and these key names are the
                // stored format.
                JSONObject jSONObject = new JSONObject();
                jSONObject.put("id", offloadRecord.getId());
                jSONObject.put("fileName", offloadRecord.getFileName());
                jSONObject.put("originalPath", offloadRecord.getOriginalPath());
                jSONObject.put("originalSizeBytes", offloadRecord.getOriginalSizeBytes());
                jSONObject.put("sha256", offloadRecord.getSha256());
                jSONObject.put("offloadedAtMs", offloadRecord.getOffloadedAtMs());
                jSONObject.put("transportLabel", offloadRecord.getTransportLabel());
                jSONObject.put("pcDestination", offloadRecord.getPcDestination());
                jSONObject.put("thumbnailSizeBytes", offloadRecord.getThumbnailSizeBytes());
                jSONObject.put("freedFromPhone", offloadRecord.getFreedFromPhone());
                jSONArray.put(jSONObject);
            }
            // apply() updates the in-memory preferences at once and writes to disk in the
            // background, so this call does not wait for the disk.
            optimizerPrefsStore.getPrefs().edit().putString("offload_records", jSONArray.toString()).apply();
            return records;
        } catch (Throwable thrown) {
            // Catching Throwable and rethrowing it as it is lets checked exceptions out unchanged,
            // even though invokeSuspend declares none.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
