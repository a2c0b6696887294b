/*
 * Loads the scanned image from its path, applies the spec's horizontal flip and rotation, crops it
 * with PhotoUtils, and writes a new JPEG beside the original or in a fallback folder. The whole
 * body runs inside runCatching, so a failed decode, a failed compression or an I/O error comes
 * back as a failed Result instead of throwing.
 */
package app.scan.ui2

import android.graphics.Bitmap
import android.graphics.Matrix
import android.os.Environment
import app.storage.PhotoEditSpec
import app.storage.PhotoUtils
import com.solvinia.optimizer.data.model.ScannedFile
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

fun saveEditedImage(file: ScannedFile, editSpec: PhotoEditSpec): Result<File> = runCatching {
    // Retry with a smaller decode size when the full-size decode fails or runs out of memory
    val source = try {
        PhotoUtils.decodeSampledBitmap(file.path, 4096, Bitmap.Config.ARGB_8888)
    } catch (e: OutOfMemoryError) {
        null
    } ?: PhotoUtils.decodeSampledBitmap(file.path, 2048, Bitmap.Config.ARGB_8888)
        ?: error("No se pudo leer la imagen original")
    // Brings any angle into 0..359, including negative ones: -90 gives (-90 % 360 + 360) % 360 =
    // 270, and 450 gives 90.
    val rotation = (editSpec.rotationDeg % 360 + 360) % 360
    val rotated = if (
        rotation == 0 &&
        !editSpec.flipHorizontal
    ) {
        source
    } else {
        val matrix = Matrix().apply {
            if (editSpec.flipHorizontal) {
                // The scale is post-concatenated before the rotation, so the image is mirrored
                // first and then rotated.
                postScale(-1f, 1f)
            }
            if (rotation != 0) {
                postRotate(rotation.toFloat())
            }
        }
        Bitmap.createBitmap(source, 0, 0, source.width, source.height, matrix, true).also {
            // createBitmap can hand back the same instance when nothing changes, so source is
            // recycled only when a new bitmap was produced.
            if (it !== source) {
                source.recycle()
            }
        }
    }
    val cropped = PhotoUtils.cropBitmap(rotated, editSpec).also {
        rotated.recycle()
    }
    val originalFile = File(file.path)
    val timestamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date())
    val baseName = originalFile.nameWithoutExtension
    // A source named scan.png becomes scan_editado_ followed by the yyyyMMdd_HHmmss timestamp and
    // .jpg, because the output is always JPEG.
    val outputName = "${baseName}_editado_${timestamp}.jpg"
    // If the original's folder is missing or not writable, the file is saved to Pictures/SolviNia,
    // which is created as needed.
    val parent = originalFile.parentFile?.takeIf { it.canWrite() } ?: File(
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
        "SolviNia"
    ).apply { mkdirs() }
    val destination = File(parent, outputName)
    try {
        FileOutputStream(destination).use { output ->
            val compressed = cropped.compress(Bitmap.CompressFormat.JPEG, 95, output)
            check(compressed) { "No se pudo comprimir la imagen" }
        }
    } finally {
        // Runs whether compression succeeded, returned false or threw, so the cropped bitmap is
        // released on every path.
        cropped.recycle()
    }
    destination
}
