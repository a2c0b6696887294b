/*
 * Resumption frame for PdfRepository.processFiles. Its public file, pages and source fields keep
 * that call's working values, and invokeSuspend re-enters processFiles with this object after
 * saving the resumed value.
 */
package app.storage;

import app.coroutine.ContinuationImpl;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import app.core.ResultBoxing;

import java.io.File;
import java.util.List;

public final class ScanStepContinuation extends ContinuationImpl {
    public File file;
    public int label;
    public List pages;
    public Object result;
    public PdfRepository source;
    public final PdfRepository repository;

    public ScanStepContinuation(PdfRepository pdfRepository, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.repository = pdfRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object outcome;
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        outcome = this.repository.processFiles(null, null, this);
        // A suspension marker is returned as is; a finished outcome is boxed with ResultBoxing.
        return outcome == CoroutineSingletons.COROUTINE_SUSPENDED ? outcome : ResultBoxing.box(outcome);
    }
}
