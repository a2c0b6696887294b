// Stand-in for ML Kit text recognition at test and run time (its native models don't load on a JVM): real
// OCR by Tesseract (tess4j over Debian's tesseract-ocr, tesseract-ocr-spa); process() returns a completed task.
package com.google.mlkit.vision.text;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.common.InputImage;
import com.sun.jna.Pointer;
import net.sourceforge.tess4j.ITessAPI;
import net.sourceforge.tess4j.TessAPI;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class TextRecognition {
    public static TextRecognizer getClient(TextRecognizerOptionsInterface options) {
        return new Tesseract();
    }

    private static final class Tesseract implements TextRecognizer {
        private ITessAPI.TessBaseAPI handle;
        private boolean closed;

        @Override
        public synchronized Task<Text> process(InputImage image) {
            try {
                if (closed) throw new IllegalStateException("This detector is already closed!");
                Bitmap bitmap = image.getBitmapInternal();
                if (bitmap == null) throw new IllegalArgumentException("only bitmap images are read");
                return Tasks.forResult(read(bitmap));
            } catch (RuntimeException e) {
                return Tasks.forException(e);
            }
        }

        private Text read(Bitmap bitmap) {
            TessAPI api = api();
            if (handle == null) {
                handle = api.TessBaseAPICreate();
                if (api.TessBaseAPIInit3(handle, null, "spa") != 0) throw new IllegalStateException("no Spanish data for Tesseract");
            }
            // 8-bit gray, transparent pixels over white.
            int w = bitmap.getWidth(), h = bitmap.getHeight();
            int[] argb = new int[w * h];
            bitmap.getPixels(argb, 0, w, 0, 0, w, h);
            ByteBuffer gray = ByteBuffer.allocateDirect(w * h);
            for (int c : argb) {
                int a = c >>> 24, y = (((c >> 16) & 255) * 299 + ((c >> 8) & 255) * 587 + (c & 255) * 114) / 1000;
                gray.put((byte) ((y * a + 255 * (255 - a)) / 255));
            }
            gray.flip();
            api.TessBaseAPISetImage(handle, gray, w, h, 1, w);
            if (api.TessBaseAPIRecognize(handle, null) != 0) throw new IllegalStateException("Tesseract failed");

            List<Text.TextBlock> blocks = new ArrayList<>();
            List<Text.Line> lines = new ArrayList<>();
            ITessAPI.TessResultIterator it = api.TessBaseAPIGetIterator(handle);
            if (it != null) {
                ITessAPI.TessPageIterator page = api.TessResultIteratorGetPageIterator(it);
                do {
                    if (api.TessPageIteratorIsAtBeginningOf(page, ITessAPI.TessPageIteratorLevel.RIL_BLOCK) != 0) block(blocks, lines);
                    Pointer p = api.TessResultIteratorGetUTF8Text(it, ITessAPI.TessPageIteratorLevel.RIL_TEXTLINE);
                    if (p == null) continue;
                    String text = p.getString(0, "UTF-8").trim();
                    api.TessDeleteText(p);
                    IntBuffer l = IntBuffer.allocate(1), t = IntBuffer.allocate(1), r = IntBuffer.allocate(1), b = IntBuffer.allocate(1);
                    api.TessPageIteratorBoundingBox(page, ITessAPI.TessPageIteratorLevel.RIL_TEXTLINE, l, t, r, b);
                    Rect box = new Rect(l.get(0), t.get(0), r.get(0), b.get(0));
                    if (!text.isEmpty()) lines.add(new Text.Line(text, box, corners(box), "und", null, Collections.emptyList(), 0f, 0f));
                } while (api.TessResultIteratorNext(it, ITessAPI.TessPageIteratorLevel.RIL_TEXTLINE) != 0);
                api.TessResultIteratorDelete(it);
            }
            block(blocks, lines);
            List<String> texts = new ArrayList<>();
            for (Text.TextBlock block : blocks) texts.add(block.getText());
            return new Text(String.join("\n", texts), blocks);
        }

        // The lines gathered so far become one block, its box their union.
        private static void block(List<Text.TextBlock> blocks, List<Text.Line> lines) {
            if (lines.isEmpty()) return;
            Rect box = new Rect(lines.get(0).getBoundingBox());
            List<String> texts = new ArrayList<>();
            for (Text.Line line : lines) {
                box.union(line.getBoundingBox());
                texts.add(line.getText());
            }
            blocks.add(new Text.TextBlock(String.join("\n", texts), box, corners(box), "und", null, new ArrayList<>(lines)));
            lines.clear();
        }

        private static List<Point> corners(Rect r) {
            return Arrays.asList(new Point(r.left, r.top), new Point(r.right, r.top), new Point(r.right, r.bottom), new Point(r.left, r.bottom));
        }

        @Override
        public synchronized void close() {
            closed = true;
            if (handle != null) api().TessBaseAPIDelete(handle);
            handle = null;
        }
    }

    // JNA finds Debian's libtesseract (libtesseract.so.N in the multiarch lib dir) through jna.library.path.
    private static TessAPI api() {
        if (System.getProperty("jna.library.path") == null) {
            List<String> dirs = new ArrayList<>();
            for (File dir : new File("/usr/lib").listFiles(File::isDirectory)) {
                String[] libs = dir.list((d, name) -> name.startsWith("libtesseract.so"));
                if (libs != null && libs.length > 0) dirs.add(dir.getPath());
            }
            System.setProperty("jna.library.path", String.join(File.pathSeparator, dirs));
        }
        return TessAPI.INSTANCE;
    }
}
