package com.solvinia.optimizer.data.model;

import app.explorer.RangesKt;

import java.util.Arrays;
import java.util.Locale;

public final class StorageModelsKt {
    public static final String formatBytes(long bytes) {
        // Zero and negative sizes both print as "0 B".
        if (bytes <= 0) {
            return "0 B";
        }
        String[] units = {"B", "KB", "MB", "GB", "TB"};
        // Index of the largest 1024-based unit that fits, clamped to the available units
        int unitIndex = RangesKt.coerceInInt((int) (Math.log(bytes) / Math.log(1024.0d)), 0, 4);
        // Example: 1536 bytes gives index 1 and 1.5, so "1.5 KB".
        double value = bytes / Math.pow(1024.0d, unitIndex);
        // Locale.US keeps the decimal separator a dot on every device.
        Locale locale = Locale.US;
        // GB and TB get two decimals, smaller units one; 3 GiB prints "3.00 GB".
        String format = String.format(locale, unitIndex >= 3 ? "%.2f %s" : "%.1f %s", Arrays.copyOf(new Object[]{Double.valueOf(value), units[unitIndex]}, 2));
        return format;
    }
}
