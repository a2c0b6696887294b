// Stand-in for the ML Kit document scanner (Play services), which no registry serves: the client
// hands out an IntentSender for the scan activity ACTION_SCAN, carrying the options as extras.
// Whoever answers that intent (on a run: the harness) returns the pages as GmsDocumentScanningResult reads them.
package com.google.mlkit.vision.documentscanner;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GmsDocumentScanning {
    public static final String ACTION_SCAN = "com.google.mlkit.vision.documentscanner.SCAN";

    private GmsDocumentScanning() {
    }

    public static GmsDocumentScanner getClient(GmsDocumentScannerOptions options) {
        return new GmsDocumentScanner(options);
    }

    public static final class GmsDocumentScanner {
        private final GmsDocumentScannerOptions options;

        GmsDocumentScanner(GmsDocumentScannerOptions options) {
            this.options = options;
        }

        public Task<IntentSender> getStartScanIntent(Activity activity) {
            Intent intent = new Intent(ACTION_SCAN)
                    .putExtra("pageLimit", options.pageLimit)
                    .putExtra("galleryImportAllowed", options.galleryImportAllowed)
                    .putExtra("resultFormats", options.resultFormats)
                    .putExtra("scannerMode", options.scannerMode);
            PendingIntent pending = PendingIntent.getActivity(activity, 0, intent,
                    PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            return Tasks.forResult(pending.getIntentSender());
        }
    }
}
