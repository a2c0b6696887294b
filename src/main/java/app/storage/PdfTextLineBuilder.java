/*
 * Turns the text that the PDF text stripper emits into positioned line boxes by overriding its
 * writeString callback. For each non-blank run, it takes a typical font size, the horizontal
 * extent and the largest baseline y of the glyphs. From these it builds a box as fractions of the
 * page size and appends a PdfTextLine to the caller's list, which holds every line once stripping
 * ends.
 */
package app.storage;

import com.tom_roush.pdfbox.text.PDFTextStripper;
import com.tom_roush.pdfbox.text.TextPosition;
import kotlin.collections.CollectionsKt;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

import com.solvinia.optimizer.data.model.PdfEditModelsKt;
import com.solvinia.optimizer.data.model.PdfTextLine;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

public final class PdfTextLineBuilder extends PDFTextStripper {
    public final float pageWidth;
    public final float pageHeight;
    public final ArrayList lines;

    /**
     * The list is kept by reference, so lines accumulate in the caller's own list; width and
     * height divide every coordinate to give fractions of the page.
     */
    public PdfTextLineBuilder(ArrayList arrayList, float f7, float f8) throws java.io.IOException {
        this.lines = arrayList;
        this.pageWidth = f7;
        this.pageHeight = f8;
    }

    @Override
    protected final void writeString(String str, List arrayList) {
        if (str == null || StringsKt.isBlank(str) || arrayList.isEmpty()) {
            return;
        }
        ArrayList arrayList2 = new ArrayList(arrayList.size());
        for (TextPosition textChar : (List<TextPosition>) arrayList) {
            float f7 = textChar.getFontSizeInPt();
            // A size below 3 points, or NaN, falls back to the glyph's vertical scale.
            if (!(f7 >= 3.0f)) {
                f7 = textChar.getYScale();
            }
            arrayList2.add(Float.valueOf(f7));
        }
        // Middle value of the sorted sizes, clamped to [3, 96]
        List listSortedCopy = CollectionsKt.sorted(arrayList2);
        // With an even count the upper middle is used: sizes 10, 11, 12 give 11, and sizes 10, 12
        // give 12.
        float fCoerceInFloat = RangesKt.coerceIn(((Number) listSortedCopy.get(listSortedCopy.size() / 2)).floatValue(), 3.0f, 96.0f);
        Iterator it = arrayList.iterator();
        if (!it.hasNext()) {
            throw new NoSuchElementException();
        }
        // The left edge is the smallest adjusted x, the right edge is the largest x plus width,
        // and the baseline is the largest adjusted y.
        float fLeft = ((TextPosition) it.next()).getXDirAdj();
        while (it.hasNext()) {
            fLeft = Math.min(fLeft, ((TextPosition) it.next()).getXDirAdj());
        }
        Iterator it2 = arrayList.iterator();
        if (!it2.hasNext()) {
            throw new NoSuchElementException();
        }
        TextPosition textChar2 = (TextPosition) it2.next();
        float fLeft2 = textChar2.getXDirAdj() + textChar2.getWidthDirAdj();
        while (it2.hasNext()) {
            TextPosition textChar3 = (TextPosition) it2.next();
            fLeft2 = Math.max(fLeft2, textChar3.getWidthDirAdj() + textChar3.getXDirAdj());
        }
        Iterator it3 = arrayList.iterator();
        if (!it3.hasNext()) {
            throw new NoSuchElementException();
        }
        float fBaseline = ((TextPosition) it3.next()).getYDirAdj();
        while (it3.hasNext()) {
            fBaseline = Math.max(fBaseline, ((TextPosition) it3.next()).getYDirAdj());
        }
        // Font kind and boldness come only from the first glyph's font.
        String fontName = ((TextPosition) CollectionsKt.first(arrayList)).getFont().getName();
        float f8 = this.pageWidth;
        float f9 = this.pageHeight;
        // The top sits 0.82 sizes above the baseline and the bottom 0.24 below it: baseline 700,
        // size 12 and page height 792 give a top of 690.16 / 792 ≈ 0.871 and a bottom of 702.88 /
        // 792 ≈ 0.887.
        this.lines.add(
                new PdfTextLine(str, fLeft / f8, (fBaseline - fCoerceInFloat * 0.82f) / f9, fLeft2 / f8, (fCoerceInFloat * 0.24f + fBaseline) / f9, fBaseline / f9, fCoerceInFloat,
                        PdfEditModelsKt.fontKindFor(fontName),
                        PdfEditModelsKt.isBoldFontName(fontName)));
    }
}
