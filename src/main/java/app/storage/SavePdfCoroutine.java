/*
 * Saves a PDF through a temporary file. The processor function writes to a sibling .tmp path, and
 * that file is then renamed onto the target. Expected errors come back as boxed failures rather
 * than thrown exceptions. It never suspends, so its result is returned right away.
 */
package app.storage;

import app.coroutine.LambdaImpl;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.ResultKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import app.core.ResultBoxing;
import kotlin.Unit;

import java.io.File;

public final class SavePdfCoroutine extends LambdaImpl implements Function2<Object, Object, Object> {
    public final File file;
    public final Function1 processor;

    public SavePdfCoroutine(File file, Function1 processor, Continuation continuation) {
        super(2, continuation);
        this.file = file;
        this.processor = processor;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new SavePdfCoroutine(this.file, this.processor, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SavePdfCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        File file = this.file;
        // Written to a sibling temp file first, then renamed over the target
        File tempFile = new File(file.getParentFile(), file.getName() + ".tmp");
        try {
            // The processor's return value becomes the success result; the processor must leave
            // its output at tempFile for the rename to work.
            Object processed = this.processor.invoke(tempFile);
            // File.renameTo signals failure by returning false, not by throwing, so this check
            // turns that into an error.
            if (!tempFile.renameTo(this.file)) {
                throw new IllegalStateException("No se pudo guardar el PDF.");
            }
            obj = processed;
        } catch (OutOfMemoryError error) {
            obj = ResultKt.createFailure(new IllegalStateException("No hay memoria suficiente para este PDF."));
        } catch (IllegalStateException e) {
            obj = ResultKt.createFailure(e);
        } catch (Exception e2) {
            String message = e2.getMessage();
            // Other exceptions are wrapped with their message, or with fixed fallback text when
            // the message is null.
            obj = ResultKt.createFailure(new IllegalStateException("No se pudo completar: ".concat(message == null ? "error desconocido" : message)));
        } finally {
            // After a successful rename tempFile no longer exists, so this only removes leftovers
            // from a failed write.
            if (tempFile.exists()) {
                tempFile.delete();
            }
        }
        return ResultBoxing.box(obj);
    }
}
