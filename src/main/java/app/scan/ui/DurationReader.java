/*
 * Coroutine body that reads a scanned file's duration with MediaMetadataRetriever and formats it.
 * Each invoke makes a fresh instance through create, stores the scope there and runs the body to
 * completion without suspending. Any exception becomes a failure that the last line turns into
 * null.
 */
package app.scan.ui;

import kotlin.Result;
import kotlin.ResultKt;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import kotlin.text.StringsKt;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;

import android.media.MediaMetadataRetriever;

import com.solvinia.optimizer.data.model.ScannedFile;

import java.io.File;

public final class DurationReader extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object scope;

    public DurationReader(ScannedFile scannedFile, Continuation continuation) {
        // Arity 2 matches the scope and continuation that invoke takes.
        super(2, continuation);
        this.file = scannedFile;
    }

    public final ScannedFile file;

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // A new instance for each call shares the file but gives each run its own scope field.
        DurationReader durationReader = new DurationReader(this.file, continuation);
        durationReader.scope = obj;
        return durationReader;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((DurationReader) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    // Formatted media duration of the file, or null when the file is missing, has no duration or cannot be read.
    @Override
    public final Object invokeSuspend(Object obj) {
        Object coroutineSingletons = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        ResultKt.throwOnFailure(obj);
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        ScannedFile scannedFile = this.file;
        long durationMs = 0;
        Object result;
        try {
            File file = new File(scannedFile.getPath());
            if (!file.exists()) {
                result = null;
            } else {
                MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
                try {
                    // If setDataSource or the extraction throws, the finally below still releases
                    // the retriever before the outer catch turns the throwable into a failure,
                    // which ends as null.
                    mediaMetadataRetriever.setDataSource(file.getAbsolutePath());
                    String extractMetadata = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                    // A missing or non-numeric value leaves durationMs at 0. For example, 125000
                    // parses to 125000 ms, while a non-digit string gives null and so stays 0.
                    Long parseLongOrNull = extractMetadata != null ? StringsKt.toLongOrNull(extractMetadata) : null;
                    if (parseLongOrNull != null) {
                        durationMs = parseLongOrNull.longValue();
                    }
                    // A duration of zero or less counts as unknown and gives null.
                    result = durationMs <= 0 ? null : FileScreenKt.formatDuration(durationMs);
                } finally {
                    try {
                        mediaMetadataRetriever.release();
                    } catch (Throwable th) {
                        ResultKt.createFailure(th);
                    }
                }
            }
        } catch (Throwable th) {
            result = ResultKt.createFailure(th);
        }
        return !(result instanceof Result.Failure) ? result : null;
    }
}
