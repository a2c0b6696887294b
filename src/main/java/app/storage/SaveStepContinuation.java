/*
 * Resumption frame for PdfRepository.writeToFile. It keeps the resumed value, marks label as
 * resuming and re-enters writeToFile with itself.
 */
package app.storage;

import app.coroutine.ContinuationImpl;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import app.core.ResultBoxing;

public final class SaveStepContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final PdfRepository repository;

    public SaveStepContinuation(PdfRepository pdfRepository, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.repository = pdfRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object outcome;
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        outcome = this.repository.writeToFile(null, null, this);
        // Passes the suspension marker through unchanged and boxes any finished outcome with
        // ResultBoxing.
        return outcome == CoroutineSingletons.COROUTINE_SUSPENDED ? outcome : ResultBoxing.box(outcome);
    }
}
