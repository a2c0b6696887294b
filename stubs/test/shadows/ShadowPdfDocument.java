// Stand-in for android.graphics.pdf.PdfDocument (its natives are absent under Robolectric): a Robolectric
// shadow whose pages draw on a bitmap canvas and whose writeTo saves the pages, at their sizes, with
// pdfbox-android (the page bitmap as the page image; blank under Robolectric's default graphics).
package shadows;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.pdf.PdfDocument;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDPage;
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream;
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle;
import com.tom_roush.pdfbox.pdmodel.graphics.image.LosslessFactory;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@Implements(PdfDocument.class)
public class ShadowPdfDocument {
    @RealObject private PdfDocument real;
    private final List<Bitmap> bitmaps = new ArrayList<>();

    @Implementation
    protected PdfDocument.Page startPage(PdfDocument.PageInfo info) {
        Bitmap bitmap = Bitmap.createBitmap(info.getPageWidth(), info.getPageHeight(), Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFFFFFFFF);
        bitmaps.add(bitmap);
        PdfDocument.Page page = ReflectionHelpers.callConstructor(PdfDocument.Page.class,
                ClassParameter.from(Canvas.class, new Canvas(bitmap)), ClassParameter.from(PdfDocument.PageInfo.class, info));
        ReflectionHelpers.setField(real, "mCurrentPage", page);
        return page;
    }

    @Implementation
    protected void finishPage(PdfDocument.Page page) {
        ReflectionHelpers.<List<PdfDocument.PageInfo>>getField(real, "mPages").add(page.getInfo());
        ReflectionHelpers.setField(real, "mCurrentPage", null);
    }

    @Implementation
    protected void writeTo(OutputStream out) throws IOException {
        try (PDDocument doc = new PDDocument()) {
            List<PdfDocument.PageInfo> infos = ReflectionHelpers.getField(real, "mPages");
            for (int i = 0; i < infos.size(); i++) {
                PdfDocument.PageInfo info = infos.get(i);
                PDPage page = new PDPage(new PDRectangle(info.getPageWidth(), info.getPageHeight()));
                doc.addPage(page);
                try (PDPageContentStream content = new PDPageContentStream(doc, page)) {
                    content.drawImage(LosslessFactory.createFromImage(doc, bitmaps.get(i)), 0, 0, info.getPageWidth(), info.getPageHeight());
                }
            }
            doc.save(out);
        }
    }
}
