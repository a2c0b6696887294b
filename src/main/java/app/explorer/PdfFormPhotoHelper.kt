/*
 * Connects PDF screens to the storage layer and converts PDFBox form fields and photos for use in
 * a document. Most suspend functions build one storage object (page stamper, form filler, save
 * action, photo page builder) and pass it to PdfRepository.writeToFile with the output file,
 * returning that call's Result. createFormFieldInfo turns an editable PDFBox field into a
 * FormFieldInfo for the editor. decodeOrientedPhoto turns a photo file into an image of the given
 * PDDocument: it applies the EXIF orientation, then either embeds the JPEG bytes as they are or
 * re-encodes a downscaled bitmap.
 */
@file:JvmName("PdfFormPhotoHelper")
package app.explorer

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.media.ExifInterface
import app.storage.FormFieldLoader
import app.storage.PdfFormFiller
import app.storage.PdfPageNumberStamper
import app.storage.PdfPhotoPageBuilder
import app.storage.PdfRepository
import app.storage.PdfSaveAction
import app.storage.PdfToImagesExport
import com.tom_roush.pdfbox.cos.COSName
import com.tom_roush.pdfbox.io.IOUtils
import com.tom_roush.pdfbox.pdmodel.PDDocument
import com.tom_roush.pdfbox.pdmodel.PDPage
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle
import com.tom_roush.pdfbox.pdmodel.graphics.color.PDDeviceRGB
import com.tom_roush.pdfbox.pdmodel.graphics.image.JPEGFactory
import com.tom_roush.pdfbox.pdmodel.graphics.image.PDImageXObject
import com.tom_roush.pdfbox.pdmodel.interactive.form.PDCheckBox
import com.tom_roush.pdfbox.pdmodel.interactive.form.PDChoice
import com.tom_roush.pdfbox.pdmodel.interactive.form.PDField
import com.tom_roush.pdfbox.pdmodel.interactive.form.PDRadioButton
import com.tom_roush.pdfbox.pdmodel.interactive.form.PDTextField
import com.solvinia.optimizer.data.model.FormFieldInfo
import com.solvinia.optimizer.data.model.FormFieldType
import com.solvinia.optimizer.data.model.NumberPosition
import com.solvinia.optimizer.data.model.NumberStyle
import com.solvinia.optimizer.data.model.PhotoPageSize
import com.solvinia.optimizer.data.model.downscaledSize
import com.solvinia.optimizer.data.model.viewToPdfPoint
import java.io.ByteArrayInputStream
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Returns null for read-only fields, for fields with no fully qualified name and for any field
 * type the when below does not match.
 */
fun createFormFieldInfo(field: PDField): FormFieldInfo? {
    if (field.isReadOnly) return null
    val name = field.fullyQualifiedName ?: return null
    // A blank alternate name counts as absent, so the label falls back to the partial name and
    // then to the full name.
    val label = field.alternateFieldName.takeUnless { it.isNullOrBlank() } ?: field.partialName ?: name
    // Text fields become MULTILINE or TEXT according to their multiline flag. A checkbox reports
    // "si" only when its value equals its on-value, and an empty string otherwise.
    return when (field) {
        is PDTextField -> FormFieldInfo(
            name = name, label = label, type = if (field.isMultiline) FormFieldType.MULTILINE else FormFieldType.TEXT,
            value = field.value ?: "",
        )
        is PDCheckBox -> FormFieldInfo(
            name = name, label = label, type = FormFieldType.CHECK,
            value = if (field.value.compareTo(field.onValue) == 0) "si" else "",
        )
        is PDRadioButton -> {
            // Sin opciones en `e()` se usan las de `g()`.
            val options = field.exportValues.ifEmpty { field.onValues.toList() }
            // Each radio option is paired with itself, so the text shown is the export value.
            FormFieldInfo(
                name = name, label = label, type = FormFieldType.CHOICE,
                value = field.value ?: "",
                options = options.map { it to it },
            )
        }
        is PDChoice -> {
            // Columna 0 del array de opciones: valores; columna 1: textos (si falta, el valor).
            val exports = field.optionsExportValues
            val display = field.optionsDisplayValues
            // Only the first selected value is kept, or an empty string if none is selected. The
            // display list may be shorter than the exports, so a missing entry falls back to the
            // export value: exports [A, B] with display [Alpha] give (A, Alpha) and (B, B).
            FormFieldInfo(
                name = name, label = label, type = FormFieldType.CHOICE,
                value = field.value.firstOrNull() ?: "",
                options = exports.mapIndexed { i, value -> value to (display.getOrNull(i) ?: value) },
            )
        }
        else -> null
    }
}

/** Numera las páginas del documento (`PdfPageNumberStamper`). */
suspend fun stampNumber(
    repo: PdfRepository,
    docKey: String,
    style: NumberStyle,
    margin: NumberPosition,
    structure: Boolean,
    output: File,
): Result<Unit> =
    repo.writeToFile(output, PdfPageNumberStamper(repo, docKey, style, structure, margin))

/** Rellena (y opcionalmente aplana) un formulario (`PdfFormFiller`). */
suspend fun applyFormValues(
    repo: PdfRepository,
    docKey: String,
    values: Map<String, String>,
    flatten: Boolean,
    output: File,
): Result<Unit> =
    repo.writeToFile(output, PdfFormFiller(repo, docKey, values, flatten))

/** Ejecuta `PdfToImagesExport` en IO. */
suspend fun runOnIoWithList(
    repo: PdfRepository,
    docKey: String,
    pages: List<Int>,
): Result<String> =
    withContext(Dispatchers.IO) { PdfToImagesExport(docKey, pages, repo).run() }

/**
 * Same as addSecondaryText, except that PdfSaveAction receives 1 instead of 0 as its last
 * argument.
 */
suspend fun addPrimaryText(
    repo: PdfRepository,
    docKey: String,
    passwordToApply: String,
    output: File,
): Result<Unit> =
    repo.writeToFile(output, PdfSaveAction(repo, docKey, passwordToApply, 1))

suspend fun addSecondaryText(
    repo: PdfRepository,
    docKey: String,
    passwordToApply: String,
    output: File,
): Result<Unit> =
    repo.writeToFile(output, PdfSaveAction(repo, docKey, passwordToApply, 0))

/** Crea las páginas del PDF a partir de las imágenes ya preparadas. */
suspend fun renderPhotoPages(
    repo: PdfRepository,
    images: ArrayList<PDImageXObject>,
    pageSize: PhotoPageSize,
    output: File,
): Result<Unit> =
    repo.writeToFile(output, PdfPhotoPageBuilder(images, 0, pageSize))

/** Lee los campos del formulario en IO. */
suspend fun loadFormFields(repo: PdfRepository, docKey: String): Result<List<FormFieldInfo>> =
    FormFieldLoader(repo, docKey).load()

/** Punto de la vista → coordenada PDF: se normaliza por el tamaño de la vista y se invierte la Y. */
fun viewToPdfPoint(
    viewWidth: Float, viewHeight: Float,
    page: PDPage,
    box: PDRectangle,
    px: Float, py: Float,
): Pair<Float, Float> = viewToPdfPoint(
    px / viewWidth,
    1f - py / viewHeight,
    page.rotation,
    box.lowerLeftX,
    box.lowerLeftY,
    box.width,
    box.height,
)

/** Carga la foto corrigiendo la orientación EXIF y la convierte en imagen del documento. */
fun decodeOrientedPhoto(document: PDDocument, file: File): PDImageXObject {
    // Primero solo las dimensiones, sin decodificar los píxeles.
    val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
    // With inJustDecodeBounds set, no bitmap is returned, but outWidth, outHeight and outMimeType
    // are filled in.
    BitmapFactory.decodeFile(file.path, bounds)
    // A file that cannot be decoded leaves the width not positive, so this throws
    // IllegalStateException with the message.
    check(bounds.outWidth > 0) { "No se pudo leer la foto '${file.name}'." }
    // Any failure reading EXIF is treated as normal orientation, so the photo is then used as
    // stored.
    val orientation = runCatching {
        ExifInterface(file.path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
    }.getOrDefault(ExifInterface.ORIENTATION_NORMAL)
    // A null matrix means no transform; normal and undefined orientations also give null.
    // Transpose and transverse rotate first and then mirror horizontally, because postScale is
    // applied after the rotation.
    val matrix = when (orientation) {
        ExifInterface.ORIENTATION_ROTATE_90 -> Matrix().apply { postRotate(90f) }
        ExifInterface.ORIENTATION_ROTATE_180 -> Matrix().apply { postRotate(180f) }
        ExifInterface.ORIENTATION_ROTATE_270 -> Matrix().apply { postRotate(270f) }
        ExifInterface.ORIENTATION_FLIP_HORIZONTAL -> Matrix().apply { postScale(-1f, 1f) }
        ExifInterface.ORIENTATION_FLIP_VERTICAL -> Matrix().apply { postScale(1f, -1f) }
        ExifInterface.ORIENTATION_TRANSPOSE -> Matrix().apply { postRotate(90f); postScale(-1f, 1f) }
        ExifInterface.ORIENTATION_TRANSVERSE -> Matrix().apply { postRotate(270f); postScale(-1f, 1f) }
        else -> null
    }
    // JPEG sin girar y de hasta 4096 px por lado: se incrustan sus bytes sin re-codificar.
    if (matrix == null && bounds.outMimeType == "image/jpeg" && maxOf(bounds.outWidth, bounds.outHeight) <= 4096) {
        // If stripping returns null, the let block is skipped and the photo goes on to the
        // re-encode path.
        JpegMetadataStripper.stripMetadata(file.readBytes())?.let { stripped ->
            val purged = IOUtils.toByteArray(stripped.inputStream())
            // The RGB colour space declared below fits only a three-component JPEG. A grey or CMYK
            // one (1 or 4 in its frame header) goes on to the re-encode path.
            val frame = (0 until purged.size - 9).firstOrNull { purged[it] == 0xFF.toByte() && purged[it + 1] in 0xC0.toByte()..0xC2.toByte() }
            // return@let leaves only the let block, so execution goes on below to re-encoding
            // instead of leaving the function.
            if (frame == null || purged[frame + 9].toInt() != 3) return@let
            val oriented = ByteArrayInputStream(purged)
            val info = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            // Reading the bounds consumes the stream. reset rewinds it to the start so
            // PDImageXObject receives every byte. The size is taken from the stripped bytes.
            BitmapFactory.decodeStream(oriented, null, info)
            oriented.reset()
            // The bytes are embedded as DCT data with 8 bits per component in RGB, without being
            // decoded.
            return PDImageXObject(
                document, oriented, COSName.DCT_DECODE,
                info.outWidth, info.outHeight, 8, PDDeviceRGB.INSTANCE,
            )
        }
    }
    // Resto: submuestreo por potencias de 2 y reducción a un máximo de 2400 px por lado.
    var sample = 1
    val maxSide = 2400
    // The sample size doubles while the longest side divided by twice the sample is still at least
    // 2400. For 10000 px: 5000 gives 2, 2500 gives 4, 1250 stops, so decoding yields about 2500
    // px, which is then reduced to 2400 below.
    while (maxOf(bounds.outWidth, bounds.outHeight) / (sample * 2) >= maxSide) sample *= 2
    val opts = BitmapFactory.Options().apply { inSampleSize = sample }
    val decoded = BitmapFactory.decodeFile(file.path, opts)
        ?: error("No se pudo leer la foto '${file.name}'.")
    val (targetW, targetH) = downscaledSize(decoded.width, decoded.height, maxSide)
    // A scaled copy is made only when the target width differs from the decoded width.
    val sized = if (targetW != decoded.width)
        Bitmap.createScaledBitmap(decoded, targetW, targetH, true)
    else decoded
    val bitmap = if (matrix != null)
        // The rotation is applied after resizing, so the matrix works on the smaller bitmap, with
        // filtering on.
        Bitmap.createBitmap(sized, 0, 0, sized.width, sized.height, matrix, true)
    else sized
    // JPEG has no alpha channel, so transparent pixels are drawn over white before encoding,
    // instead of being left to the encoder.
    if (bitmap.hasAlpha()) {
        // Con transparencia se funde sobre fondo blanco.
        val flat = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
        Canvas(flat).apply {
            drawColor(Color.WHITE)
            drawBitmap(bitmap, 0f, 0f, null)
        }
        // Both branches encode at quality 0.9.
        return JPEGFactory.createFromImage(document, flat, 0.9f)
    }
    return JPEGFactory.createFromImage(document, bitmap, 0.9f)
}
