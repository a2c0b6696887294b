package app.storage;

import H3.U7;

import com.solvinia.optimizer.data.model.PdfEditModelsKt;
import com.solvinia.optimizer.data.model.PdfTextLine;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

/**
 * Turns each non-blank run of characters into one PdfTextLine. All coordinates are divided by the
 * page size, so pageWidth and pageHeight must be non-zero or the fractions become infinite or NaN.
 */
public final class PdfTextLineBuilder extends S4.e_2 {
    public final float pageWidth;
    public final float pageHeight;
    public final ArrayList lines;

    public PdfTextLineBuilder(ArrayList arrayList, float f7, float f8) {
        this.lines = arrayList;
        this.pageWidth = f7;
        this.pageHeight = f8;
    }

    @Override // S4.e_2
    public final void t(ArrayList arrayList, String str) {
        if (str == null || s5.i_2.t(str) || arrayList.isEmpty()) {
            return;
        }
        ArrayList arrayList2 = new ArrayList(W4.p_2.n(arrayList));
        for (S4.f_2 textChar : (ArrayList<S4.f_2>) arrayList) {
            float f7 = textChar.n;
            // The negated test also sends NaN to the fallback, not only sizes below 3.
            if (!(f7 >= 3.0f)) {
                f7 = textChar.a.e();
            }
            arrayList2.add(Float.valueOf(f7));
        }
        // Middle value of the sorted sizes, clamped to [3, 96]
        List listSortedCopy = W4.n_2.M(arrayList2);
        // With an even count this takes the upper of the two middle values. For 4 sizes it takes
        // index 2.
        float fCoerceInFloat = U7.g(((Number) listSortedCopy.get(listSortedCopy.size() / 2)).floatValue(), 3.0f, 96.0f);
        Iterator it = arrayList.iterator();
        // Cannot throw, because empty input already returned above.
        if (!it.hasNext()) {
            throw new NoSuchElementException();
        }
        float fLeft = ((S4.f_2) it.next()).d();
        while (it.hasNext()) {
            fLeft = Math.min(fLeft, ((S4.f_2) it.next()).d());
        }
        Iterator it2 = arrayList.iterator();
        if (!it2.hasNext()) {
            throw new NoSuchElementException();
        }
        S4.f_2 textChar2 = (S4.f_2) it2.next();
        float fLeft2 = textChar2.d() + textChar2.c(textChar2.b());
        while (it2.hasNext()) {
            S4.f_2 textChar3 = (S4.f_2) it2.next();
            fLeft2 = Math.max(fLeft2, textChar3.c(textChar3.b()) + textChar3.d());
        }
        Iterator it3 = arrayList.iterator();
        if (!it3.hasNext()) {
            throw new NoSuchElementException();
        }
        float fBaseline = ((S4.f_2) it3.next()).f();
        while (it3.hasNext()) {
            fBaseline = Math.max(fBaseline, ((S4.f_2) it3.next()).f());
        }
        String fontName = ((S4.f_2) W4.n_2.z(arrayList)).l.b();
        float f8 = this.pageWidth;
        float f9 = this.pageHeight;
        // Top is baseline minus 0.82 × size and bottom is baseline plus 0.24 × size. With size 10
        // and baseline 100 on an 800-high page, top = 91.8/800 ≈ 0.115 and bottom = 102.4/800 =
        // 0.128.
        this.lines.add(
                new PdfTextLine(str, fLeft / f8, (fBaseline - fCoerceInFloat * 0.82f) / f9, fLeft2 / f8, (fCoerceInFloat * 0.24f + fBaseline) / f9, fBaseline / f9, fCoerceInFloat,
                        PdfEditModelsKt.fontKindFor(fontName),
                        PdfEditModelsKt.isBoldFontName(fontName)));
    }
}
