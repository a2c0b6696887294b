// Stand-in for the ML Kit document scanner (Play services), which no registry serves: the options
// the app sets are kept and handed to the scan intent.
package com.google.mlkit.vision.documentscanner;

public final class GmsDocumentScannerOptions {
    public static final int RESULT_FORMAT_JPEG = 1;

    final boolean galleryImportAllowed;
    final int pageLimit;
    final int[] resultFormats;
    final int scannerMode;

    private GmsDocumentScannerOptions(Builder builder) {
        galleryImportAllowed = builder.galleryImportAllowed;
        pageLimit = builder.pageLimit;
        resultFormats = builder.resultFormats;
        scannerMode = builder.scannerMode;
    }

    public static final class Builder {
        private boolean galleryImportAllowed;
        private int pageLimit;
        private int[] resultFormats = {RESULT_FORMAT_JPEG};
        private int scannerMode = 1;

        public Builder setGalleryImportAllowed(boolean allowed) {
            galleryImportAllowed = allowed;
            return this;
        }

        public Builder setPageLimit(int limit) {
            pageLimit = limit;
            return this;
        }

        public Builder setResultFormats(int format, int... more) {
            int[] all = new int[more.length + 1];
            all[0] = format;
            System.arraycopy(more, 0, all, 1, more.length);
            resultFormats = all;
            return this;
        }

        public Builder setScannerMode(int mode) {
            scannerMode = mode;
            return this;
        }

        public GmsDocumentScannerOptions build() {
            return new GmsDocumentScannerOptions(this);
        }
    }
}
