/*
 * Adds an invisible text layer of recognised words to an existing PDF. invokeSuspend first checks
 * that some placement has lines and that the path is a regular file. It then loads the document
 * with PdfBox, maps each word box from image pixels into page points and draws it with rendering
 * mode NEITHER. The result is saved to a hidden temporary file beside the original, which replaces
 * the original only when at least one word was written and the saved file is larger than 256
 * bytes. It returns TRUE when the file was replaced and FALSE on every other path, including
 * thrown errors, while create and invoke start a fresh instance carrying the same placements, file
 * and application.
 */
package app.storage;

import com.solvinia.optimizer.data.model.PdfEditModelsKt;
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;
import com.tom_roush.pdfbox.io.MemoryUsageSetting;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream;
import com.tom_roush.pdfbox.pdmodel.font.PDFont;
import com.tom_roush.pdfbox.pdmodel.font.PDType1Font;
import com.tom_roush.pdfbox.pdmodel.graphics.state.RenderingMode;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.io.CloseableKt;
import kotlin.io.FilesKt;
import kotlin.jvm.functions.Function2;
import kotlin.ranges.RangesKt;

import android.app.Application;
import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class OcrLayerWriter extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Application $context;
    public final File $file;
    public final List<PdfPageOcrPlacement> $placements;
    /**
     * Holds the receiver given to create; invokeSuspend does not read it.
     */
    public Object scope;

    public OcrLayerWriter(List<PdfPageOcrPlacement> list, File file, Application application, Continuation continuation) {
        super(2, continuation);
        this.$placements = list;
        this.$file = file;
        this.$context = application;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        File file = this.$file;
        Application application = this.$context;
        OcrLayerWriter ocrLayerWriter = new OcrLayerWriter(this.$placements, file, application, continuation);
        ocrLayerWriter.scope = obj;
        return ocrLayerWriter;
    }

    @Override
    public final Object invoke(Object receiver, Object continuation) {
        // Builds a fresh instance through create and runs it at once with Unit as the resume
        // value.
        return ((OcrLayerWriter) create(receiver, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows when the resume value is a failure; the body itself never suspends.
        ResultKt.throwOnFailure(obj);
        List<PdfPageOcrPlacement> placements = this.$placements;
        boolean hasWords = false;
        // Looks for at least one placement with lines; without any there is nothing to write.
        for (PdfPageOcrPlacement placement : placements) {
            if (!placement.lines.isEmpty()) {
                hasWords = true;
                break;
            }
        }
        File file = this.$file;
        // Returns FALSE without loading the PDF when there are no words or the path is not a
        // regular file.
        if (!hasWords || !file.isFile()) {
            return Boolean.FALSE;
        }
        Context context = this.$context;
        Object outcome;
        try {
            // PdfBox for Android needs its resources initialised with a Context before a document
            // is loaded.
            PDFBoxResourceLoader.init(context.getApplicationContext());
            // the text layer is written to a temporary copy that only replaces the original when it looks valid
            File tempFile = new File(file.getParentFile(), ".ocr_" + System.nanoTime() + "_" + file.getName());
            boolean replaced;
            try {
                // Loads with an empty password and main-memory-only buffering.
                PDDocument document = PDDocument.load(file, "", MemoryUsageSetting.setupMainMemoryOnly());
                // Counts words actually drawn across all pages; it decides both whether the
                // document is saved and whether the original is replaced.
                int written = 0;
                try {
                    PDFont font = PDType1Font.HELVETICA;
                    Iterator<PdfPageOcrPlacement> iterator = placements.iterator();
                    while (iterator.hasNext()) {
                        PdfPageOcrPlacement placement = iterator.next();
                        int pageCount = document.getNumberOfPages();
                        int pageIndex = placement.pageIndex;
                        ArrayList words = placement.lines;
                        // Skips placements whose page index lies outside the document or that have
                        // no lines, so getPage only ever sees a valid index.
                        if (pageIndex < 0 || pageIndex >= pageCount || words.isEmpty()) {
                            continue;
                        }
                        int imageWidth = placement.imageWidthPx;
                        // A zero or negative image size would break the pixel-to-point division,
                        // so such placements are skipped.
                        if (imageWidth <= 0) {
                            continue;
                        }
                        int imageHeight = placement.imageHeightPx;
                        if (imageHeight <= 0) {
                            continue;
                        }
                        // Appends to the page's existing content with compression and a reset
                        // graphics state, so the page's own drawing is kept and its state does not
                        // leak into the text.
                        PDPageContentStream stream = new PDPageContentStream(document, document.getPage(placement.pageIndex), PDPageContentStream.AppendMode.APPEND, true, true);
                        try {
                            // Rendering mode NEITHER neither fills nor strokes the glyphs, so the
                            // text can be selected and searched but is not seen.
                            stream.setRenderingMode(RenderingMode.NEITHER);
                            Iterator wordIterator = words.iterator();
                            while (wordIterator.hasNext()) {
                                PdfOcrLineBox word = (PdfOcrLineBox) wordIterator.next();
                                String text = PdfEditModelsKt.sanitizeWinAnsi(word.getText());
                                // Words whose sanitised text is empty are skipped.
                                if (text.length() == 0) {
                                    continue;
                                }
                                float offsetX = placement.destLeftPt;
                                int left = word.getLeftPx();
                                float imageWidthF = imageWidth;
                                float drawWidth = placement.destWidthPt;
                                // Maps the pixel offset into the destination rectangle; left 300
                                // px of a 1200 px wide image drawn 400 pt wide at offset 50 gives
                                // 300/1200*400+50 = 150 pt.
                                float x = left / imageWidthF * drawWidth + offsetX;
                                float offsetY = placement.destTopPt;
                                int bottom = word.getBottomPx();
                                float imageHeightF = imageHeight;
                                float relativeBottom = bottom / imageHeightF;
                                float drawHeight = placement.destHeightPt;
                                // The word's bottom edge becomes the baseline: bottom 900 of 1600
                                // px, draw height 600 pt, top offset 100 and page height 842 give
                                // y = 842 - (0.5625*600+100) = 404.5, then clamped to stay 4 pt
                                // inside the page.
                                float pageHeight = placement.pageHeightPt;
                                // PDF coordinates start at the bottom of the page
                                float y = RangesKt.coerceIn(pageHeight - (relativeBottom * drawHeight + offsetY), 4.0F,
                                        pageHeight - 4.0F);
                                int wordWidth = word.getRightPx() - left;
                                // Zero or inverted boxes are widened to 1 px so the box width and
                                // font size stay positive.
                                if (wordWidth < 1) {
                                    wordWidth = 1;
                                }
                                float boxWidth = wordWidth / imageWidthF * drawWidth;
                                int wordHeight = bottom - word.getTopPx();
                                if (wordHeight < 1) {
                                    wordHeight = 1;
                                }
                                // Font size is 85 % of the box height in points, clamped to 6..44;
                                // a 40 px tall word in a 1600 px image drawn 600 pt tall gives
                                // 40/1600*600*0.85 = 12.75 pt.
                                float fontSize = RangesKt.coerceIn(wordHeight / imageHeightF * drawHeight * 0.85F, 6.0F, 44.0F);
                                Object measured;
                                try {
                                    // getStringWidth works in thousandths of the font size, so
                                    // dividing by 1000 and multiplying by the size gives points;
                                    // any failure leaves a width of 0, which keeps the default
                                    // scale.
                                    measured = new Float(font.getStringWidth(text) / 1000.0F * fontSize);
                                } catch (Throwable measureError) {
                                    measured = ResultKt.createFailure(measureError);
                                }
                                Float zero = new Float(0.0F);
                                if (measured instanceof Result.Failure) {
                                    measured = zero;
                                }
                                float textWidth = ((Number) measured).floatValue();
                                // horizontal scaling so the text spans the recognised box
                                float scale = 100.0F;
                                // With a usable measured width the text is stretched or squeezed
                                // to the box, e.g. a 150 pt box and 100 pt text give 150 %,
                                // clamped to 35..220 %.
                                if (textWidth > 1.0F && boxWidth > 2.0F) {
                                    scale = RangesKt.coerceIn(boxWidth / textWidth * 100.0F, 35.0F, 220.0F);
                                }
                                try {
                                    stream.beginText();
                                    stream.setFont(font, fontSize);
                                    stream.setHorizontalScaling(scale);
                                    // x is kept at least 2 pt from the left page edge.
                                    stream.newLineAtOffset(RangesKt.coerceAtLeast(x, 2.0F), y);
                                    stream.showText(text);
                                    stream.endText();
                                    written++;
                                } catch (Throwable drawError) {
                                    // A failure while drawing one word is swallowed, and that word
                                    // is not counted in written.
                                    ResultKt.createFailure(drawError);
                                }
                            }
                        } catch (Throwable streamError) {
                            // Closes the stream with the error attached, then rethrows it so the
                            // document is closed and the temporary file removed.
                            CloseableKt.closeFinally(stream, streamError);
                            throw sneakyThrow(streamError);
                        }
                        CloseableKt.closeFinally(stream, null);
                    }
                    // Nothing is saved when no word was drawn, so the temporary file never exists
                    // in that case.
                    if (written > 0) {
                        document.save(tempFile);
                    }
                } catch (Throwable documentError) {
                    CloseableKt.closeFinally(document, documentError);
                    throw sneakyThrow(documentError);
                }
                CloseableKt.closeFinally(document, null);
                // A saved file of 256 bytes or less is treated as unusable and deleted, leaving
                // the original in place.
                if (written > 0 && tempFile.isFile() && tempFile.length() > 256L) {
                    // If the rename fails, the temporary file is copied over
                    // the original and then deleted.
                    if (!tempFile.renameTo(file)) {
                        FilesKt.copyTo(tempFile, file, true, 8192);
                        tempFile.delete();
                    }
                    // Reached after either the rename or the copy; an exception from the copy goes
                    // to the catch below and yields FALSE.
                    replaced = true;
                } else {
                    tempFile.delete();
                    replaced = false;
                }
            } catch (Throwable writeError) {
                // Any load, draw, save or move error deletes the temporary file and reports FALSE
                // instead of propagating.
                tempFile.delete();
                replaced = false;
            }
            outcome = replaced;
        } catch (Throwable error) {
            // Errors outside the inner block, such as from resource initialisation, are captured
            // as a failure and turned into FALSE below.
            outcome = ResultKt.createFailure(error);
        }
        Boolean fallback = Boolean.FALSE;
        return outcome instanceof Result.Failure ? fallback : outcome;
    }

    /** Lets checked exceptions from pdfbox pass on without a throws clause. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original Throwable is thrown unchanged; the
        // RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
