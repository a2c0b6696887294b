package app.storage;

import H3.d7_2;
import H3.r5_2;
import app.explorer.AssetStore;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;

/**
 * Returns the text of each page of the PDF at $path, in page order. A missing file or a failure to
 * open the document yields the empty result.
 */
public final class TextLinesExtractor extends c5.i_2 implements k5.e_2 {
    public final Context $context;
    public final String $path;
    public Object scope;

    public TextLinesExtractor(a5.d_2 continuation, Context context, String path) {
        super(2, continuation);
        this.$path = path;
        this.$context = context;
    }

    @Override
    public final a5.d_2 create(Object obj, a5.d_2 continuation) {
        String str = this.$path;
        Context context = this.$context;
        TextLinesExtractor textLinesExtractor = new TextLinesExtractor(continuation, context, str);
        textLinesExtractor.scope = obj;
        return textLinesExtractor;
    }

    @Override
    public final Object invoke(Object receiver, Object continuation) {
        return ((TextLinesExtractor) create(receiver, (a5.d_2) continuation)).invokeSuspend(V4.n_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        b5.a_2 suspended = b5.a_2.COROUTINE_SUSPENDED;
        r5_2.b(obj);
        File file = new File(this.$path);
        boolean isFile = file.isFile();
        Object emptyList = W4.w_2.i;
        if (!isFile) {
            return emptyList;
        }
        Context context = this.$context;
        Object outcome;
        try {
            AssetStore.assets = context.getApplicationContext().getApplicationContext().getAssets();
            z4.b_2 document = z4.b_2.F(file, "", w4.a_2.a());
            try {
                S4.e_2 stripper = new S4.e_2();
                // at most the first 300 pages are read
                int pageCount = document.k();
                if (pageCount > 300) {
                    pageCount = 300;
                }
                ArrayList lines = new ArrayList<>(pageCount);
                outcome = lines;
                int page = 0;
                while (page < pageCount) {
                    // Pages are numbered from 1 here. Both stripper fields get the same number so
                    // that each call covers exactly one page.
                    page++;
                    stripper.v = page;
                    stripper.w = page;
                    Object text;
                    try {
                        text = stripper.l(document);
                        if (text == null) {
                            text = "";
                        }
                    } catch (Throwable pageError) {
                        text = r5_2.a(pageError);
                    }
                    // A page that fails or yields null becomes "", so index i always holds page i
                    // + 1.
                    if (text instanceof V4.i_2) {
                        text = "";
                    }
                    lines.add((String) text);
                }
            } catch (Throwable documentError) {
                d7_2.a(document, documentError);
                throw documentError;
            }
            d7_2.a(document, null);
        } catch (Throwable error) {
            outcome = r5_2.a(error);
        }
        // A failure before or during reading discards any pages already read and returns the empty
        // result.
        return !(outcome instanceof V4.i_2) ? outcome : emptyList;
    }
}
