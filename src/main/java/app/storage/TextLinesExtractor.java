/*
 * Reads the plain text of a PDF page by page. invokeSuspend returns the empty list when the path
 * is not a file or the document cannot be loaded or read. Otherwise it returns one string per page
 * for up to 300 pages, where a page whose extraction fails or yields null contributes an empty
 * string. Once loaded, the document is closed on both the normal and the error path.
 */
package app.storage;

import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;
import com.tom_roush.pdfbox.io.MemoryUsageSetting;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.text.PDFTextStripper;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function2;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;

public final class TextLinesExtractor extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Context $context;
    public final String $path;
    public Object scope;

    /**
     * The continuation comes first here, ahead of context and path.
     */
    public TextLinesExtractor(Continuation continuation, Context context, String path) {
        super(2, continuation);
        this.$path = path;
        this.$context = context;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        String str = this.$path;
        Context context = this.$context;
        TextLinesExtractor textLinesExtractor = new TextLinesExtractor(continuation, context, str);
        // Stores the receiver given to create; invokeSuspend does not read it.
        textLinesExtractor.scope = obj;
        return textLinesExtractor;
    }

    @Override
    public final Object invoke(Object receiver, Object continuation) {
        return ((TextLinesExtractor) create(receiver, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        File file = new File(this.$path);
        boolean isFile = file.isFile();
        Object emptyList = EmptyList.INSTANCE;
        // A missing or non-regular path returns the empty list before PdfBox is touched.
        if (!isFile) {
            return emptyList;
        }
        Context context = this.$context;
        Object outcome;
        try {
            // PdfBox for Android needs its resources initialised with a Context before loading.
            PDFBoxResourceLoader.init(context.getApplicationContext());
            // Loads with an empty password and main-memory-only buffering.
            PDDocument document = PDDocument.load(file, "", MemoryUsageSetting.setupMainMemoryOnly());
            try {
                PDFTextStripper stripper = new PDFTextStripper();
                // at most the first 300 pages are read
                int pageCount = document.getNumberOfPages();
                if (pageCount > 300) {
                    pageCount = 300;
                }
                // Index i holds the text of page i+1, so list positions line up with zero-based
                // page numbers.
                ArrayList lines = new ArrayList<>(pageCount);
                outcome = lines;
                int page = 0;
                while (page < pageCount) {
                    // PdfBox pages are 1-based, so page is incremented first; setting start and
                    // end to the same page makes each getText call read exactly one page.
                    page++;
                    stripper.setStartPage(page);
                    stripper.setEndPage(page);
                    Object text;
                    try {
                        text = stripper.getText(document);
                        if (text == null) {
                            text = "";
                        }
                    } catch (Throwable pageError) {
                        text = ResultKt.createFailure(pageError);
                    }
                    // A failed page keeps its slot as an empty string, so later pages never shift
                    // position.
                    if (text instanceof Result.Failure) {
                        text = "";
                    }
                    lines.add((String) text);
                }
            } catch (Throwable documentError) {
                CloseableKt.closeFinally(document, documentError);
                // After closing, the error is rethrown to the outer catch, which replaces the
                // partial list with a failure.
                throw documentError;
            }
            CloseableKt.closeFinally(document, null);
        } catch (Throwable error) {
            outcome = ResultKt.createFailure(error);
        }
        // Any captured failure yields the shared empty list instead of a partial result.
        return !(outcome instanceof Result.Failure) ? outcome : emptyList;
    }
}
