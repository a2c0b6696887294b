// Stand-in for the ML Kit document scanner (Play services), which no registry serves: reads the
// scanned pages from the result intent, one page image Uri per ClipData item (or the data Uri).
package com.google.mlkit.vision.documentscanner;

import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class GmsDocumentScanningResult {
    private final List<Page> pages;

    private GmsDocumentScanningResult(List<Page> pages) {
        this.pages = pages;
    }

    /** Null when the intent carries no page. */
    public static GmsDocumentScanningResult fromActivityResultIntent(Intent intent) {
        if (intent == null) return null;
        List<Page> pages = new ArrayList<>();
        ClipData clip = intent.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                Uri uri = clip.getItemAt(i).getUri();
                if (uri != null) pages.add(new Page(uri));
            }
        } else if (intent.getData() != null) {
            pages.add(new Page(intent.getData()));
        }
        return pages.isEmpty() ? null : new GmsDocumentScanningResult(Collections.unmodifiableList(pages));
    }

    public List<Page> getPages() {
        return pages;
    }

    public static final class Page {
        private final Uri imageUri;

        Page(Uri imageUri) {
            this.imageUri = imageUri;
        }

        public Uri getImageUri() {
            return imageUri;
        }
    }
}
