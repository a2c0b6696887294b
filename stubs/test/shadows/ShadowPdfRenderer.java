// Stand-in for android.graphics.pdf.PdfRenderer (its natives are absent under Robolectric): a
// Robolectric shadow that reads the document with pdfbox-android and rasterizes pages with its PDFRenderer.
package shadows;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDPage;
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle;
import com.tom_roush.pdfbox.pdmodel.encryption.InvalidPasswordException;
import com.tom_roush.pdfbox.rendering.ImageType;
import com.tom_roush.pdfbox.rendering.PDFRenderer;
import java.io.FileInputStream;
import java.io.IOException;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@Implements(PdfRenderer.class)
public class ShadowPdfRenderer {
    @RealObject private PdfRenderer realRenderer;
    private ParcelFileDescriptor input;
    private PDDocument document;
    private PDFRenderer pages;

    @Implementation
    protected void __constructor__(ParcelFileDescriptor input) throws IOException {
        if (!PDFBoxResourceLoader.isReady()) PDFBoxResourceLoader.init(RuntimeEnvironment.getApplication());
        // The whole file from offset 0; the stream stays open, as closing it would close the descriptor.
        FileInputStream stream = new FileInputStream(input.getFileDescriptor());
        stream.getChannel().position(0);
        byte[] bytes = stream.readAllBytes();
        try {
            document = PDDocument.load(bytes);
        } catch (InvalidPasswordException e) {
            // The framework reports a password-protected file this way.
            throw new SecurityException("password required or incorrect password");
        }
        this.input = input;
        pages = new PDFRenderer(document);
    }

    @Implementation
    protected int getPageCount() {
        return document.getNumberOfPages();
    }

    @Implementation
    protected PdfRenderer.Page openPage(int index) {
        if (index < 0 || index >= getPageCount()) throw new IllegalArgumentException("Invalid page index");
        return ReflectionHelpers.callConstructor(PdfRenderer.Page.class,
                ClassParameter.from(PdfRenderer.class, realRenderer), ClassParameter.from(int.class, index));
    }

    @Implementation
    protected void close() {
        // Like the framework, the renderer owns the descriptor.
        try {
            document.close();
            input.close();
        } catch (IOException ignored) {
        }
    }

    @Implements(PdfRenderer.Page.class)
    public static class ShadowPage {
        private ShadowPdfRenderer owner;
        private int index;
        private int width;
        private int height;

        @Implementation
        protected void __constructor__(PdfRenderer renderer, int index) {
            owner = Shadow.extract(renderer);
            this.index = index;
            // Size in points of the visible (crop) box, turned with the page.
            PDPage page = owner.document.getPage(index);
            PDRectangle box = page.getCropBox();
            boolean turned = page.getRotation() % 180 != 0;
            width = (int) (turned ? box.getHeight() : box.getWidth());
            height = (int) (turned ? box.getWidth() : box.getHeight());
        }

        @Implementation
        protected int getIndex() {
            return index;
        }

        @Implementation
        protected int getWidth() {
            return width;
        }

        @Implementation
        protected int getHeight() {
            return height;
        }

        /** Without a transform the page fills the clip (or the whole bitmap); it draws over what is there. */
        @Implementation
        protected void render(Bitmap destination, Rect destClip, Matrix transform, int renderMode) {
            Rect clip = destClip != null ? destClip : new Rect(0, 0, destination.getWidth(), destination.getHeight());
            Matrix matrix = new Matrix();
            if (transform != null) {
                matrix.set(transform);
            } else {
                matrix.setScale(clip.width() / (float) width, clip.height() / (float) height);
                matrix.postTranslate(clip.left, clip.top);
            }
            try {
                Bitmap image = owner.pages.renderImage(index, Math.max(matrix.mapRadius(1f), 0.01f), ImageType.ARGB);
                matrix.preScale(width / (float) image.getWidth(), height / (float) image.getHeight());
                Canvas canvas = new Canvas(destination);
                canvas.clipRect(clip);
                canvas.drawBitmap(image, matrix, new Paint(Paint.FILTER_BITMAP_FLAG));
                image.recycle();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }

        @Implementation
        protected void close() {
        }
    }
}
