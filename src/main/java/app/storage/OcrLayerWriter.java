package app.storage;

import H3.U7;
import H3.d7_2;
import H3.r5_2;
import app.explorer.AssetStore;
import app.explorer.TextSanitizer;

import android.app.Application;
import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Adds an invisible, searchable text layer to the PDF at $file. It returns true only when the
 * original was replaced and false on every other outcome.
 */
public final class OcrLayerWriter extends c5.i_2 implements k5.e_2 {
    public final Application $context;
    public final File $file;
    public final List<PageOcrPlacement> $placements;
    public Object scope;

    public OcrLayerWriter(List<PageOcrPlacement> list, File file, Application application, a5.d_2 continuation) {
        super(2, continuation);
        this.$placements = list;
        this.$file = file;
        this.$context = application;
    }

    @Override
    public final a5.d_2 create(Object obj, a5.d_2 continuation) {
        File file = this.$file;
        Application application = this.$context;
        OcrLayerWriter ocrLayerWriter = new OcrLayerWriter(this.$placements, file, application, continuation);
        ocrLayerWriter.scope = obj;
        return ocrLayerWriter;
    }

    @Override
    public final Object invoke(Object receiver, Object continuation) {
        return ((OcrLayerWriter) create(receiver, (a5.d_2) continuation)).invokeSuspend(V4.n_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        b5.a_2 suspended = b5.a_2.COROUTINE_SUSPENDED;
        r5_2.b(obj);
        List<PageOcrPlacement> placements = this.$placements;
        boolean hasWords = false;
        for (PageOcrPlacement placement : placements) {
            if (!placement.words.isEmpty()) {
                hasWords = true;
                break;
            }
        }
        File file = this.$file;
        // Nothing is opened unless at least one placement has words and the path is a regular
        // file.
        if (!hasWords || !file.isFile()) {
            return Boolean.FALSE;
        }
        Context context = this.$context;
        Object outcome;
        try {
            AssetStore.assets = context.getApplicationContext().getApplicationContext().getAssets();
            // the text layer is written to a temporary copy that only replaces the original when it looks valid
            File tempFile = new File(file.getParentFile(), ".ocr_" + System.nanoTime() + "_" + file.getName());
            boolean replaced;
            try {
                z4.b_2 document = z4.b_2.F(file, "", w4.a_2.a());
                int written = 0;
                try {
                    E4.o_2 font = E4.x_2.E;
                    Iterator<PageOcrPlacement> iterator = placements.iterator();
                    while (iterator.hasNext()) {
                        PageOcrPlacement placement = iterator.next();
                        int pageCount = document.k();
                        int pageIndex = placement.pageIndex;
                        ArrayList words = placement.words;
                        // Placements whose page index is out of range are skipped, not failed.
                        if (pageIndex < 0 || pageIndex >= pageCount || words.isEmpty()) {
                            continue;
                        }
                        int imageWidth = placement.imageWidth;
                        // Non-positive image sizes are skipped because they are used as divisors
                        // below.
                        if (imageWidth <= 0) {
                            continue;
                        }
                        int imageHeight = placement.imageHeight;
                        if (imageHeight <= 0) {
                            continue;
                        }
                        z4.e_2 stream = new z4.e_2(document, document.l(placement.pageIndex), 2, true);
                        try {
                            M4.d_2[] renderingModes = M4.d_2.i;
                            // PDF text render mode 3 draws no glyphs, so the words can be selected
                            // and searched but stay unseen.
                            stream.n0(3);
                            stream.p0("Tr");
                            Iterator wordIterator = words.iterator();
                            while (wordIterator.hasNext()) {
                                OcrTextBox word = (OcrTextBox) wordIterator.next();
                                String text = TextSanitizer.sanitize(word.text);
                                if (text.length() == 0) {
                                    continue;
                                }
                                float offsetX = placement.offsetX;
                                int left = word.left;
                                float imageWidthF = imageWidth;
                                float drawWidth = placement.drawWidth;
                                // The position is scaled from image pixels to page units. For
                                // example, left 300 of width 1200 with drawWidth 600 and offsetX 0
                                // gives x = 150.
                                float x = left / imageWidthF * drawWidth + offsetX;
                                float offsetY = placement.offsetY;
                                int bottom = word.bottom;
                                float imageHeightF = imageHeight;
                                float relativeBottom = bottom / imageHeightF;
                                float drawHeight = placement.drawHeight;
                                float pageHeight = placement.pageHeight;
                                // PDF coordinates start at the bottom of the page
                                float y = U7.g(pageHeight - (relativeBottom * drawHeight + offsetY), 4.0F,
                                        pageHeight - 4.0F);
                                // Degenerate or inverted boxes count as 1 pixel wide so the width
                                // stays positive.
                                int wordWidth = word.right - left;
                                if (wordWidth < 1) {
                                    wordWidth = 1;
                                }
                                float boxWidth = wordWidth / imageWidthF * drawWidth;
                                int wordHeight = bottom - word.top;
                                if (wordHeight < 1) {
                                    wordHeight = 1;
                                }
                                // For example, wordHeight 40 of imageHeight 1600 with drawHeight
                                // 800 gives 0.025 × 800 × 0.85 = 17, passed with the bounds 6 and
                                // 44.
                                float fontSize = U7.g(wordHeight / imageHeightF * drawHeight * 0.85F, 6.0F, 44.0F);
                                Object measured;
                                try {
                                    // Font widths are in thousandths of an em. For example, 2000
                                    // units at size 17 gives 34.
                                    measured = new Float(font.p(text) / 1000.0F * fontSize);
                                } catch (Throwable measureError) {
                                    measured = r5_2.a(measureError);
                                }
                                Float zero = new Float(0.0F);
                                // If measuring throws, the width becomes 0, which keeps the scale
                                // at 100.
                                if (measured instanceof V4.i_2) {
                                    measured = zero;
                                }
                                float textWidth = ((Number) measured).floatValue();
                                // horizontal scaling so the text spans the recognised box
                                float scale = 100.0F;
                                // For example, boxWidth 100 and textWidth 80 give 125, passed with
                                // the bounds 35 and 220.
                                if (textWidth > 1.0F && boxWidth > 2.0F) {
                                    scale = U7.g(boxWidth / textWidth * 100.0F, 35.0F, 220.0F);
                                }
                                try {
                                    stream.b();
                                    stream.I(font, fontSize);
                                    stream.m0(scale);
                                    stream.p0("Tz");
                                    stream.F(U7.b(x, 2.0F), y);
                                    stream.k0(text);
                                    stream.l();
                                    written++;
                                } catch (Throwable drawError) {
                                    r5_2.a(drawError);
                                }
                            }
                        } catch (Throwable streamError) {
                            d7_2.a(stream, streamError);
                            throw streamError;
                        }
                        d7_2.a(stream, null);
                    }
                    // The document is saved only if at least one word was drawn.
                    if (written > 0) {
                        document.H(tempFile);
                    }
                } catch (Throwable documentError) {
                    d7_2.a(document, documentError);
                    throw documentError;
                }
                d7_2.a(document, null);
                // Files of 256 bytes or less are not used to replace the original.
                if (written > 0 && tempFile.isFile() && tempFile.length() > 256L) {
                    // If the rename fails, the temporary file is handed to h5.l_2.c together with
                    // the original and then deleted.
                    if (!tempFile.renameTo(file)) {
                        h5.l_2.c(tempFile, file, true, 4);
                        tempFile.delete();
                    }
                    replaced = true;
                } else {
                    tempFile.delete();
                    replaced = false;
                }
            } catch (Throwable writeError) {
                // Any failure while writing removes the temporary file and reports false.
                tempFile.delete();
                replaced = false;
            }
            outcome = replaced;
        } catch (Throwable error) {
            outcome = r5_2.a(error);
        }
        Boolean fallback = Boolean.FALSE;
        return outcome instanceof V4.i_2 ? fallback : outcome;
    }
}
