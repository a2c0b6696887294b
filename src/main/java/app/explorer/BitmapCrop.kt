package app.explorer

import android.graphics.Bitmap

object BitmapCrop {
    /**
     * Píxeles ARGB del rectángulo dado en fracciones 0..1 de [bitmap], fila a fila. Un rectángulo
     * vacío o fuera de la imagen da un array vacío.
     */
    fun crop(bitmap: Bitmap, left: Float, top: Float, right: Float, bottom: Float): IntArray {
        val x0 = (left * bitmap.width).toInt().coerceIn(0, bitmap.width)
        val y0 = (top * bitmap.height).toInt().coerceIn(0, bitmap.height)
        val x1 = (right * bitmap.width).toInt().coerceIn(x0, bitmap.width)
        val y1 = (bottom * bitmap.height).toInt().coerceIn(y0, bitmap.height)
        val w = x1 - x0
        val h = y1 - y0
        if (w == 0 || h == 0) return IntArray(0)
        val pixels = IntArray(w * h)
        bitmap.getPixels(pixels, 0, w, x0, y0, w, h)
        return pixels
    }
}
