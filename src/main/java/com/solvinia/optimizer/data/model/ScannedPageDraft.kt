/*
 * Holds one page's bitmaps, ink strokes, text annotations and OCR text as a value.
 */
package com.solvinia.optimizer.data.model

import android.graphics.Bitmap

/**
 * copy() is shallow, so derived drafts share both Bitmap instances.
 */
data class ScannedPageDraft(
    val id: String,
    val originalBitmap: Bitmap,
    val workingBitmap: Bitmap,
    val strokes: List<InkStroke> = emptyList(),
    val textAnnotations: List<TextAnnotation> = emptyList(),
    val ocrText: String = "",
    val originalBytes: Long = 0
)
