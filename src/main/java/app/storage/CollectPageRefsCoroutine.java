/*
 * Builds one flat list of page references across several PDF documents, as a coroutine body.
 * create binds a new instance to its scope and invoke starts it. invokeSuspend opens each path
 * through PdfRepository in list order, records one PageRef per page and closes the document. It
 * never suspends, so it returns right away either the boxed list or a failure that wraps the first
 * error thrown.
 */
package app.storage;

import kotlin.ranges.RangesKt;
import kotlin.io.CloseableKt;
import kotlin.ResultKt;
import app.coroutine.LambdaImpl;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import kotlin.jvm.functions.Function2;
import kotlin.collections.IntIterator;
import kotlin.ranges.IntRange;
import kotlinx.coroutines.CoroutineScope;
import app.core.ResultBoxing;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import com.solvinia.optimizer.data.model.PageRef;

import java.util.ArrayList;
import java.util.Iterator;

public final class CollectPageRefsCoroutine extends LambdaImpl implements Function2<Object, Object, Object> {
    public Object scope;
    /**
     * Paths in the order their pages will appear; a path's position in this list becomes its
     * document index.
     */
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
        // Each call gets a fresh instance, so separate runs never share the scope field.
        return ((CollectPageRefsCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object pagesOrFailure;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the value passed in is a failure, before any document is opened.
        ResultKt.throwOnFailure(obj);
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
                // Guards the index against wrapping negative after more than Integer.MAX_VALUE
                // paths.
                if (documentIndex < 0) {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }
                // A path that cannot be opened ends the whole run: the error reaches the outer
                // catch and no partial list is returned.
                PDDocument document = pdfRepository.openWithoutPassword((String) next);
                ArrayList documentPages;
                try {
                    // Page numbers run from 0 to getNumberOfPages() - 1; a document with no pages
                    // adds nothing but is still closed.
                    IntRange intRangeUntil = RangesKt.until(0, document.getNumberOfPages());
                    documentPages = new ArrayList(CollectionsKt.collectionSizeOrDefault(intRangeUntil, 10));
                    Iterator it2 = intRangeUntil.iterator();
                    while (((IntIterator) it2).hasNext()) {
                        int pageNumber = ((IntIterator) it2).nextInt();
                        // Example: paths with 3 and 2 pages give pageIndex 0 to 4, documentIndex
                        // 0,0,0,1,1 and pageNumber 0,1,2,0,1.
                        documentPages.add(new PageRef(pageIndex, documentIndex, pageNumber, 0));
                        pageIndex++;
                    }
                } catch (Throwable th) {
                    // Closes the document on error and rethrows the original throwable, so a
                    // failure while closing does not hide it.
                    CloseableKt.closeFinally(document, th);
                    throw th;
                }
                CloseableKt.closeFinally(document, null);
                // Each document's pages are appended as one block, only after that document has
                // been closed.
                CollectionsKt.addAll(pages, documentPages);
                documentIndex = nextDocumentIndex;
            }
            pagesOrFailure = pages;
        } catch (Throwable th) {
            // Any throwable, including one from opening or closing a document, becomes a failure
            // result instead of escaping.
            pagesOrFailure = ResultKt.createFailure(th);
        }
        return ResultBoxing.box(pagesOrFailure);
    }
}
