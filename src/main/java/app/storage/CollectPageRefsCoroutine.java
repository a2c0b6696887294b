package app.storage;

import app.explorer.RangesKt;
import app.explorer.Closeables;
import app.explorer.ResultKt;
import app.coroutine.LambdaImpl;
import app.continuation.Continuation;
import app.intrinsics.CoroutineSingletons;
import app.document.OpenedDocument;
import app.functions.Function2;
import app.ranges.IntIterator;
import app.ranges.IntRange;
import app.scope.CoroutineScope;
import app.core.Result;
import app.core.Unit;
import app.collections.ArrayOps;
import app.collections.CollectionUtils2;
import app.collections.MutableCollections;
import com.solvinia.optimizer.data.model.PageRef;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Lists every page of the given documents in a single flat sequence.
 */
public final class CollectPageRefsCoroutine extends LambdaImpl implements Function2 {
    public Object scope;
    public final ArrayList documentPaths;
    public final PdfRepository repository;

    public CollectPageRefsCoroutine(ArrayList documentPaths, PdfRepository pdfRepository, Continuation continuation) {
        super(2, continuation);
        this.documentPaths = documentPaths;
        this.repository = pdfRepository;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        CollectPageRefsCoroutine collectPageRefsCoroutine = new CollectPageRefsCoroutine(this.documentPaths, this.repository, continuation);
        collectPageRefsCoroutine.scope = obj;
        return collectPageRefsCoroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((CollectPageRefsCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object pagesOrFailure;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.unwrapResult(obj);
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        ArrayList list = this.documentPaths;
        PdfRepository pdfRepository = this.repository;
        try {
            ArrayList pages = new ArrayList();
            Iterator it = list.iterator();
            // Running index over the pages of all documents
            int pageIndex = 0;
            int documentIndex = 0;
            while (it.hasNext()) {
                Object next = it.next();
                int nextDocumentIndex = documentIndex + 1;
                // Becomes negative only after passing Integer.MAX_VALUE documents.
                if (documentIndex < 0) {
                    ArrayOps.throwIndexOverflow();
                    throw null;
                }
                // A document with no pages still consumes a document index but adds no entries.
                OpenedDocument document = PdfRepository.openWithoutPassword(pdfRepository, (String) next);
                ArrayList documentPages;
                try {
                    IntRange intRangeUntil = RangesKt.until(0, document.getPageCount());
                    documentPages = new ArrayList(CollectionUtils2.sizeHint(intRangeUntil));
                    Iterator it2 = intRangeUntil.iterator();
                    while (((IntIterator) it2).hasNext) {
                        int pageNumber = ((IntIterator) it2).nextInt();
                        documentPages.add(new PageRef(pageIndex, documentIndex, pageNumber, 0, 8, null));
                        pageIndex++;
                    }
                } catch (Throwable th) {
                    // Closes the document with the pending cause, then rethrows to the outer
                    // catch.
                    Closeables.close(document, th);
                    throw th;
                }
                Closeables.close(document, null);
                // A document's pages are appended only after it has been closed.
                MutableCollections.addAll(pages, documentPages);
                documentIndex = nextDocumentIndex;
            }
            pagesOrFailure = pages;
        } catch (Throwable th) {
            // Any failure while opening or counting pages discards all pages gathered so far. An
            // empty path list yields an empty list.
            pagesOrFailure = ResultKt.createFailure(th);
        }
        return new Result(pagesOrFailure);
    }
}
